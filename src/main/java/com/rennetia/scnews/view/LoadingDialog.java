package com.rennetia.scnews.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennetia.zhcy.R;

/**
 * A centred spinner with a line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
	private TextView mText;

	public LoadingDialog(Context context) {
		super(context, R.style.dialogTheme);
		View layout = LayoutInflater.from(context).inflate(R.layout.ui_dialog_loading, null);
		// setText can be called before or after show.
		mText = (TextView) layout.findViewById(R.id.status_msg);
		setContentView(layout);
	}

	public void setText(String text) {
		mText.setText(text);
	}
}
