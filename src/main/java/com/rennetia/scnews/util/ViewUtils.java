/*
 * An enum holding one instance that keeps at most one non-cancelable ProgressDialog on screen,
 * tagged with a caller's key. Creating a dialog first dismisses the current one. The keyed close
 * dismisses only when its key matches the one given at creation, so one caller's close leaves
 * another caller's dialog open.
 */
package com.rennetia.scnews.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public enum  ViewUtils {
	INSTANCE;

    private static final String PROGRESS_DIALOG = "PROGRESS_DIALOG";
    public static  final String MESSAGE = "message";
    private String key;
    
    private AlertDialog progressDialog;
    
	public void createProgressDialog(Context context, String message, String key) {
		closeProgressDialog();
		this.key = key;
		progressDialog = generateProgressDialog(context, message);
		try {
			// Any exception from show is ignored, yet progressDialog still holds the dialog until
			// it is closed.
			progressDialog.show();
		} catch (Exception e) {
		}
	}
	
	public void createProgressDialog(Context context, String message, String key, int theme) {
		closeProgressDialog();
		this.key = key;
		progressDialog = generateProgressDialog(context, message, theme);
		try {
			progressDialog.show();
		} catch (Exception e) {
		}
	}
	public void setMessage(String msg) {
		if (progressDialog != null) {
			progressDialog.setMessage(msg);
		}
	}
	
	public void updataMessage(String msg){
		if (progressDialog != null) {
            progressDialog.setMessage(msg);
        }
	}
	
	
	
	
	private AlertDialog generateProgressDialog(Context context, String message, int theme) {
		ProgressDialog dialog = new ProgressDialog(context,theme);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		return dialog;
	}

    private AlertDialog generateProgressDialog(Context context, String message) {
    	ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		return dialog;
	}
	
	public void closeProgressDialog(String _key) {
		// TextUtils.equals treats two nulls as equal, so a null key closes a dialog that was
		// created with a null key.
		if (TextUtils.equals(_key, key)) {
			closeProgressDialog();
		}
	}

	public void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the reference turns later closes into no-ops.
			progressDialog = null;
		}
	}
	
}
