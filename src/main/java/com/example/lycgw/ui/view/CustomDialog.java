/*
 * Dialog with a title, a message and two buttons, built through the nested Builder. The Builder
 * collects texts and listeners, then create inflates dialog_custom, fills its views and wires each
 * button to its listener. Each listener receives the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. The dialog is not cancelable, and the buttons do not dismiss it themselves, so
 * the listeners must call dismiss.
 */
package com.example.lycgw.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.lycgw.R;

/**
 * 带标题、内容和确定/取消按钮的对话框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		// requestWindowFeature must be called before any content view is set, which is why it runs
		// in the constructor. The transparent background lets the layout's own background show.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public static class Builder {
		private Context context;
		private String title, message, positiveButtonText, negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener,
				negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 创建对话框；只能通过按钮关闭
		 */
		public CustomDialog create() {
			// Declared final so the anonymous click listeners can capture it and pass it on.
			final CustomDialog dialog = new CustomDialog(context);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
			((TextView) layout.findViewById(R.id.dialog_custom_title)).setText(title);
			((TextView) layout.findViewById(R.id.dialog_custom_message)).setText(message);
			Button positive = (Button) layout.findViewById(R.id.dialog_custom_positive);
			positive.setText(positiveButtonText);
			positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is called without a null check, so setPositiveButton must have
					// been given a listener before the button is tapped.
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			Button negative = (Button) layout.findViewById(R.id.dialog_custom_negative);
			negative.setText(negativeButtonText);
			negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Likewise, setNegativeButton must have supplied a listener before this button
					// is tapped.
					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			dialog.setContentView(layout);
			// Back presses are ignored, so closing depends only on the button listeners.
			dialog.setCancelable(false);
			return dialog;
		}
	}
}
