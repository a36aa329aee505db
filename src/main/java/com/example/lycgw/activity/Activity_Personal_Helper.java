/*
 * Shows, inside a WebView, the page whose address comes from the weburl extra, with a thin
 * horizontal progress bar added above it in code. The WebChromeClient feeds the load progress into
 * that bar, and the webViewClient subclass keeps link navigation inside the same WebView. Leaving
 * through the title bar's back button or the hardware back key clears the cache through
 * DataCleanManager and finishes the activity.
 */
package com.example.lycgw.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.lycgw.R;
import com.example.lycgw.ui.view.TitleView;
import com.example.lycgw.utils.DataCleanManager;

/**
 * 帮助中心界面
 *
 */
@SuppressLint("NewApi")
public class Activity_Personal_Helper extends BaseActivity implements View.OnClickListener {

	String weburl;
	private TitleView title_bar;
	private LinearLayout helper_help;
	ProgressBar progressBar;
	private WebView helper_web;
	private TextView titles;
	String szImei;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peraonal_helper);
		TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		szImei = TelephonyMgr.getDeviceId();
		// This is null if the activity is started without the extra. Activity_Personal always
		// supplies it.
		weburl=getIntent().getStringExtra("weburl");
		inittitleview();		
		initview();
	}

	private void inittitleview(){
		title_bar=(TitleView)findViewById(R.id.title_bar);
		title_bar.setTitlebar_left_clicklistener(this);
		title_bar.setTitlebar_title_text("常见问题");
		title_bar.setTitlebar_left_isshow(true);
		title_bar.setTitlebar_right_isshow(false);
		title_bar.setTitlebar_right_text_isshow(false);
		title_bar.setTitlebar_left_bg(getResources().getDrawable(R.drawable.nav_direction_back));
	}

	private void initview(){
		/**
		 * 设置加载HTML页面的加载条
		 */
		ViewPager.LayoutParams layp = new ViewPager.LayoutParams();
		layp.width=ViewPager.LayoutParams.FILL_PARENT;
		// The bar spans the full width and is only 5 pixels tall.
		layp.height=5;
		helper_help=(LinearLayout)findViewById(R.id.helper_help);
		helper_help.setOrientation(LinearLayout.VERTICAL);
		// The horizontal style makes setProgress fill a bar, and its default maximum of 100
		// matches the 0 to 100 range of newProgress.
		progressBar= new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(layp);
		helper_help.addView(progressBar);

		helper_web=(WebView)findViewById(R.id.helper_web);
		helper_web.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// For example, a newProgress of 40 fills 40 percent of the bar. postInvalidate
				// asks for a redraw of the bar.
				progressBar.setProgress(newProgress);
				progressBar.postInvalidate();
			}
		});
		
		// 设置web视图是否支持放大、缩放  
		WebSettings settings = helper_web.getSettings();
		// Zoom is allowed by gesture, and the built-in zoom buttons are hidden below.
		settings.setSupportZoom(true);
		// 设置webview右下角的缩放按钮是否显示  
		settings.setBuiltInZoomControls(false);
		settings.setJavaScriptEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		helper_web.loadUrl(weburl);
		helper_web.setWebViewClient(new webViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
	}
	/**
	 * Loading the link itself and returning true tells the WebView the app has handled it, so
	 * followed links open in this view instead of an external browser.
	 */
	private class webViewClient extends WebViewClient{
		@Override  
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key ends the screen at once, even when links have been followed; it does not
		// step back through the WebView's page history.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
