/*
 * Shows a web page whose address arrives as the "weburl" intent extra, in a WebView with
 * JavaScript turned on and a title bar with only the left button shown. The WebView client keeps
 * every tapped link inside this same view. The left title button calls
 * DataCleanManager.clearAllCache with the application context and then finishes the activity.
 */
package com.example.lycgw.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.lycgw.R;
import com.example.lycgw.ui.view.TitleView;
import com.example.lycgw.utils.DataCleanManager;

/**
 * 首页轮播图点击后的网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class Activity_Banner_Intent extends BaseActivity implements View.OnClickListener {

	private TitleView title_bar;
	private WebView banner_web;
	String weburl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner_intent);
		// Read before any view setup because loadUrl at the end of onCreate uses it.
		weburl = getIntent().getStringExtra("weburl");
		title_bar = (TitleView) findViewById(R.id.title_bar);
		title_bar.setTitlebar_left_clicklistener(this);
		title_bar.setTitlebar_title_text("活动详情");
		title_bar.setTitlebar_left_isshow(true);
		title_bar.setTitlebar_right_isshow(false);
		title_bar.setTitlebar_right_text_isshow(false);
		title_bar.setTitlebar_left_bg(getResources().getDrawable(R.drawable.nav_direction_back));

		banner_web = (WebView) findViewById(R.id.banner_web);
		banner_web.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接都在本界面打开
		banner_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL in the same view tells the WebView the app
				// handled it, so navigation does not leave this screen.
				view.loadUrl(url);
				return true;
			}
		});
		banner_web.loadUrl(weburl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			// The cache call runs before finish so it happens while the activity still exists.
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
			break;
		}
	}
}
