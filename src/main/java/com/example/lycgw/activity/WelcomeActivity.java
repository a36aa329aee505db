/*
 * Shows the launch screen: it starts push, records the device id, asks the server for splash ads
 * and the server clock, then counts down and leaves for either the first-run pager or the main
 * screen. The ad request sets the delay before counting starts: 3 seconds once an ad image is
 * shown, or 5 seconds when the list is empty or the request fails. After that delay daojishi
 * starts a ticker. Each tick runs on a Timer thread and posts message 1 to the handler on the main
 * thread, which updates the label and navigates when the count reaches zero. The skip button and
 * the back key use the shared timer field and the isstart flag to stop whichever timer is running.
 */
package com.example.lycgw.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.lycgw.R;
import com.example.lycgw.app.app.ApengApplication;
import com.example.lycgw.entity.Welcom_Image_Entity;
import com.example.lycgw.net.NetRequest;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.utils.DataCleanManager;
import com.example.lycgw.utils.SharedPreferencesHelper;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {

	private LinearLayout welcom_tiaozhuan;
	/**
	 * Default for ISFIRST when nothing is stored yet, so a fresh install counts as a first launch.
	 */
	private boolean flag = true;// 标记是否是第一次打开应用
	private TextView daojishi;
	/**
	 * Seconds left. It is decremented on the Timer thread before each tick message, so the first
	 * tick shows 4 and the fifth tick navigates.
	 */
	private int time = 5;
	/**
	 * Holds only the most recently created Timer. Each schedule replaces it, so cancel() stops
	 * whichever stage is current.
	 */
	Timer timer;
	private ImageView welcome_img;
	private List<Welcom_Image_Entity> list_image;
	private Context mContext;
	String deversid;
	File dir;
	String filapath = "";
	String filename = "";
	/**
	 * Becomes true once any Timer has been created. It guards timer.cancel() because timer stays
	 * null until the ad request answers.
	 */
	boolean isstart = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				// A tick that arrives after skip or back (the count-down may have started after
				// them) stops the count-down instead of opening the next screen again.
				if (isFinishing()) {
					timer.cancel();
					break;
				}
				if (time > 0) {
					daojishi.setText(time + " S");
					break;
				} else {
					if (isstart) {
						timer.cancel();
					}
					// ISFIRST is set to false before the pager opens, so only the first launch
					// that gets this far reaches ViewPagerActivity.
					boolean isFirst = SharedPreferencesHelper.getBoolean(
							getApplicationContext(),SharedPreferencesHelper.Field.ISFIRST, flag);
					if (isFirst) {
						Intent intent = new Intent(WelcomeActivity.this,
								ViewPagerActivity.class);
						SharedPreferencesHelper.setBoolean(getApplicationContext(), SharedPreferencesHelper.Field.ISFIRST, false);
						startActivity(intent);
						DataCleanManager.clearAllCache(getApplicationContext());
						finish();
					} else {
						Intent intent = new Intent(getApplicationContext(),
								MainActivity.class);
						System.out.println("跳转到主界面444---------------------------------------");
						intent.putExtra("currenttab", 0);
						startActivity(intent);
						overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
					}
					// Runs on both branches, so the first-run path clears the cache and finishes a
					// second time after its own calls.
					DataCleanManager.clearAllCache(getApplicationContext());
					finish();
				}
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		mContext = WelcomeActivity.this;
		daojishi = (TextView) findViewById(R.id.daojishi);
		welcom_tiaozhuan = (LinearLayout) findViewById(R.id.welcom_tiaozhuan);
		welcome_img = (ImageView) findViewById(R.id.welcome_img);
		list_image = new ArrayList<Welcom_Image_Entity>();
		dir = new File(Environment.getExternalStorageDirectory(),	"/laiyongchepc/");
		filapath = Environment.getExternalStorageDirectory()+"/laiyongchepc/";
		JPushInterface.setDebugMode(true);
		JPushInterface.init(getApplicationContext());
		TelephonyManager tm = (TelephonyManager) ApengApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// The id is saved under DEVERSE_ID and also sent with the splash-ad request in getimage.
		deversid = tm.getDeviceId();
		
		SharedPreferencesHelper.setString(getApplicationContext(), SharedPreferencesHelper.Field.DEVERSE_ID, deversid);
		
		// Both requests are asynchronous; the countdown only begins inside the ad request's
		// callbacks.
		getimage();
		initservertime();
		// The skip button repeats the handler's zero-second branch, so any change to where the app
		// goes must be made in both places.
		welcom_tiaozhuan.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (isstart) {
					timer.cancel();
				}
				boolean isFirst = SharedPreferencesHelper.getBoolean(getApplicationContext(), SharedPreferencesHelper.Field.ISFIRST, flag);
				if (isFirst) {
					Intent intent = new Intent(WelcomeActivity.this,ViewPagerActivity.class);
					SharedPreferencesHelper.setBoolean(getApplicationContext(), SharedPreferencesHelper.Field.ISFIRST, false);
					startActivity(intent);
					DataCleanManager.clearAllCache(getApplicationContext());
					finish();
				} else {
					Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
					System.out.println("跳转到主界面333---------------------------------------");
					intent.putExtra("currenttab", 0);
					startActivity(intent);
					overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
					
				}
				DataCleanManager.clearAllCache(getApplicationContext());
				finish();
			}
		});

	}

	/**
	 * 获取图片地址
	 */
	private void getimage() {
		RequestService.welcomimage(getApplicationContext(),"MKAPI",deversid,new NetRequest.RequestListener2() {
					public void onSuccess(String resultData) {
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj.optString("status");
							if (status.equals("successful")) {
								String list = obj.optString("list");
								// With no ads the wait before counting is 5 seconds; with ads it
								// is 3 seconds.
								if (TextUtils.isEmpty(list) || list.equals("[]")) {
									timer = new Timer();
									TimerTask task = new TimerTask() {
										public void run() {
											daojishi();
										}
									};
									timer.schedule(task, 5000);
									isstart = true;
								} else {
									JSONArray array = new JSONArray(list);
									for (int i = 0; i < array.length(); i++) {
										JSONObject object = array.optJSONObject(i);
										String id = object.optString("id");
										String advertTitle = object.optString("advertTitle");
										String advertUrl = object.optString("advertUrl");
										String androidImg = object.optString("vAndroidImg");
										String orderNum = object.optString("orderNum");
										Welcom_Image_Entity bean = new Welcom_Image_Entity(id, advertTitle, advertUrl, androidImg, orderNum);
										list_image.add(bean);
									}
									// Picks one image at random, weighted by orderNum; an orderNum
									// that is not a whole number, or weights that are all zero, throw
									// and end in onFailed below.
									String urls = getMax2(list_image);
									System.out.println("欢迎页地址=="+urls);
									BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
									bitmapUtils.display(welcome_img, urls);
									timer = new Timer();
									TimerTask task = new TimerTask() {
										public void run() {
											daojishi();
										}
									};
									timer.schedule(task, 3000);
									isstart = true;
								}
								
								
							}
						} catch (Exception e) {
							e.printStackTrace();
							onFailed(e, "");
						}

					}

					// A failed request, an unreadable answer, or ads whose orderNum is not a whole
					// number or whose weights are all zero still start the countdown after 5
					// seconds, so the user is not left on this page.
					public void onFailed(Exception error, String msg) {
							timer = new Timer();
							TimerTask task = new TimerTask() {
								public void run() {
									daojishi();
								}
							};
							timer.schedule(task, 5000);
							isstart = true;
					}
				});
	}
	
	
	/**
	 * 按orderNum权重随机选取一张广告图
	 */
	public String getMax(List<Welcom_Image_Entity> list ){
		String max = null;
			int len = list.size();
			// Each key is the running sum of orderNum, mapped to that image; weights 2 and 3 give
			// keys 2 and 5.
			int total = 0;
			TreeMap<Integer,String> map = new TreeMap<Integer,String>();
			for (int i = 0; i < len; i++) {
				total = total + Integer.parseInt(list.get(i).getOrderNum());
				map.put(total, list.get(i).getAndroidImg());
			}
			// The draw is a whole number from 0 up to total minus one.
			int random = (int) (Math.random()*total);
			// ceilingKey returns the smallest key at or above the draw, so a draw of 4 maps to key
			// 5, the second image.
			Integer key = map.ceilingKey(random);
			max = map.get(key);
		return max;
		
	}
	
	/**
	 * 按orderNum权重随机选取一张广告图（每张图按权重重复放入列表）
	 */
	public String getMax2(List<Welcom_Image_Entity> list ){
			int total = 0;
			List<String> maplist = new ArrayList<String>();
			// With non-negative weights, total equals the size of maplist built below, so every
			// index drawn is in range.
			for (int i = 0; i < list.size(); i++) {
				total = total + Integer.parseInt(list.get(i).getOrderNum());
			}
			for (int i = 0; i < list.size(); i++) {
				// Each image is added orderNum times; weights 1 and 3 give [a, b, b, b], so b is
				// picked 3 times in 4.
				for (int j = 0; j < Integer.parseInt(list.get(i).getOrderNum()); j++) {
					maplist.add(list.get(i).getAndroidImg());
				}
			}
			Random rand = new Random();
			int i = rand.nextInt(total);
		return maplist.get(i);
	}

	/**
	 * 开始计数
	 */
	private void daojishi() {
		// Replaces the one-shot timer that called this method, so later cancels reach the ticker.
		timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				time--;
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		};
		// First tick after 100 ms, then one every second; with time at 5 the handler sees 4, 3, 2,
		// 1, 0 and navigates about 4.1 seconds after this starts.
		timer.schedule(task, 100, 1000);
		isstart = true;
	}

	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}
	private void initservertime() {
		RequestService.getservertime(getApplicationContext(),new NetRequest.RequestListener2() {
				public void onSuccess(String resultData) {
					try {
						JSONObject obj = new JSONObject(resultData);
						String status = obj.optString("status");

						if (status.equals("successful")) {
						   long stampToken = System.currentTimeMillis();
						   String sysTime = obj.optString("sysTime");
						   // The server string is parsed in the device's default time zone.
						   SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						   try {
								long servertime = sdr.parse(sysTime).getTime();
								// Positive when the device clock is ahead of the server; a device
								// 2000 ms ahead stores 2000 under SYSTEMTIME.
								long time = stampToken-servertime;
								System.out.println("服务器时间戳=="+servertime);
								System.out.println("本地时间戳=="+stampToken);
								System.out.println("时间戳差值=="+time);
								SharedPreferencesHelper.setLong(getApplicationContext(), SharedPreferencesHelper.Field.SYSTEMTIME, time);
							} catch (ParseException e) {
								// An unparseable sysTime is only logged, so no offset is written.
								e.printStackTrace();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				// A failed request writes nothing, leaving any earlier SYSTEMTIME value in place.
				public void onFailed(Exception error, String msg) {

				}
			});
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on both down and up; only the first down, not a repeat, cancels the
		// running timer, clears the cache and closes the screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				if (isstart) {
					timer.cancel();
					isstart = false;
				}
				DataCleanManager.clearAllCache(getApplicationContext());
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// JPush's resume and pause calls are paired with the activity lifecycle here and in
		// onPause.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

}
