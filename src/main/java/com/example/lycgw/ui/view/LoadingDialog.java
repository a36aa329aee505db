/*
 * Borderless dialog with a transparent window that shows the dialog_loading layout and one text
 * line. The text view is looked up once, right after setContentView, so setLoadText works even
 * before show.
 */
package com.example.lycgw.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.example.lycgw.R;

/**
 * 风火轮：转动的进度条加一行文字
 */
public class LoadingDialog extends Dialog {

	private TextView dialog_loading_text;

	public LoadingDialog(Context context) {
		super(context);
		// The title feature has to be removed before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_loading);
		dialog_loading_text = (TextView) findViewById(R.id.dialog_loading_text);
	}

	/**
	 * 设置提示文字
	 */
	public void setLoadText(String text) {
		dialog_loading_text.setText(text);
	}
}
