/*
 * Shows the user's application records in a paged pull-to-refresh list and, when a row is tapped,
 * a popup that marks how far that record has moved through five steps. onCreate reads the device
 * ID, builds the title bar and list, and then calls indata, which requests one page and either
 * replaces the list (isfirst true) or appends to it. onRefresh and onLoadMore set page, isfirst
 * and showdialog before calling indata, and every outcome of a request ends in onLoad, which
 * closes the list's header and footer. The popup is held in the static popupWindow field along
 * with the darkblack overlay; each path that closes it hides the overlay and sets the field back
 * to null.
 */
package com.example.lycgw.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.example.lycgw.R;
import com.example.lycgw.adapter.Myshenqing_Adapter;
import com.example.lycgw.entity.All_JSON_jiexi;
import com.example.lycgw.entity.MyShenQing_entity;
import com.example.lycgw.net.NetRequest.RequestListener2;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.ui.view.TitleView;
import com.example.lycgw.ui.view.XListView;
import com.example.lycgw.ui.view.XListView.IXListViewListener;
import com.example.lycgw.utils.DataCleanManager;
import com.example.lycgw.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers calls such as View.setBackground in changecolors, which needs API
 * level 16.
 */
@SuppressLint("NewApi")
public class Activity_Personal_Myshenqing extends BaseActivity implements OnClickListener, IXListViewListener {

	/**
	 * Device ID read once in onCreate and sent unchanged as an argument with every list request.
	 */
	String szImei;
	private TitleView title_bar;
	private XListView chexing_listview;
	private Myshenqing_Adapter cxadapter;
	/**
	 * Holds every row loaded so far across pages; the adapter receives this list after each
	 * successful load, and row taps index into it.
	 */
	private List<MyShenQing_entity> list_myshenqing;

	/**
	 * Shown in place of the list whenever a successful load leaves zero rows.
	 */
	private LinearLayout nolist;

	private Button mysheqing_shenqing;

	/**
	 * Total record count from the last successful reply; onLoadMore compares it with page *
	 * pageSize to decide whether another page exists, and it stays 0 until a reply arrives.
	 */
	private int count = 0;
	/**
	 * One-based number of the last requested page; load-more raises it before requesting and
	 * lowers it again when that request fails or is refused.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * True when the next reply should replace the list and scroll to the top, false when it should
	 * be appended below the rows already loaded.
	 */
	private boolean isfirst = true;
	/**
	 * Refresh and load-more set this to false, so only the first load from onCreate shows the
	 * loading dialog.
	 */
	private boolean showdialog = true;

