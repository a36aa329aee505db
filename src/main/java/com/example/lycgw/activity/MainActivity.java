/*
 * Hosts a three-tab bottom navigation in which each tab embeds another activity, and three radio
 * buttons pick the tab and recolor their labels and icons. onCreate registers three broadcast
 * receivers, and onDestroy unregisters them. One receiver lets other screens jump to the second
 * tab and pass filter data on through a further broadcast. The other two show or hide two overlay
 * views. The back key needs two presses within two seconds, and the second press clears the cache
 * and finishes the activity.
 */
package com.example.lycgw.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.lycgw.R;
import com.example.lycgw.utils.DataCleanManager;

/**
 * 主页面
 */
@SuppressLint("NewApi")
public class MainActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {
	private RadioButton mainTabs_radio_shouye;
	private RadioButton mainTabs_radio_goumai;
	private RadioButton mainTabs_radio_personal;
	private ImageView mainTabs_radio_shouye_img;
	private ImageView mainTabs_radio_goumai_img;
	private ImageView mainTabs_radio_personal_img;
	private TabHost tabHost;
	/**
	 * Time of the last back press that showed the toast; starting at 0 makes the first press
	 * always fall outside the 2000 ms window.
	 */
	private long exitTime = 0;
	private View darkblack;
	private View darkblack2;
	/**
	 * Starting tab taken from the launching intent; only the value 2 is treated specially, and any
	 * other value opens the first tab.
	 */
	private int currenttab = 0;
	/**
	 * Static reference assigned in onCreate to the most recently created instance.
	 */
	public static MainActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance = this;
		// These same receiver objects are kept in fields so onDestroy can unregister exactly what
		// was registered here.
		myBroadcastReceiver = new MyBroadcastReceiver();
		viewBroadcastReceiver = new ViewBroadcastReceiver();
		viewBroadcastReceiver_top = new ViewBroadcastReceiver_top();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ischange");
		registerReceiver(myBroadcastReceiver, filter);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("isshowdarkblack");
		registerReceiver(viewBroadcastReceiver, filter2);
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("isshowdarkblack_all");
		registerReceiver(viewBroadcastReceiver_top, filter3);
		// Must be read before initview, because initview branches on it to choose the first tab
		// shown.
		currenttab = getIntent().getIntExtra("currenttab", 0);
		initview();
		initJPush();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Unregisters all three receivers registered in onCreate before the activity is torn down.
		unregisterReceiver(myBroadcastReceiver);
		unregisterReceiver(viewBroadcastReceiver);
		unregisterReceiver(viewBroadcastReceiver_top);
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	private void initview() {
		darkblack = findViewById(R.id.darkblack);
		darkblack2 = findViewById(R.id.darkblack2);
		tabHost = getTabHost();
		// Tabs are tagged "1", "2" and "3" and added in that order, so tag and index always pair
		// as 1/0, 2/1 and 3/2. Every selection below sets both, so the order of these addTab calls
		// must not change.
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1")
				.setContent(new Intent(MainActivity.this, Activity_HoutCar.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2")
				.setContent(new Intent(MainActivity.this, Activity_Chexing.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabHost.addTab(tabHost.newTabSpec("3").setIndicator("3")
				.setContent(new Intent(MainActivity.this, Activity_Personal.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		mainTabs_radio_shouye = (RadioButton) findViewById(R.id.mainTabs_radio_shouye);
		mainTabs_radio_goumai = (RadioButton) findViewById(R.id.mainTabs_radio_goumai);
		mainTabs_radio_personal = (RadioButton) findViewById(R.id.mainTabs_radio_personal);
		mainTabs_radio_shouye_img = (ImageView) findViewById(R.id.mainTabs_radio_shouye_img);
		mainTabs_radio_goumai_img = (ImageView) findViewById(R.id.mainTabs_radio_goumai_img);
		mainTabs_radio_personal_img = (ImageView) findViewById(R.id.mainTabs_radio_personal_img);
		// Default icons: home filled, the other two outlined. The branch below then sets the final
		// state.
		mainTabs_radio_shouye_img.setBackground(getResources().getDrawable(R.drawable.home_home_full));
		mainTabs_radio_goumai_img.setBackground(getResources().getDrawable(R.drawable.home_car_line));
		mainTabs_radio_personal_img.setBackground(getResources().getDrawable(R.drawable.home_me_line));
		// For example, currenttab 2 opens the third tab with the personal button red and filled,
		// while 0, 1 or a missing extra opens the first tab.
		if (currenttab == 2) {
			tabHost.setCurrentTabByTag("3");
			tabHost.setCurrentTab(2);
			mainTabs_radio_shouye.setTextColor(getResources().getColor(R.color.dark_middle));
			mainTabs_radio_goumai.setTextColor(getResources().getColor(R.color.dark_middle));
			mainTabs_radio_personal.setTextColor(getResources().getColor(R.color.red_text));
			mainTabs_radio_shouye_img.setBackground(getResources().getDrawable(R.drawable.home_home_line));
			mainTabs_radio_goumai_img.setBackground(getResources().getDrawable(R.drawable.home_car_line));
			mainTabs_radio_personal_img.setBackground(getResources().getDrawable(R.drawable.home_me_full));
			// Buttons are checked here before the listeners are attached below, so this setup does
			// not run onCheckedChanged.
			mainTabs_radio_personal.setChecked(true);
		} else {
			tabHost.setCurrentTabByTag("1");
			tabHost.setCurrentTab(0);
			mainTabs_radio_shouye.setTextColor(getResources().getColor(R.color.red_text));
			mainTabs_radio_goumai.setTextColor(getResources().getColor(R.color.dark_middle));
			mainTabs_radio_personal.setTextColor(getResources().getColor(R.color.dark_middle));
			mainTabs_radio_shouye_img.setBackground(getResources().getDrawable(R.drawable.home_home_full));
			mainTabs_radio_goumai_img.setBackground(getResources().getDrawable(R.drawable.home_car_line));
			mainTabs_radio_personal_img.setBackground(getResources().getDrawable(R.drawable.home_me_line));
			mainTabs_radio_shouye.setChecked(true);
		}
		// Listeners are attached last so that only user or broadcast changes after setup reach
		// onCheckedChanged.
		mainTabs_radio_shouye.setOnCheckedChangeListener(this);
		mainTabs_radio_goumai.setOnCheckedChangeListener(this);
		mainTabs_radio_personal.setOnCheckedChangeListener(this);
	}

	private void initJPush() {
		JPushInterface.init(this);
		JPushInterface.setDebugMode(true);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking also arrives here with isChecked false and is ignored, so only the newly
		// selected button switches tabs.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.mainTabs_radio_shouye:
				System.out.println("11111");
				// Each tab switch sets Activity_HoutCar.onrefresh back to 0; exitApp sets it to 1
				// just before finishing.
				Activity_HoutCar.onrefresh = 0;
				tabHost.setCurrentTabByTag("1");
				tabHost.setCurrentTab(0);
				mainTabs_radio_shouye.setTextColor(getResources().getColor(R.color.red_text));
				mainTabs_radio_goumai.setTextColor(getResources().getColor(R.color.dark_middle));
				mainTabs_radio_personal.setTextColor(getResources().getColor(R.color.dark_middle));
				mainTabs_radio_shouye_img.setBackground(getResources().getDrawable(R.drawable.home_home_full));
				mainTabs_radio_goumai_img.setBackground(getResources().getDrawable(R.drawable.home_car_line));
				mainTabs_radio_personal_img.setBackground(getResources().getDrawable(R.drawable.home_me_line));
				break;
			// Same pattern as the first case: select the tab by tag and index, make this button
			// red with a filled icon, and outline the other two.
			case R.id.mainTabs_radio_goumai:
				Activity_HoutCar.onrefresh = 0;
				tabHost.setCurrentTabByTag("2");
				tabHost.setCurrentTab(1);
				mainTabs_radio_shouye.setTextColor(getResources().getColor(R.color.dark_middle));
				mainTabs_radio_goumai.setTextColor(getResources().getColor(R.color.red_text));
				mainTabs_radio_personal.setTextColor(getResources().getColor(R.color.dark_middle));
				mainTabs_radio_shouye_img.setBackground(getResources().getDrawable(R.drawable.home_home_line));
				mainTabs_radio_goumai_img.setBackground(getResources().getDrawable(R.drawable.home_car_full));
				mainTabs_radio_personal_img.setBackground(getResources().getDrawable(R.drawable.home_me_line));
				break;
			case R.id.mainTabs_radio_personal:
				Activity_HoutCar.onrefresh = 0;
				tabHost.setCurrentTabByTag("3");
				tabHost.setCurrentTab(2);
				mainTabs_radio_shouye.setTextColor(getResources().getColor(R.color.dark_middle));
				mainTabs_radio_goumai.setTextColor(getResources().getColor(R.color.dark_middle));
				mainTabs_radio_personal.setTextColor(getResources().getColor(R.color.red_text));
				mainTabs_radio_shouye_img.setBackground(getResources().getDrawable(R.drawable.home_home_line));
				mainTabs_radio_goumai_img.setBackground(getResources().getDrawable(R.drawable.home_car_line));
				mainTabs_radio_personal_img.setBackground(getResources().getDrawable(R.drawable.home_me_full));
				break;
			default:
				break;
			}
		}
	}

	// 推送
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is always consumed, because it returns true. Only the first down event,
		// with no repeat, calls exitApp, so a held key or the up event does nothing. Every other
		// key goes to the normal dispatch.
		boolean isget = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				System.out.println(tabHost.getCurrentTabTag());
				exitApp();
			}

		} else {
			isget = super.dispatchKeyEvent(event);
		}
		return isget;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false reports every key as unhandled here; back presses are already handled in
		// dispatchKeyEvent.
		return false;
	}

	/**
	 * Sends an "isintent" broadcast carrying ischangetwo true, the filter type and the value,
	 * relaying what MyBroadcastReceiver received to any listener on that action.
	 */
	private void init_tab_changed(int fiter_type, String values) {
		Intent intentw = new Intent("isintent");
		Bundle bundle = new Bundle();
		bundle.putBoolean("ischangetwo", true);
		bundle.putInt("fiter_type", fiter_type);
		bundle.putString("values", values);
		intentw.putExtras(bundle);
		sendBroadcast(intentw);
	}

	private void exitApp() {
		// Example: the first press at time t shows the toast and stores t. A second press at
		// t+1500 exits. A second press at t+2500 instead shows the toast again and restarts the
		// window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			// Before finishing, this sets the refresh flag to 1 and clears the app cache through
			// DataCleanManager.
			Activity_HoutCar.onrefresh = 1;
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
		}
	}

	private MyBroadcastReceiver myBroadcastReceiver;

	/**
	 * Handles "ischange". When the extra ischangetwo is true, it switches to the second tab,
	 * updates the bar to match, and forwards the filter extras. When it is false or missing,
	 * nothing happens.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			System.out.println("收到广播了没啊");
			boolean isshow = bundle.getBoolean("ischangetwo");
			int fiter_type = bundle.getInt("fiter_type");
			String values = bundle.getString("values");
			if (isshow) {
				tabHost.setCurrentTabByTag("2");
				tabHost.setCurrentTab(1);
				mainTabs_radio_shouye.setTextColor(getResources().getColor(R.color.dark_middle));
				mainTabs_radio_goumai.setTextColor(getResources().getColor(R.color.red_text));
				mainTabs_radio_personal.setTextColor(getResources().getColor(R.color.dark_middle));
				mainTabs_radio_shouye_img.setBackground(getResources().getDrawable(R.drawable.home_home_line));
				mainTabs_radio_goumai_img.setBackground(getResources().getDrawable(R.drawable.home_car_full));
				mainTabs_radio_personal_img.setBackground(getResources().getDrawable(R.drawable.home_me_line));
				// If the second button was not already checked, checking it fires
				// onCheckedChanged, because the listeners are attached. That repeats the same
				// switch and also sets Activity_HoutCar.onrefresh to 0.
				mainTabs_radio_shouye.setChecked(false);
				mainTabs_radio_goumai.setChecked(true);
				mainTabs_radio_personal.setChecked(false);
				// Forwarding happens after the tab switch, using the same fiter_type and values
				// read from this broadcast.
				init_tab_changed(fiter_type, values);
			}
		}
	}

	private ViewBroadcastReceiver viewBroadcastReceiver;

	/**
	 * Handles "isshowdarkblack". An isshowdark extra of true shows darkblack; false or a missing
	 * key, since getBoolean defaults to false, hides it with GONE.
	 */
	class ViewBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			System.out.println("收到广播了没啊444");
			boolean isshow = bundle.getBoolean("isshowdark");
			System.out.println(isshow);
			if (isshow) {
				darkblack.setVisibility(View.VISIBLE);
			} else {
				darkblack.setVisibility(View.GONE);
			}
		}
	}

	private ViewBroadcastReceiver_top viewBroadcastReceiver_top;

	/**
	 * Works like ViewBroadcastReceiver, but listens on "isshowdarkblack_all" and toggles the
	 * second overlay, darkblack2.
	 */
	class ViewBroadcastReceiver_top extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			System.out.println("收到广播了没啊444");
			boolean isshow = bundle.getBoolean("isshowdark");
			System.out.println(isshow);
			if (isshow) {
				darkblack2.setVisibility(View.VISIBLE);
			} else {
				darkblack2.setVisibility(View.GONE);
			}
		}
	}
}
