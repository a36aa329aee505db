/*
 * The same popup as Alert_Pop but with a single button: it inflates pop_error_alert, shows the
 * message and offers only a cancel button that dismisses it. Width, backdrop and the
 * release-above-content dismiss behave as in Alert_Pop.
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

public class Error_Alert_Pop extends PopupWindow {

	private TextView popalert_uname, popalert_cancel;
	private View mMenuView;

	@SuppressWarnings("deprecation")
	public Error_Alert_Pop(Context context,
			String textinfo) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_error_alert, null);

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
		// The width is divided before it is doubled, so odd remainders are dropped first: 1000
		// gives 333*2 = 666, not 667.
		int width = wm.getDefaultDisplay().getWidth();

		popalert_uname.setText(textinfo);
		this.setContentView(mMenuView);
		// 设置弹出框的宽和高
		this.setWidth(width / 3 * 2);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出框可以获取焦点
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 为弹出框设置背景
		this.setBackgroundDrawable(dw);
		// 点击弹出框内容上方区域时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The top is read on every event but used only on ACTION_UP. A release above
				// pop_layout's top dismisses, and any other touch is swallowed because true is
				// returned.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
}