	/**
	 * Static, so it is shared by every instance of this activity; null means no popup is open, and
	 * onKeyDown relies on that check.
	 */
	public static PopupWindow popupWindow;
	/**
	 * Overlay made visible when a row is tapped and hidden again whenever the popup closes.
	 */
	private View darkblack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peraonal_myshenqing);
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		szImei = TelephonyMgr.getDeviceId();
		// Created before initview and indata so that the item click handler and the first reply
		// always find a list.
		list_myshenqing = new ArrayList<MyShenQing_entity>();
		// The title bar and views must exist before indata runs, because its callbacks update the
		// list, the empty view and the adapter.
		inittitleview();
		initview();
		indata();
	}

	/** 初始化titleview的显示 */
	private void inittitleview() {

		title_bar = (TitleView) findViewById(R.id.title_bar);
		title_bar.setTitlebar_left_clicklistener(this);
		title_bar.setTitlebar_title_text("我的申请");
		title_bar.setTitlebar_left_isshow(true);
		title_bar.setTitlebar_right_isshow(false);
		title_bar.setTitlebar_right_text_isshow(false);
		title_bar.setTitlebar_left_bg(getResources().getDrawable(R.drawable.nav_direction_back));
	}

	/** 初始化view的控件 */
	private void initview() {

		darkblack = findViewById(R.id.darkblack);
		chexing_listview = (XListView) findViewById(R.id.myshenqing_listview);
		nolist = (LinearLayout) findViewById(R.id.nolist);
		mysheqing_shenqing = (Button) findViewById(R.id.mysheqing_shenqing);

		// Both pull gestures are enabled; this listener receives them as onRefresh and onLoadMore.
		chexing_listview.setXListViewListener(this);
		chexing_listview.setPullLoadEnable(true);
		chexing_listview.setPullRefreshEnable(true);

		// The adapter is attached to the list only after the first successful reply, inside
		// indata.
		cxadapter = new Myshenqing_Adapter(getApplicationContext());
		chexing_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The list reports the row for list index i at position i + 1, so one is
				// subtracted to reach the entity.
				MyShenQing_entity entity = list_myshenqing.get(position - 1);

				darkblack.setVisibility(View.VISIBLE);
				// The record's status string decides which of the five steps the popup marks as
				// reached.
				init_pop_alert(entity.getApplyStatus_int());
			}
		});

		mysheqing_shenqing.setOnClickListener(this);

	}

	/** 填充数据 */
	private void indata() {

		// showdialog is true only for the very first call, the one made from onCreate.
		if (showdialog) {
			startLoadingDialog();
		}

		// Page and page size are sent as decimal strings; for example, page 2 with size 10 goes
		// out as "2" and "10".
		RequestService.applyCarList(getApplicationContext(), "MKAPI", szImei, page + "", pageSize + "", new RequestListener2() {

			@Override
			public void onSuccess(String resultData) {
				dismissLoadingDialog();
				try {
					JSONObject obj = new JSONObject(resultData);
					String status = obj.optString("status");
					String message = obj.optString("message");

					// Any status other than the exact string "unsuccessful" counts as success,
					// including a missing status, which optString turns into an empty string.
					if (!status.equals("unsuccessful")) {

						// optInt gives 0 when count is absent, and onLoadMore then reports that
						// there is no more data.
						count = obj.optInt("count");
						String list = obj.optString("list");

						All_JSON_jiexi json = new All_JSON_jiexi();

						// Index of this page's first row, used after the update to scroll there;
						// with 10 rows already loaded, a second page scrolls to row 10, its first
						// new row.
						int position = 0;
						if (isfirst) {
							position = 0;
							list_myshenqing.clear();
							// On a first load the parsed list replaces the field, so
							// list_myshenqing then refers to the parser's list and not the one
							// cleared above.
							list_myshenqing = json.json_shenqinglist(list);
						} else {
							position = list_myshenqing.size();
							// A load-more appends, keeping earlier pages in place.
							list_myshenqing.addAll(json.json_shenqinglist(list));
						}

						// The adapter receives the current list and is re-attached on every
						// successful load, which also covers the first reply, when no adapter is
						// attached yet.
						cxadapter.updatelist(list_myshenqing);

						chexing_listview.setAdapter(cxadapter);
						cxadapter.notifyDataSetChanged();
						if (isfirst) {
							chexing_listview.setSelection(0);
						} else {
							chexing_listview.setSelection(position);
						}

						// The empty view and the list are switched so that only one of them is
						// visible.
						if (list_myshenqing.size() > 0) {

							nolist.setVisibility(View.GONE);
							chexing_listview.setVisibility(View.VISIBLE);
						} else {

							nolist.setVisibility(View.VISIBLE);
							chexing_listview.setVisibility(View.GONE);
						}

					} else {

						// The server's message is shown as sent, and the rows already on screen
						// stay as they are.
						showToast(message);
						// A refused load-more asks for the same page again next time.
						if (!isfirst) {
							page--;
						}
					}

					// The header and footer are reset for both success and a server-side
					// "unsuccessful" reply; a reply that is not JSON and the onFailed path reset
					// them too.
					onLoad();

				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not valid JSON is handled as a network failure, so the same
					// toast, page rollback and onLoad follow.
					onFailed(e, "");
				}
			}

			@Override
			public void onFailed(Exception error, String msg) {
				dismissLoadingDialog();
				showToast(R.string.please_check_network);
				// A failed load-more asks for the same page again next time.
				if (!isfirst) {
					page--;
				}
				onLoad();
			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.titlebar_left:

			// Both ways out of this screen clear the cache through DataCleanManager before
			// finishing.
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();

			break;

		case R.id.mysheqing_shenqing:

			// The apply button broadcasts a tab change with filter type 0 and value "0", then
			// leaves this screen.
			init_tab_changed(0, "0");
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 切换tab栏状态
	 */
	private void init_tab_changed(int fiter_type, String values) {

		// Sent on the action "ischange"; the bundle carries ischangetwo set to true, the filter
		// type and the value for whatever receiver listens for that action.
		Intent intentw = new Intent("ischange");

		Bundle bundle = new Bundle();

		bundle.putBoolean("ischangetwo", true);
		bundle.putInt("fiter_type", fiter_type);
		bundle.putString("values", values);

		intentw.putExtras(bundle);

		sendBroadcast(intentw);
	}

	/** 初始化弹出确认提示窗 */
	protected void init_pop_alert(String status) {

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

		// Width of the default display in pixels; the popup is 200 pixels narrower, for example
		// 880 on a 1080-pixel-wide screen.
		int screenwidth = wm.getDefaultDisplay().getWidth();

		// 获取布局文件pop_shenqing_status.xml的视图
		View popupWindow_view = getLayoutInflater().inflate(R.layout.pop_shenqing_status, null, false);

		// 创建PopupWindow实例,宽度为屏幕宽度减200,高度为WRAP_CONTENT
		popupWindow = new PopupWindow(popupWindow_view, screenwidth - 200, LayoutParams.WRAP_CONTENT, true);

		// 控制popupWindow 消失
		popupWindow.setOnDismissListener(new poponDismissListener());

		// 控制popupwindow的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Sees every touch aimed at the popup before the popup handles it.
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				boolean flag = false;

				// A broadcast with isshow set to false goes out for every touch event, inside or
				// outside the popup, before the event type is checked.
				Intent intentw = new Intent("isshowview");

				Bundle bundle = new Bundle();

				bundle.putBoolean("isshow", false);

				intentw.putExtras(bundle);

				sendBroadcast(intentw);

				// Only a touch outside the popup closes it and is consumed; returning false for
				// all other events lets the popup's own views handle them.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					popupWindow = null;
					flag = true;
				}
				return flag;
			}

		});

		// The button serves only as the window anchor; Gravity.CENTER with zero offsets centres
		// the popup on the screen.
		popupWindow.showAtLocation(mysheqing_shenqing, Gravity.CENTER, 0, 0);

		// Views are looked up in the inflated layout and coloured after the popup is already
		// showing.
		initpopwiew(popupWindow_view, status);

	}

	/** popwindow的控件 */
	private ImageView popsq_fir_image2, popsq_sec_image2, popsq_thir_image2, popsq_four_image2, popsq_five_image2;

	/**
	 * Connector segments recoloured by changecolors; the first step has no image1 field and the
	 * fifth has none ending in image3.
	 */
	private View popsq_fir_image3, popsq_sec_image1, popsq_sec_image3, popsq_thir_image1, popsq_thir_image3, popsq_four_image1,
			popsq_four_image3, popsq_five_image1;

	/**
	 * First text line of each of the five steps, darkened once that step is reached.
	 */
	private TextView popsq_fir_text1, popsq_sec_text1, popsq_thir_text1, popsq_four_text1, popsq_five_text1;

	/**
	 * Second text line of each step, always given the same colour as the first line of that step.
	 */
	private TextView popsq_fir_text2, popsq_sec_text2, popsq_thir_text2, popsq_four_text2, popsq_five_text2;

	/** 初始化popwindow的控件 */
	private void initpopwiew(View popupWindow_view, String status) {

		popsq_fir_image3 = popupWindow_view.findViewById(R.id.popsq_fir_image3);
		popsq_sec_image1 = popupWindow_view.findViewById(R.id.popsq_sec_image1);
		popsq_sec_image3 = popupWindow_view.findViewById(R.id.popsq_sec_image3);
		popsq_thir_image1 = popupWindow_view.findViewById(R.id.popsq_thir_image1);
		popsq_thir_image3 = popupWindow_view.findViewById(R.id.popsq_thir_image3);
		popsq_four_image1 = popupWindow_view.findViewById(R.id.popsq_four_image1);
		popsq_four_image3 = popupWindow_view.findViewById(R.id.popsq_four_image3);
		popsq_five_image1 = popupWindow_view.findViewById(R.id.popsq_five_image1);
		popsq_fir_image2 = (ImageView) popupWindow_view.findViewById(R.id.popsq_fir_image2);
		popsq_sec_image2 = (ImageView) popupWindow_view.findViewById(R.id.popsq_sec_image2);
		popsq_thir_image2 = (ImageView) popupWindow_view.findViewById(R.id.popsq_thir_image2);
		popsq_four_image2 = (ImageView) popupWindow_view.findViewById(R.id.popsq_four_image2);
		popsq_five_image2 = (ImageView) popupWindow_view.findViewById(R.id.popsq_five_image2);
		popsq_fir_text1 = (TextView) popupWindow_view.findViewById(R.id.popsq_fir_text1);
		popsq_fir_text2 = (TextView) popupWindow_view.findViewById(R.id.popsq_fir_text2);
		popsq_sec_text1 = (TextView) popupWindow_view.findViewById(R.id.popsq_sec_text1);
		popsq_sec_text2 = (TextView) popupWindow_view.findViewById(R.id.popsq_sec_text2);
		popsq_thir_text1 = (TextView) popupWindow_view.findViewById(R.id.popsq_thir_text1);
		popsq_thir_text2 = (TextView) popupWindow_view.findViewById(R.id.popsq_thir_text2);
		popsq_four_text1 = (TextView) popupWindow_view.findViewById(R.id.popsq_four_text1);
		popsq_four_text2 = (TextView) popupWindow_view.findViewById(R.id.popsq_four_text2);
		popsq_five_text1 = (TextView) popupWindow_view.findViewById(R.id.popsq_five_text1);
		popsq_five_text2 = (TextView) popupWindow_view.findViewById(R.id.popsq_five_text2);

		// status must not be null, since changecolors calls equals on it.
		changecolors(status);
	}

	/** 根据不同的申请状态，来显示不同的颜色 */
	private void changecolors(String status) {

		// Status "k" from "1" to "5" marks steps 1 to k: their circles use apply_circle_able and
		// their texts dark_shen, while the other steps use apply_circle_disable and dark_middle.
		// For example, "3" fills circles one to three and lights connectors up to
		// popsq_four_image1. Any other value changes nothing, so the popup keeps the styling from
		// its layout.
		if (status.equals("1")) {

			popsq_fir_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_sec_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_sec_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_disable));
			popsq_thir_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_disable));
			popsq_thir_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_disable));
			popsq_four_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_disable));
			popsq_four_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_disable));
			popsq_five_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_disable));
			popsq_fir_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));
			popsq_sec_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_disable));
			popsq_thir_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_disable));
			popsq_four_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_disable));
			popsq_five_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_disable));

			popsq_fir_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_fir_text2.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_sec_text1.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_sec_text2.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_thir_text1.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_thir_text2.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_four_text1.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_four_text2.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_five_text1.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_five_text2.setTextColor(getResources().getColor(R.color.dark_middle));

		} else if (status.equals("2")) {

			popsq_fir_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_sec_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_sec_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_thir_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_thir_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_disable));
			popsq_four_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_disable));
			popsq_four_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_disable));
			popsq_five_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_disable));
			popsq_fir_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));
			popsq_sec_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));
			popsq_thir_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_disable));
			popsq_four_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_disable));
			popsq_five_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_disable));

			popsq_fir_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_fir_text2.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_sec_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_sec_text2.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_thir_text1.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_thir_text2.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_four_text1.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_four_text2.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_five_text1.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_five_text2.setTextColor(getResources().getColor(R.color.dark_middle));

		} else if (status.equals("3")) {

			popsq_fir_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_sec_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_sec_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_thir_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_thir_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_four_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_four_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_disable));
			popsq_five_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_disable));
			popsq_fir_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));
			popsq_sec_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));
			popsq_thir_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));
			popsq_four_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_disable));
			popsq_five_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_disable));

			popsq_fir_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_fir_text2.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_sec_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_sec_text2.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_thir_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_thir_text2.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_four_text1.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_four_text2.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_five_text1.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_five_text2.setTextColor(getResources().getColor(R.color.dark_middle));

		} else if (status.equals("4")) {

			// Statuses 1 to 3 light only the connectors leading into the next step, but status 4
			// lights every connector, including those into step 5, while the fifth circle stays
			// disabled.
			popsq_fir_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_sec_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_sec_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_thir_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_thir_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_four_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_four_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_five_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_fir_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));
			popsq_sec_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));
			popsq_thir_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));
			popsq_four_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));
			popsq_five_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_disable));

			popsq_fir_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_fir_text2.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_sec_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_sec_text2.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_thir_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_thir_text2.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_four_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_four_text2.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_five_text1.setTextColor(getResources().getColor(R.color.dark_middle));
			popsq_five_text2.setTextColor(getResources().getColor(R.color.dark_middle));

		} else if (status.equals("5")) {

			popsq_fir_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_sec_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_sec_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_thir_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_thir_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_four_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_four_image3.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_five_image1.setBackground(getResources().getDrawable(R.drawable.apply_line_able));
			popsq_fir_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));
			popsq_sec_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));
			popsq_thir_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));
			popsq_four_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));
			popsq_five_image2.setBackground(getResources().getDrawable(R.drawable.apply_circle_able));

			popsq_fir_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_fir_text2.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_sec_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_sec_text2.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_thir_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_thir_text2.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_four_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_four_text2.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_five_text1.setTextColor(getResources().getColor(R.color.dark_shen));
			popsq_five_text2.setTextColor(getResources().getColor(R.color.dark_shen));
		}
	}

	@Override
	public void onRefresh() {
		// A refresh starts again from page 1 and replaces the list, with no loading dialog.
		page = 1;
		isfirst = true;
		showdialog = false;
		indata();
	}

	@Override
	public void onLoadMore() {
		// Example: with count 25 on page 2, 25 - 20 = 5 > 0 and page 3 is requested. On page 3,
		// 25 - 30 = -5, so no further requests are made.
		if ((count - page * pageSize) > 0) {
			page++;
			isfirst = false;
			showdialog = false;
			indata();
		} else {
			isfirst = false;

			// No request is made here, so onLoad is called directly to close the footer that the
			// pull opened.
			onLoad();
			showToast("暂无更多数据");
		}
	}

	/** 停止刷新 */
	private void onLoad() {
		// Both are stopped whichever gesture started the load, so one method serves refresh,
		// load-more and failure.
		chexing_listview.stopRefresh();
		chexing_listview.stopLoadMore();
		// The refresh time shown is the moment the load ended, passed to the formatter as
		// milliseconds in string form.
		chexing_listview.setRefreshTime(StringHelper.formatDate(System.currentTimeMillis() + ""));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("有没有点击返回时间");

			// When Back is pressed with a popup open, the overlay is hidden and the popup closed,
			// and the key event still goes to the superclass afterwards.
			if (popupWindow != null) {

				darkblack.setVisibility(View.GONE);
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs whenever the popup is dismissed, including from the touch interceptor; it hides the
	 * overlay and clears the static field, so the next row tap builds a new popup.
	 */
	class poponDismissListener implements OnDismissListener {
		@Override
		public void onDismiss() {

			darkblack.setVisibility(View.GONE);
			popupWindow.dismiss();
			popupWindow = null;

		}
	}
}
