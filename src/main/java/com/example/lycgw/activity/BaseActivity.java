/*
 * Base activity that gives subclasses one reusable loading dialog and short toasts. Both toast
 * overloads use the application context. Calling dismissLoadingDialog is harmless when the dialog
 * was never created or is already hidden.
 */
package com.example.lycgw.activity;

import android.app.Activity;
import android.widget.Toast;

import com.example.lycgw.ui.view.LoadingDialog;

/**
 * 界面基类：风火轮和提示
 */
public class BaseActivity extends Activity {

	private LoadingDialog loadingDialog;

	/**
	 * 显示风火轮
	 */
	public void startLoadingDialog() {
		// Built once on first use and then reused, so repeated calls show the same dialog instead
		// of stacking new ones.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setLoadText("请稍等");
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		loadingDialog.show();
	}

	/**
	 * 隐藏风火轮，没有显示时什么也不做
	 */
	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
	}
}
