/*
 * Shows a static about screen with a back arrow on the left of its title bar. Both that arrow and
 * the hardware back key clear the cache through DataCleanManager and then finish the activity.
 */
package com.example.lycgw.activity;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.example.lycgw.R;
import com.example.lycgw.ui.view.TitleView;
import com.example.lycgw.utils.DataCleanManager;

/**
 * 关于我们界面
 * 
 */

public class Activity_Personal_Aboutus extends BaseActivity implements
		View.OnClickListener {

	private TitleView title_bar;
	String szImei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peraonal_aboutus);
		TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		szImei = TelephonyMgr.getDeviceId();
		inittitleview();
	}

	private void inittitleview() {

		title_bar = (TitleView) findViewById(R.id.title_bar);
		title_bar.setTitlebar_left_clicklistener(this);
		title_bar.setTitlebar_title_text("关于我们");
		// Only the left back button is shown; both right-side items are hidden.
		title_bar.setTitlebar_left_isshow(true);
		title_bar.setTitlebar_right_isshow(false);
		title_bar.setTitlebar_right_text_isshow(false);
		title_bar.setTitlebar_left_bg(getResources().getDrawable(
				R.drawable.nav_direction_back));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar's left button is the only view registered with this listener.
		case R.id.titlebar_left:
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
		}
		// The event is still passed to super after finish, so the default back handling also runs.
		return super.onKeyDown(keyCode, event);
	}
}
