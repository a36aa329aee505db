/*
 * Shows a car home page: a pull-to-refresh list whose header holds a rotating banner and whose
 * footer holds payment and brand shortcuts plus a featured-car grid. onCreate reads the device id
 * and stored auth token, builds the views, asks the server for an update check and then loads the
 * first-page data. That response fills the banner pager, the hot-car rows, five brand images and
 * the grid. Row and grid clicks open a car detail screen, and footer shortcuts broadcast a filter
 * choice. A single-thread executor, started in onStart and shut down in onStop, advances the
 * banner every four seconds through a main-thread Handler.
 */
package com.example.lycgw.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lycgw.R;
import com.example.lycgw.adapter.Chexing_jingxuan_Adapter;
import com.example.lycgw.adapter.Shouye_hotcar_Adapter;
import com.example.lycgw.entity.All_JSON_jiexi;
import com.example.lycgw.entity.Brandcarlist_Entity;
import com.example.lycgw.entity.Car_Jingxuan_Entity;
import com.example.lycgw.entity.ImageEntity;
import com.example.lycgw.net.AccountManager;
import com.example.lycgw.net.NetRequest;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.ui.view.Alert_Pop;
import com.example.lycgw.ui.view.CustomDialog;
import com.example.lycgw.ui.view.LoadingDialog;
import com.example.lycgw.ui.view.MyGridView;
import com.example.lycgw.ui.view.XListView;
import com.example.lycgw.utils.DataCleanManager;
import com.example.lycgw.utils.DownloadApkUtils;
import com.example.lycgw.utils.StringHelper;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_HoutCar extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {
	public static int onrefresh = 1;

	private MyGridView houtcar_jingxuan;
	private Chexing_jingxuan_Adapter adapter_jingxuan;
	/**
	 * Backs the footer grid; replaced by a freshly parsed list on every successful load, and grid
	 * clicks index into it directly.
	 */
	private List<Car_Jingxuan_Entity> list_car_jingxuan;
	/**
	 * Brand entries; positions 0 to 4 feed the five brand image views and their clicks, so at
	 * least five entries are expected.
	 */
	private List<Brandcarlist_Entity> list_car_pinpai;

	private LinearLayout shouye_title;
	private TextView firstpay_yiwan, firstpay_liangwan, firstpay_sanwan,
			firstpay_more, monthpay_liangqian, monthpay_sanqian,
			monthpay_siqian, monthpay_more;
	private View showview;
	private Shouye_hotcar_Adapter hotcaradapter;

	private ImageView houtcar_brand01, houtcar_brand02, houtcar_brand03,
			houtcar_brand04, houtcar_brand05;
	/**
	 * Rows of the main list; a list position minus 2 gives the index here because of the two
	 * header rows.
	 */
	private List<Car_Jingxuan_Entity> list_hotcar;
	private Button more_car;
	private Alert_Pop popalert;
	private ViewPagerAdapter adapter;

	private static final int PHOTO_CHANGE = 0;// 轮换图片的标识
	/**
	 * viewpager滚动的最上面的图片集合
	 */
	private List<ImageView> images;
	private List<ImageEntity> imagelist;

	/**
	 * 图片角上的点点点 的集合
	 */
	private List<View> dots;
	/**
	 * Banner page index, written by the page-change listener on the main thread and by
	 * ViewPageTask on the executor thread; it wraps at 1000 to match the looping page count.
	 */
	private int currentItem;
	private ImageView checing_call;
	private XListView houtcar_listview;
	private ViewPager mViewPaper;
	// 定时任务，实现图片轮换
	private ScheduledExecutorService scheduledExecutorService;
	private int oldPosition = 0;
	View footerView;
	View headerView;
	/**
	 * True when the stored token is neither "NG" nor empty.
	 */
	private boolean islogin = false;
	LoadingDialog dialog;
	String gonggaoid;
	/**
	 * Own version code sent to the update check; the check is skipped if it cannot be read.
	 */
	int code = 0;
	/**
	 * Only the first load shows the loading dialog; onRefresh sets this to false and nothing sets
	 * it back, so pull-to-refresh loads show none.
	 */
	private boolean showdialog = true;
	String szImei;// 设备IMEI

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
		setContentView(R.layout.activity_houtcar);
		// Cache is cleared before any request is made so the first page is fetched fresh.
		DataCleanManager.clearAllCache(getApplicationContext());// 清除第一次请求的缓存
		TelephonyManager TelephonyMgr = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		// This device id is passed to both the update check and the first-page request.
		szImei = TelephonyMgr.getDeviceId();
		String autn = AccountManager.getAuthToken(getApplicationContext());
		if (!autn.equals("NG") && !autn.equals("")) {
			islogin = true;
		} else {
			islogin = false;
		}
		dialog = new LoadingDialog(this);
		imagelist = new ArrayList<ImageEntity>();
		list_hotcar = new ArrayList<Car_Jingxuan_Entity>();
		list_car_jingxuan = new ArrayList<Car_Jingxuan_Entity>();
		list_car_pinpai = new ArrayList<Brandcarlist_Entity>();
		// initview must run before initshouye, because the load callback writes into the list,
		// adapters and footer views it creates; checkupdate needs szImei from above.
		initview();
		checkupdate();
		initshouye();
	}

	/**
	 * 显示风火轮
	 */
	private void showdialog() {
		// The dialog can be closed with the back key but not by touching outside it.
		dialog.setLoadText("请稍等");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * 隐藏风火轮
	 */
	private void dismissdialog() {
		dialog.dismiss();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Hides any loading dialog still showing when the user comes back from another screen.
		dismissdialog();
	}

	/**
	 * 重载
	 */
	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 初始化试图
	 */
	private void initview() {
		checing_call = (ImageView) findViewById(R.id.checing_call);
		// Header and footer are inflated without a parent and attached to the list below, before
		// any adapter is set.
		headerView = getLayoutInflater().inflate(R.layout.activity_shouye_top,
				null);
		footerView = getLayoutInflater().inflate(
				R.layout.activity_shouye_fotter, null);
		adapter_jingxuan = new Chexing_jingxuan_Adapter(getApplicationContext());
		hotcaradapter = new Shouye_hotcar_Adapter(Activity_HoutCar.this);
		houtcar_listview = (XListView) findViewById(R.id.houtcar_listview);
		// Needs footerView, inflated just above, because every footer widget is looked up inside
		// it.
		initfootview();
		houtcar_listview.setXListViewListener(Activity_HoutCar.this);
		// Load-more is off, so only pull-to-refresh triggers onRefresh; onLoadMore only resets the
		// indicators.
		houtcar_listview.setPullLoadEnable(false);
		houtcar_listview.setPullRefreshEnable(true);
		houtcar_listview.addHeaderView(headerView);
		houtcar_listview.addFooterView(footerView);
		// A marker inside the header whose on-screen position decides whether the floating title
		// bar shows.
		showview = headerView.findViewById(R.id.showview);
		shouye_title = (LinearLayout) findViewById(R.id.shouye_title);
		houtcar_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Rows 0 and 1 are the list's own header and the banner header; the footer follows
				// the hot cars. Only a hot car opens the detail.
				if (arg2 < 2 || arg2 - 2 >= list_hotcar.size()) {
					return;
				}
				// For example list position 5 maps to list_hotcar index 3.
				Car_Jingxuan_Entity entity = list_hotcar.get(arg2 - 2);
				Intent intent = new Intent(getApplicationContext(),
						Activity_Carinfo.class);
				intent.putExtra("carbaseid", entity.getId());
				startActivity(intent);
				overridePendingTransition(R.anim.anim_right_in,
						R.anim.anim_left_out);
			}
		});

		houtcar_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Runs on every scroll callback: if the marker's screen y is 20 the title shows,
				// and at 120 it is hidden; the cutoff is 50 pixels from the top of the screen.
				int[] location = new int[2];
				showview.getLocationOnScreen(location);
				int y = location[1];// view的y坐标
				if (y < 50) {
					shouye_title.setVisibility(View.VISIBLE);
				} else {
					shouye_title.setVisibility(View.GONE);
				}

			}
		});
		checing_call.setOnClickListener(this);
	}

	/**
	 * 初始化尾部视图
	 */
	private void initfootview() {
		houtcar_jingxuan = (MyGridView) footerView
				.findViewById(R.id.houtcar_jingxuan);
		// All footer widgets come from the inflated footer view rather than the activity layout.
		firstpay_yiwan = (TextView) footerView.findViewById(R.id.firstpay_yiwan);
		firstpay_liangwan = (TextView) footerView
				.findViewById(R.id.firstpay_liangwan);
		firstpay_sanwan = (TextView) footerView
				.findViewById(R.id.firstpay_sanwan);
		firstpay_more = (TextView) footerView.findViewById(R.id.firstpay_more);

		monthpay_liangqian = (TextView) footerView
				.findViewById(R.id.monthpay_liangqian);
		monthpay_sanqian = (TextView) footerView
				.findViewById(R.id.monthpay_sanqian);
		monthpay_siqian = (TextView) footerView
				.findViewById(R.id.monthpay_siqian);
		monthpay_more = (TextView) footerView.findViewById(R.id.monthpay_more);

		more_car = (Button) footerView.findViewById(R.id.more_car);

		houtcar_brand01 = (ImageView) footerView
				.findViewById(R.id.houtcar_brand01);
		houtcar_brand02 = (ImageView) footerView
				.findViewById(R.id.houtcar_brand02);
		houtcar_brand03 = (ImageView) footerView
				.findViewById(R.id.houtcar_brand03);
		houtcar_brand04 = (ImageView) footerView
				.findViewById(R.id.houtcar_brand04);
		houtcar_brand05 = (ImageView) footerView
				.findViewById(R.id.houtcar_brand05);
		// The eight payment shortcuts, the more-cars button and the five brand images all route to
		// this activity's onClick.
		firstpay_yiwan.setOnClickListener(this);
		firstpay_liangwan.setOnClickListener(this);
		firstpay_sanwan.setOnClickListener(this);
		firstpay_more.setOnClickListener(this);

		monthpay_liangqian.setOnClickListener(this);
		monthpay_sanqian.setOnClickListener(this);
		monthpay_siqian.setOnClickListener(this);
		monthpay_more.setOnClickListener(this);
		more_car.setOnClickListener(this);
		houtcar_brand01.setOnClickListener(this);
		houtcar_brand02.setOnClickListener(this);
		houtcar_brand03.setOnClickListener(this);
		houtcar_brand04.setOnClickListener(this);
		houtcar_brand05.setOnClickListener(this);
		houtcar_jingxuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Grid positions have no header offset, so they index list_car_jingxuan directly.
				Car_Jingxuan_Entity entity = list_car_jingxuan.get(arg2);
				Intent intent = new Intent(getApplicationContext(),
						Activity_Carinfo.class);
				intent.putExtra("carbaseid", entity.getId());
				startActivity(intent);
				overridePendingTransition(R.anim.anim_right_in,
						R.anim.anim_left_out);
			}
		});
	}

	/**
	 * 初始化广告图片1
	 */
	private void inithuodong() {
		// Called after each successful load; it rebuilds images and dots from imagelist and
		// installs a new adapter.
		mViewPaper = (ViewPager) headerView.findViewById(R.id.vp);
		images = new ArrayList<ImageView>();
		dots = new ArrayList<View>();
		for (int i = 0; i < imagelist.size(); i++) {
			ImageView imageView = new ImageView(this);
			// Copied into a final local so each banner's click handler keeps its own index.
			final int position = i;
			ViewPager.LayoutParams layp = new ViewPager.LayoutParams();
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			layp.width = ViewPager.LayoutParams.MATCH_PARENT;
			layp.height = ViewPager.LayoutParams.WRAP_CONTENT;
			imageView.setLayoutParams(layp);
			// A new BitmapUtils is created per banner to load its image from the entity's path.
			BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
			String url = imagelist.get(i).getPath();
			bitmapUtils.display(imageView, url);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only banners with a non-null, non-empty forward URL open the web screen;
					// others ignore clicks.
					if (imagelist.get(position).getForwardUrl() != null
							&& !imagelist.get(position).getForwardUrl()
									.equals("")) {
						Intent intent = new Intent(getApplicationContext(),
								Activity_Banner_Intent.class);
						intent.putExtra("weburl", imagelist.get(position)
								.getForwardUrl());
						startActivity(intent);
						overridePendingTransition(R.anim.anim_right_in,
								R.anim.anim_left_out);
					}
				}
			});
			images.add(imageView);
			// Dot views exist for indices 0 to 4 only; a sixth banner still gets an image but adds
			// no dot, and dots are only made visible here, never hidden.
			if (i == 0) {
				dots.add(headerView.findViewById(R.id.dot_0));
				headerView.findViewById(R.id.dot_0).setVisibility(View.VISIBLE);
			} else if (i == 1) {
				dots.add(headerView.findViewById(R.id.dot_1));
				headerView.findViewById(R.id.dot_1).setVisibility(View.VISIBLE);
			} else if (i == 2) {
				dots.add(headerView.findViewById(R.id.dot_2));
				headerView.findViewById(R.id.dot_2).setVisibility(View.VISIBLE);
			} else if (i == 3) {
				dots.add(headerView.findViewById(R.id.dot_3));
				headerView.findViewById(R.id.dot_3).setVisibility(View.VISIBLE);
			} else if (i == 4) {
				dots.add(headerView.findViewById(R.id.dot_4));
				headerView.findViewById(R.id.dot_4).setVisibility(View.VISIBLE);
			}

		}
		adapter = new ViewPagerAdapter();
		mViewPaper.setAdapter(adapter);
		// 页面改变的监听事件
		mViewPaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Keeps currentItem in step with manual swipes so auto-rotation continues from the
			// page the user chose.
			@Override
			public void onPageSelected(int position) {
				oldPosition = position;
				currentItem = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 检查升级
	 */
	private void checkupdate() {

		try {
			// Reads this app's own version code; if the lookup throws, the method returns without
			// contacting the server.
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			code = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// The version code is sent as a string, for example code 12 becomes "12".
		RequestService.checkupdate(getApplicationContext(), "MKAPI", szImei,
				"android", "laiyongche", code + "",
				new NetRequest.RequestListener2() {

					@Override
					public void onSuccess(String resultData) {
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj.optString("status");
							String message = obj.optString("message");
							// Nothing is shown unless status is "successful" and updatetype is
							// "hard" or "soft"; any other type is ignored.
							if (status.equals("successful")) {
								String updatetype = obj.optString("updatetype");
								String versiondesc = obj
										.optString("versiondesc");
								final String updateurl = obj
										.optString("updateurl");
								// For a hard update, declining clears the cache and finishes this
								// activity, so the page cannot be used without updating.
								if (updatetype.equals("hard")) {
									CustomDialog.Builder builder = new CustomDialog.Builder(
											Activity_HoutCar.this);
									builder.setMessage(versiondesc);
									builder.setTitle("版本更新");
									builder.setPositiveButton(
											"确定",
											new android.content.DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													// Confirming starts the download of the APK at the
													// server-supplied URL.
													DownloadApkUtils
															.downLoadApk(
																	updateurl,
																	getApplicationContext());
													dialog.dismiss();
												}
											});
									builder.setNegativeButton(
											"取消",
											new android.content.DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													DataCleanManager
															.clearAllCache(getApplicationContext());
													finish();
												}
											});
									builder.create().show();
								} else if (updatetype.equals("soft")) {
									CustomDialog.Builder builder = new CustomDialog.Builder(
											Activity_HoutCar.this);
									builder.setMessage(versiondesc);
									builder.setTitle("版本更新");
									builder.setPositiveButton(
											"确定",
											new android.content.DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													DownloadApkUtils
															.downLoadApk(
																	updateurl,
																	getApplicationContext());
													dialog.dismiss();
												}
											});
									builder.setNegativeButton(
											"取消",
											new android.content.DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();

												}
											});
									builder.create().show();

								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailed(Exception error, String msg) {
						// Also hides the loading dialog, which may still be up from the concurrent
						// first-page request.
						dismissdialog();
						Toast.makeText(getApplicationContext(),
								R.string.please_check_network,
								Toast.LENGTH_SHORT).show();

					}
				});
	}

	/**
	 * 获取数据
	 */
	private void initshouye() {
		// The dialog appears only on the first load; refreshes show the list's own header instead.
		if (showdialog) {
			showdialog();
		}
		RequestService.firstPage(getApplicationContext(), "MKAPI",szImei,
				new NetRequest.RequestListener2() {

					@Override
					public void onSuccess(String resultData) {
						// Dismissed before parsing so the dialog closes on success, server error
						// and parse error alike.
						dismissdialog();
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj.optString("status");
							String message = obj.optString("message");

							if (status.equals("successful")) {
								// 请求成功代码
								String bannerList = obj
										.optString("bannerList");
								String brandCarList = obj
										.optString("brandCarList");
								String hotCar = obj.optString("hotCar");
								String informationList = obj
										.optString("informationList");
								String content_six = obj
										.optString("content_six");
								// A missing bannerList gives optString an empty string, which the
								// JSONArray constructor rejects with a JSONException, sending
								// control to the catch below.
								JSONArray array = new JSONArray(bannerList);
								// Cleared before refilling so a refresh replaces banners instead
								// of appending to them.
								imagelist.clear();
								for (int i = 0; i < array.length(); i++) {
									JSONObject object = array.optJSONObject(i);
									String id = object.optString("id");
									String vTouchPictrue = object
											.optString("bannerImg");
									String touchForwardUrl = object
											.optString("bannerUrl");
									ImageEntity entity = new ImageEntity(id,
											vTouchPictrue, touchForwardUrl);
									imagelist.add(entity);
								}
								// Must follow the loop above, since the pager is built from
								// imagelist.
								inithuodong();
								All_JSON_jiexi json = new All_JSON_jiexi();
								// The old list object is emptied, then the field is pointed at the
								// newly parsed list, which the adapter receives next.
								list_hotcar.clear();
								list_hotcar = json.json_chexing_jingxuan(hotCar);

								hotcaradapter.updatelist(list_hotcar);
								// The adapter is set again on each load; the header and footer
								// were already added in initview.
								houtcar_listview.setAdapter(hotcaradapter);
								hotcaradapter.notifyDataSetChanged();
								list_car_pinpai.clear();
								list_car_pinpai = json
										.json_brandcarlist(brandCarList);

								BitmapUtils bitmp = new BitmapUtils(
										getApplicationContext());
								// Reads brand entries 0 to 4, so the response is expected to
								// contain at least five brands.
								bitmp.display(houtcar_brand01, list_car_pinpai
										.get(0).getBrandImg());
								bitmp.display(houtcar_brand02, list_car_pinpai
										.get(1).getBrandImg());
								bitmp.display(houtcar_brand03, list_car_pinpai
										.get(2).getBrandImg());
								bitmp.display(houtcar_brand04, list_car_pinpai
										.get(3).getBrandImg());
								bitmp.display(houtcar_brand05, list_car_pinpai
										.get(4).getBrandImg());

								list_car_jingxuan.clear();

								list_car_jingxuan = json
										.json_chexing_jingxuan(content_six);
								adapter_jingxuan.updatelist(list_car_jingxuan);
								houtcar_jingxuan.setAdapter(adapter_jingxuan);

								adapter_jingxuan.notifyDataSetChanged();
								// Stops the pull-to-refresh indicator and records the refresh
								// time, on success and on server error alike.
								onLoad();
							} else {
								Toast.makeText(getApplicationContext(),
										message, Toast.LENGTH_SHORT).show();
								onLoad();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Parse errors reuse the failure path: dismiss, network toast and stop
							// refreshing.
							onFailed(e, "");
						}
					}

					@Override
					public void onFailed(Exception error, String msg) {
						dismissdialog();
						Toast.makeText(getApplicationContext(),
								R.string.please_check_network,
								Toast.LENGTH_SHORT).show();
						onLoad();
					}
				});
	}

	private void init_tab_changed(int fiter_type, String values) {
		// Clears the cache, then broadcasts "ischange" with ischangetwo true, a filter type and a
		// value chosen in onClick.
		DataCleanManager.clearAllCache(getApplicationContext());
		Intent intentw = new Intent("ischange");
		Bundle bundle = new Bundle();
		bundle.putBoolean("ischangetwo", true);
		bundle.putInt("fiter_type", fiter_type);
		bundle.putString("values", values);
		intentw.putExtras(bundle);
		sendBroadcast(intentw);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.checing_call:
			// Sends the dim flag as true before showing the call prompt; the popup's dismiss
			// listener sends it back as false.
			sendbroadcast_all(true);

			popalert = new Alert_Pop(getApplicationContext(), itemsOnClick,
					"确定拨打客服电话？");
			popalert.setOnDismissListener(new poponDismissListener());
			popalert.showAtLocation(checing_call, Gravity.CENTER, 0, 0);
			break;
		// 以下是尾部点击事件
		case R.id.firstpay_yiwan:
			// Type 1 carries first-payment choices "1" to "4" and type 2 carries monthly-payment
			// choices "1" to "4".
			init_tab_changed(1, "1");
			break;
		case R.id.firstpay_liangwan:
			init_tab_changed(1, "2");
			break;
		case R.id.firstpay_sanwan:
			init_tab_changed(1, "3");
			break;
		case R.id.firstpay_more:
			init_tab_changed(1, "4");
			break;
		case R.id.monthpay_liangqian:
			init_tab_changed(2, "1");
			break;
		case R.id.monthpay_sanqian:
			init_tab_changed(2, "2");
			break;
		case R.id.monthpay_siqian:
			init_tab_changed(2, "3");
			break;
		case R.id.monthpay_more:
			init_tab_changed(2, "4");
			break;

		case R.id.houtcar_brand01:
			// Type 3 carries the brand id from the matching entry, so a brand click reads the
			// loaded brand list.
			init_tab_changed(3, list_car_pinpai.get(0).getId());
			break;
		case R.id.houtcar_brand02:
			init_tab_changed(3, list_car_pinpai.get(1).getId());
			break;
		case R.id.houtcar_brand03:
			init_tab_changed(3, list_car_pinpai.get(2).getId());
			break;
		case R.id.houtcar_brand04:
			init_tab_changed(3, list_car_pinpai.get(3).getId());
			break;
		case R.id.houtcar_brand05:
			init_tab_changed(3, list_car_pinpai.get(4).getId());
			break;
		case R.id.more_car:
			// Type 0 with "0" is sent by the more-cars button.
			init_tab_changed(0, "0");
			break;
		default:
			break;
		}
	}

	private void sendbroadcast_all(boolean isshow) {
		// Broadcasts "isshowdarkblack_all" with the boolean under "isshowdark"; true when the call
		// prompt opens, false when it closes or on back.
		Intent intentw = new Intent("isshowdarkblack_all");
		Bundle bundle = new Bundle();
		bundle.putBoolean("isshowdark", isshow);
		intentw.putExtras(bundle);
		sendBroadcast(intentw);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 当Activity显示出来后，每四秒钟切换一次图片显示
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleWithFixedDelay(new ViewPageTask(), 4,
				4, TimeUnit.SECONDS);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 不可见时停止轮换，onStart再开启
		scheduledExecutorService.shutdown();
	}

	private class ViewPageTask implements Runnable {

		@Override
		public void run() {
			// Runs on the executor thread; 999 becomes 0, matching the 1000-page count used when
			// looping, and the message hands the page change to the main thread.
			currentItem = (currentItem + 1) % 1000;
			mHandler.sendEmptyMessage(PHOTO_CHANGE);
		}
	}

	/**
	 * Created as a field, so it is bound to the thread constructing the activity and handles
	 * PHOTO_CHANGE there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PHOTO_CHANGE:
				// 首页数据到达前还没有轮播图
				if (mViewPaper != null) {
					mViewPaper.setCurrentItem(currentItem);// 切換當前顯示的圖片
				}

				break;
			}
		};
	};

	private class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			if (images.size() > 1) {
				return 1000;
			} else {
				return images.size();
			}
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are identified by the ImageView object itself, which instantiateItem returns.
			return arg0 == arg1;
		}

		/* PagerAdapter中的类似于BaseAdapter的方法 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// In looping mode views are not removed, because one ImageView backs many positions;
			// with 3 images, pages 2, 3 and 4 use images 2, 0 and 1.
			if (images.size() > 1) {
			} else {
				container.removeView(images.get(position));
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (images.size() > 1) {

				// 循环轮播时同一视图可能已被添加，忽略重复添加的异常
				try {
					container.addView(images.get(position
							% images.size()));
				} catch (Exception e) {
				}

				// Returns the same view that was added, so isViewFromObject matches it by
				// identity.
				return images.get(position % images.size());
			} else {
				container.addView(images.get(position));
				return images.get(position);
			}

		}
	}

	@Override
	public void onRefresh() {
		// Refreshes skip the loading dialog, then reload the whole first page.
		showdialog = false;
		initshouye();
	}

	@Override
	public void onLoadMore() {
		// Load-more is disabled, so this only resets the indicators.
		onLoad();
	}

	private void onLoad() {
		// Stops both the refresh header and load-more footer, then stamps the header with the
		// current time formatted by StringHelper.
		houtcar_listview.stopRefresh();
		houtcar_listview.stopLoadMore();
		houtcar_listview.setRefreshTime(StringHelper.formatDate(System
				.currentTimeMillis() + ""));
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup is closed first; only the confirm button then opens the dialer with the
			// number filled in, which does not place the call itself.
			popalert.dismiss();
			switch (v.getId()) {
			case R.id.popalert_sure:
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:400-000-0000"));
				// A new-task flag is set on the dial intent before it is started.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			default:
				break;
			}
		}
	};

	/**
	 * Whenever the call popup closes, the dim flag is broadcast as false to undo the true sent in
	 * onClick.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			popalert.dismiss();
			sendbroadcast_all(false);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Pressing back broadcasts the dim flag as false before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendbroadcast_all(false);
		}

		return super.onKeyDown(keyCode, event);
	}
}
