/*
 * Builds the comment dialog in its constructor. It inflates the layout, routes the submit button
 * to this dialog's onClick, and keeps the count label in step with the field. It then docks the
 * window full-width at the bottom with the keyboard open. Reading, clearing and dismissing are all
 * left to the listener.
 */
package com.rennetia.scnews.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rennetia.zhcy.R;

/**
 * Bottom sheet for writing a comment: the text field, its character count, and a submit button
 * that hands the field to the DialogClickListener (which decides whether to close the dialog).
 */
public class CommentsDialog extends Dialog implements View.OnClickListener {

	public interface DialogClickListener {
		/**
		 * The listener receives the raw EditText, so it reads, trims or clears the text itself.
		 */
		void onDialogClick(View v, EditText edit);
	}

	private EditText mEdit;
	private TextView mCount;
	private DialogClickListener mListener;

	public CommentsDialog(Context context) {
		super(context, R.style.dialogTheme);
		View layout = LayoutInflater.from(context).inflate(R.layout.comments_feed_dialog_layout, null);
		mEdit = (EditText) layout.findViewById(R.id.comments_edit);
		mCount = (TextView) layout.findViewById(R.id.count_char);
		layout.findViewById(R.id.comments_submit).setOnClickListener(this);
		// The label starts at "0" because the watcher fires only when the text changes.
		mCount.setText("0");
		mEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// length() counts UTF-16 chars, so a character outside the basic plane, such as an
				// emoji, counts as 2.
				mCount.setText(String.valueOf(s.length()));
			}
		});
		setContentView(layout);
		// The attributes are read, changed and written back so that the theme's other window
		// settings are kept.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
		// Asks for the soft keyboard to be shown when the dialog appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	public void setDialogClickListener(DialogClickListener l) {
		mListener = l;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, tapping submit does nothing.
		if (mListener != null) {
			mListener.onDialogClick(v, mEdit);
		}
	}
}
