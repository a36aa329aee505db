/*
 * A confirm-style PopupWindow showing a message, a cancel button that only closes it, and a sure
 * button whose action the caller supplies. The constructor does all the work: it inflates
 * pop_alert, wires both buttons, sizes the window to two thirds of the screen width and makes a
 * release above the pop_layout area dismiss it.
 */
package com.example.lycgw.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lycgw.R;

public class Alert_Pop extends PopupWindow {

	private TextView popalert_uname, popalert_cancel, popalert_sure;
	private View mMenuView;

	@SuppressWarnings("deprecation")
	public Alert_Pop(Context context, View.OnClickListener itemsOnClick,
			String textinfo) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_alert, null);

		popalert_uname = (TextView) mMenuView.findViewById(R.id.popalert_uname);
		popalert_cancel = (TextView) mMenuView
				.findViewById(R.id.popalert_cancel);
		// 取消按钮
		popalert_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The division runs first, so a 1080-pixel-wide screen gives 1080/3*2 = 720 for the width
		// set below.
		int width = wm.getDefaultDisplay().getWidth();

		// The sure button does not dismiss the popup here; the caller's itemsOnClick has to call
		// dismiss if the popup should close.
		popalert_sure = (TextView) mMenuView.findViewById(R.id.popalert_sure);
		// 设置按钮监听
		popalert_sure.setOnClickListener(itemsOnClick);
		popalert_uname.setText(textinfo);
		this.setContentView(mMenuView);
		// 设置弹出框的宽和高
		this.setWidth(width / 3 * 2);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出框可以获取焦点
		this.setFocusable(true);
		// The value is ARGB: alpha 0xb0 over black, which gives a translucent dark backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 为弹出框设置背景
		this.setBackgroundDrawable(dw);
		// 点击弹出框内容上方区域时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root, including touches that do not
				// dismiss the popup.
				return true;
			}
		});

	}
}
