/*
 * Shows a paged list of car models from the server, narrowed by brand, price band, down-payment
 * band and monthly-payment band, and ordered by a chosen sort option. Three header tabs open a
 * PopupWindow under the dropdown view: sort and brand share a plain list layout, while the more
 * tab shows three groups of radio buttons. The chosen filters sit in string fields that indata
 * sends with every brandCarList request; page and isfirst decide whether an answer replaces the
 * list or is appended to it. Broadcasts tell other components when a popup opens or closes, and an
 * "isintent" receiver lets other screens set a filter and reload.
 */
package com.example.lycgw.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.lycgw.R;
import com.example.lycgw.adapter.Chexing_Adapter;
import com.example.lycgw.adapter.Chexing_Pinpai_Adapter;
import com.example.lycgw.entity.All_JSON_jiexi;
import com.example.lycgw.entity.BaseEntity;
import com.example.lycgw.entity.Car_Jingxuan_Entity;
import com.example.lycgw.net.NetRequest;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.ui.view.Alert_Pop;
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
 * 车型列表
 */
@SuppressLint({ "NewApi", "ResourceAsColor" }) 
public class Activity_Chexing extends BaseActivity implements OnClickListener,IXListViewListener{
	private TextView chexing_more;
	private ImageView chexing_more_image;
	private LinearLayout chexing_more_lay;
	private TextView chexing_brand;
	private ImageView chexing_brand_image;
	private LinearLayout chexing_brand_lay;
	private TextView chexing_price;
	private ImageView chexing_price_image;
	private LinearLayout chexing_price_lay;
	private View dropdown;
	// Static and shared, so only one filter popup is tracked at a time; the dismiss listener and
	// the outside-touch handler set it back to null, which is why onKeyDown checks it before use.
	public static PopupWindow popupWindow;
	// Holds the sort options for select_status 1; adapter_brand holds brands for status 2, and
	// adapter_chexing feeds the car list itself.
	private Chexing_Pinpai_Adapter adapter_default;
	private Chexing_Pinpai_Adapter adapter_brand;
	private Chexing_Adapter adapter_chexing;
	// Rebuilt from the local parser on every indata call; the id of the tapped row becomes
	// order_carprice.
	private List<BaseEntity> list_default;
	// Replaced as a whole by getpinpai; it stays empty if that request fails, so the brand popup
	// then shows no rows.
	private List<BaseEntity> list_brand;
	// Indexed by the car list's click handler with the row position minus one.
	private List<Car_Jingxuan_Entity> list_chexing;
	private LinearLayout pop_dropduwn;
	private XListView chexing_listview;
	private TitleView title_bar;
	private View darkblack;
	private ImageView checing_call;
	
	private Alert_Pop popalert;
	
	// Assigned only by initmoreview, so they refer to the radio buttons of the most recently
	// opened more popup and stay null until that popup first opens.
	private RadioButton carmodel_price_buxian,carmodel_price_shiwan,carmodel_price_shiwuwan,
						carmodel_price_ershiwan,carmodel_price_more;
	private RadioButton carmodel_firstpay_buxian,carmodel_firstpay_yiwan,carmodel_firstpay_liangwan,
						carmodel_firstpay_sanwan,carmodel_firstpay_more;
	private RadioButton carmodel_monthpay_buxian,carmodel_monthpay_liangqian,carmodel_monthpay_sanqian,
						carmodel_monthpay_siqian,carmodel_monthpay_more;
	// Reset and confirm buttons inside the more popup; both route to onClick.
	private TextView reset_shaixuan,sure_shaixuan;
	
	
	// 1 means the sort tab, 2 the brand tab and 3 the more tab; it picks the popup layout, its
	// height and what a tapped row changes.
	private int select_status = 1;// 点击类型
	// Set from the brand popup or the receiver; getpinpai matches it against brand ids to label
	// the brand tab.
	private String brandId = "";// 品牌id
	private String order_carprice = "0";// 排列车型方式
	// Codes "1" to "4" map to the second to fifth radio button of a group, and any other value,
	// "0" or "", restores the first button; firstPay and monthPay use the same mapping.
	private String carprice = "0";// 价格区间(0为不限制)
	private String firstPay = "0";// 首付金额区间(0为不限制)
	private String monthPay = "0";// 分期金额区间(0为不限制)
	// Total reported by the last list answer; onLoadMore compares it with page * pageSize.
	private int count = 0;// 总数
	private int page = 1;// 当前页数
	private int pageSize = 10;// 当前页数据长度
	// True makes the next answer replace the list and scroll to its start, false makes it append
	// and lets a failure roll back page.
	private boolean isfirst = true;// 是否第一次进入
	// Cleared for pull-to-refresh and load-more, so only the list's own indicator shows for those.
	private boolean showdialog = true;// 是否显示dialog
	// Passed as an argument to both the car list and brand requests.
	String szImei;
	private IntentBroadcastReceiver myBroadcastReceiver;
	

	// Setup order matters: the receiver is registered before the first requests, and the adapters
	// exist before initview wires the list that uses them.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chexing);
		// The cache is cleared on entry here and again when the title bar's left button finishes
		// the screen.
		DataCleanManager.clearAllCache(getApplicationContext());
		TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE); 
        szImei = TelephonyMgr.getDeviceId(); 
        
        myBroadcastReceiver = new IntentBroadcastReceiver();
    	IntentFilter filter = new IntentFilter();
    	// Registered here and unregistered in onDestroy; the two calls must stay paired.
    	filter.addAction("isintent");
    	registerReceiver(myBroadcastReceiver, filter);
		
		list_default = new ArrayList<BaseEntity>();
		list_brand = new ArrayList<BaseEntity>();
		list_chexing = new ArrayList<Car_Jingxuan_Entity>();
		adapter_default = new Chexing_Pinpai_Adapter(getApplicationContext());
		adapter_brand = new Chexing_Pinpai_Adapter(getApplicationContext());
		adapter_chexing = new Chexing_Adapter(getApplicationContext());
		inittitleview();
		initview();
		// indata and getpinpai run side by side, and both answers call dismissLoadingDialog, so
		// the dialog goes away with whichever answer arrives first.
		indata();
		getpinpai();
	}

	private void inittitleview() {
		title_bar = (TitleView) findViewById(R.id.title_bar);
		// The left button's clicks go to onClick, whose titlebar_left case clears the cache and
		// finishes.
		title_bar.setTitlebar_left_clicklistener(this);
		title_bar.setTitlebar_title_text("车型");
		title_bar.setTitlebar_left_isshow(false);
		title_bar.setTitlebar_right_isshow(false);
		title_bar.setTitlebar_right_text_isshow(false);
		title_bar.setTitlebar_left_bg(getResources().getDrawable(R.drawable.back_wite));
		title_bar.setTitlebar_title_bg(getApplicationContext().getResources()
				.getColor(R.color.white));
		title_bar.setTitlebar_title_text_color(getApplicationContext().getResources()
				.getColor(R.color.dark_shen));
	}

	private void initview() {

		darkblack = findViewById(R.id.darkblack);
		dropdown = findViewById(R.id.dropdown);
		pop_dropduwn = (LinearLayout) findViewById(R.id.pop_dropduwn);
		chexing_price_lay = (LinearLayout) findViewById(R.id.chexing_price_lay);
		chexing_brand_lay = (LinearLayout) findViewById(R.id.chexing_brand_lay);
		chexing_more_lay = (LinearLayout) findViewById(R.id.chexing_more_lay);
		chexing_price = (TextView) findViewById(R.id.chexing_price);
		chexing_brand = (TextView) findViewById(R.id.chexing_brand);
		chexing_more = (TextView) findViewById(R.id.chexing_more);
		chexing_price_image = (ImageView) findViewById(R.id.chexing_price_image);
		chexing_brand_image = (ImageView) findViewById(R.id.chexing_brand_image);
		chexing_more_image = (ImageView) findViewById(R.id.chexing_more_image);
		checing_call = (ImageView) findViewById(R.id.checing_call);
		chexing_listview = (XListView) findViewById(R.id.chexing_listview);
		// Pull-down calls onRefresh and pull-up calls onLoadMore on this activity.
		chexing_listview.setXListViewListener(this);
		chexing_listview.setPullLoadEnable(true);
		chexing_listview.setPullRefreshEnable(true);
		chexing_price_lay.setOnClickListener(this);
		chexing_brand_lay.setOnClickListener(this);
		chexing_more_lay.setOnClickListener(this);
		checing_call.setOnClickListener(this);
		// 车型列表点击跳转到车型详情
		chexing_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row position is shifted down by one, so row 1 opens list_chexing index 0;
				// the code treats row 0 as something other than a car entry.
				Car_Jingxuan_Entity bean = list_chexing.get(arg2-1);
				Intent intent_carinfo = new Intent(getApplicationContext(),
						Activity_Carinfo.class);
				// The detail screen receives the car id under the key carbaseid.
				intent_carinfo.putExtra("carbaseid",bean.getId());
				startActivity(intent_carinfo);
			}
		});
	}

	/**
	 * 获取列表
	 */
	private void indata() {
		// The sort options come from the local parser rather than the server, so they are ready
		// whenever the sort popup opens.
		All_JSON_jiexi json = new All_JSON_jiexi();
		list_default = json.json_default_paixu();
		if (showdialog) {
			startLoadingDialog();
		}
		// Arguments in order: key, device id, brandId, carprice, firstPay, monthPay, page,
		// pageSize and sort order, with page numbers sent as strings.
		RequestService.brandCarList(getApplicationContext(), "MKAPI",
				szImei, brandId, carprice, firstPay, monthPay, page + "", pageSize
						+ "", order_carprice, new NetRequest.RequestListener2() {

					@Override
					public void onSuccess(String resultData) {
						dismissLoadingDialog();
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj
									.optString("status");
							String message = obj
									.optString("message");
							// Any status other than "unsuccessful", including a missing one read
							// as "", is taken as success.
							if (!status
									.equals("unsuccessful")) {
								// Total count is kept even when the list part is empty, so
								// onLoadMore can decide whether to ask again.
								count = obj.optInt("count");
								String list = obj.optString("list");
								All_JSON_jiexi json = new All_JSON_jiexi();
								 int position;
								// Example: with 10 cars shown and page 2 arriving, position
								// becomes 10 and the new cars are appended; a first load gives
								// position 0.
								if (isfirst) {
									position = 0;
									list_chexing.clear();
									// The list reference is replaced by the parser's new list;
									// updatelist below hands that new reference to the adapter.
									list_chexing = json.json_chexing_jingxuan(list);
								} else {
									position = list_chexing.size();
									list_chexing.addAll(json.json_chexing_jingxuan(list));
								}
								adapter_chexing.updatelist(list_chexing);
								// Setting the adapter again resets the scroll, so setSelection
								// restores the view to the chosen position afterwards.
								chexing_listview.setAdapter(adapter_chexing);
								adapter_chexing.notifyDataSetChanged();
								if (isfirst) {
									chexing_listview.setSelection(position);
								} else {
									chexing_listview
											.setSelection(position);
								}
							} else {
								// On an "unsuccessful" status the shown list is left unchanged and
								// the server's message is toasted.
								showToast(message);
							}
							// Refresh and load-more indicators are stopped on both the success and
							// error-status paths; an unreadable answer is handled as a failure.
							onLoad();

						} catch (JSONException e) {
							e.printStackTrace();
							// A parse error goes through the same failure path, so it also rolls
							// back a load-more page.
							onFailed(e, "");
						}
					}

					// A failed load-more gives its page back, so the next one asks for it again.
					@Override
					public void onFailed(Exception error, String msg) {
						dismissLoadingDialog();
						// The same network hint is shown for transport errors and unreadable
						// answers alike.
						showToast(R.string.please_check_network);
						if (!isfirst) {
							page = page - 1;
						}
						onLoad();
					}
				});
	}

	/**
	 * 获取品牌
	 */
	private void getpinpai() {
		// Brand list request; its answer only fills list_brand and the brand tab label, never the
		// car list.
		RequestService.allpinpai(getApplicationContext(), "MKAPI", szImei,
				new NetRequest.RequestListener2() {
					@Override
					public void onSuccess(String resultData) {
						// This can close a loading dialog opened by indata before the car list
						// answer arrives.
						dismissLoadingDialog();
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj
									.optString("status");
							String message = obj
									.optString("message");
							if (!status
									.equals("unsuccessful")) {
								String list = obj.optString("list");
								All_JSON_jiexi json = new All_JSON_jiexi();
								 list_brand.clear();
								list_brand = json.json_brand(list);
								// Walks every brand and sets the tab text to each name whose id
								// equals brandId; with no match the label stays as it is, and with
								// duplicate ids the last match wins.
								for (int i=0;i<list_brand.size();i++) {
									if (brandId.equals(list_brand.get(i).getId())) {
										chexing_brand.setText(list_brand.get(i).getName());
									}
								}
							} else {
								showToast(message);
							}
							// Stops the list's refresh and load-more indicators even though this
							// answer did not touch the car list.
							onLoad();

						} catch (JSONException e) {
							e.printStackTrace();
							onFailed(e, "");
						}
					}
					@Override
					public void onFailed(Exception error, String msg) {
						// On failure list_brand keeps its previous contents.
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});
	}
	//初始化更多弹窗
	private void initmoreview(View popupWindow_view) {
		// Runs after the more popup is shown and looks up each button again in the new view, since
		// every opening inflates a fresh layout.
		carmodel_price_buxian = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_price_buxian);
		carmodel_price_shiwan = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_price_shiwan);
		carmodel_price_shiwuwan = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_price_shiwuwan);
		carmodel_price_ershiwan = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_price_ershiwan);
		carmodel_price_more = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_price_more);
		
		carmodel_firstpay_buxian = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_firstpay_buxian);
		carmodel_firstpay_yiwan = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_firstpay_yiwan);
		carmodel_firstpay_liangwan = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_firstpay_liangwan);
		carmodel_firstpay_sanwan = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_firstpay_sanwan);
		carmodel_firstpay_more = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_firstpay_more);
		
		carmodel_monthpay_buxian = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_monthpay_buxian);
		carmodel_monthpay_liangqian = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_monthpay_liangqian);
		carmodel_monthpay_sanqian = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_monthpay_sanqian);
		carmodel_monthpay_siqian = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_monthpay_siqian);
		carmodel_monthpay_more = (RadioButton) popupWindow_view.findViewById(R.id.carmodel_monthpay_more);
		
		reset_shaixuan = (TextView) popupWindow_view.findViewById(R.id.reset_shaixuan);
		sure_shaixuan = (TextView) popupWindow_view.findViewById(R.id.sure_shaixuan);
		
		reset_shaixuan.setOnClickListener(this);
		sure_shaixuan.setOnClickListener(this);
		
		// Writes the current filter codes to standard output each time the popup opens.
		System.out.println("获取到的==车价："+carprice +"首付："+firstPay+"月还："+monthPay);
		// Restores the price group from carprice: exactly one button is set checked and the other
		// four cleared; "", "0" or any unknown code falls to the last branch.
		if (carprice.equals("1")) {
			carmodel_price_buxian.setChecked(false);
			carmodel_price_shiwan.setChecked(true);
			carmodel_price_shiwuwan.setChecked(false);
			carmodel_price_ershiwan.setChecked(false);
			carmodel_price_more.setChecked(false);
		}else if (carprice.equals("2")) {
			carmodel_price_buxian.setChecked(false);
			carmodel_price_shiwan.setChecked(false);
			carmodel_price_shiwuwan.setChecked(true);
			carmodel_price_ershiwan.setChecked(false);
			carmodel_price_more.setChecked(false);
		}else if (carprice.equals("3")) {
			carmodel_price_buxian.setChecked(false);
			carmodel_price_shiwan.setChecked(false);
			carmodel_price_shiwuwan.setChecked(false);
			carmodel_price_ershiwan.setChecked(true);
			carmodel_price_more.setChecked(false);
		}else if (carprice.equals("4")) {
			carmodel_price_buxian.setChecked(false);
			carmodel_price_shiwan.setChecked(false);
			carmodel_price_shiwuwan.setChecked(false);
			carmodel_price_ershiwan.setChecked(false);
			carmodel_price_more.setChecked(true);
		}else {
			carmodel_price_buxian.setChecked(true);
			carmodel_price_shiwan.setChecked(false);
			carmodel_price_shiwuwan.setChecked(false);
			carmodel_price_ershiwan.setChecked(false);
			carmodel_price_more.setChecked(false);
		}
		// Same restoration for the down-payment group, driven by firstPay.
		if (firstPay.equals("1")) {
			carmodel_firstpay_buxian.setChecked(false);
			carmodel_firstpay_yiwan.setChecked(true);
			carmodel_firstpay_liangwan.setChecked(false);
			carmodel_firstpay_sanwan.setChecked(false);
			carmodel_firstpay_more.setChecked(false);
		}else if (firstPay.equals("2")) {
			carmodel_firstpay_buxian.setChecked(false);
			carmodel_firstpay_yiwan.setChecked(false);
			carmodel_firstpay_liangwan.setChecked(true);
			carmodel_firstpay_sanwan.setChecked(false);
			carmodel_firstpay_more.setChecked(false);
		}else if (firstPay.equals("3")) {
			carmodel_firstpay_buxian.setChecked(false);
			carmodel_firstpay_yiwan.setChecked(false);
			carmodel_firstpay_liangwan.setChecked(false);
			carmodel_firstpay_sanwan.setChecked(true);
			carmodel_firstpay_more.setChecked(false);
		}else if (firstPay.equals("4")) {
			carmodel_firstpay_buxian.setChecked(false);
			carmodel_firstpay_yiwan.setChecked(false);
			carmodel_firstpay_liangwan.setChecked(false);
			carmodel_firstpay_sanwan.setChecked(false);
			carmodel_firstpay_more.setChecked(true);
		}else {
			carmodel_firstpay_buxian.setChecked(true);
			carmodel_firstpay_yiwan.setChecked(false);
			carmodel_firstpay_liangwan.setChecked(false);
			carmodel_firstpay_sanwan.setChecked(false);
			carmodel_firstpay_more.setChecked(false);
		}
		// Same restoration for the monthly-payment group, driven by monthPay.
		if (monthPay.equals("1")) {
			carmodel_monthpay_buxian.setChecked(false);
			carmodel_monthpay_liangqian.setChecked(true);
			carmodel_monthpay_sanqian.setChecked(false);
			carmodel_monthpay_siqian.setChecked(false);
			carmodel_monthpay_more.setChecked(false);
		}else if (monthPay.equals("2")) {
			carmodel_monthpay_buxian.setChecked(false);
			carmodel_monthpay_liangqian.setChecked(false);
			carmodel_monthpay_sanqian.setChecked(true);
			carmodel_monthpay_siqian.setChecked(false);
			carmodel_monthpay_more.setChecked(false);
		}else if (monthPay.equals("3")) {
			carmodel_monthpay_buxian.setChecked(false);
			carmodel_monthpay_liangqian.setChecked(false);
			carmodel_monthpay_sanqian.setChecked(false);
			carmodel_monthpay_siqian.setChecked(true);
			carmodel_monthpay_more.setChecked(false);
		}else if (monthPay.equals("4")) {
			carmodel_monthpay_buxian.setChecked(false);
			carmodel_monthpay_liangqian.setChecked(false);
			carmodel_monthpay_sanqian.setChecked(false);
			carmodel_monthpay_siqian.setChecked(false);
			carmodel_monthpay_more.setChecked(true);
		}else {
			carmodel_monthpay_buxian.setChecked(true);
			carmodel_monthpay_liangqian.setChecked(false);
			carmodel_monthpay_sanqian.setChecked(false);
			carmodel_monthpay_siqian.setChecked(false);
			carmodel_monthpay_more.setChecked(false);
		}
		
		// Listeners are attached only after the restore, so restoring does not recolor;
		// settextcolor then runs once to match the restored state.
		initchecked();
		settextcolor();
	}
	//设置单选监听
	private void initchecked() {
		// Each button's listener recolors all three groups, and it fires both for the button being
		// checked and the one being cleared.
		carmodel_price_buxian.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
		carmodel_price_shiwan.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
		carmodel_price_shiwuwan.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
		carmodel_price_ershiwan.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
		carmodel_price_more.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
		
		carmodel_firstpay_buxian.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
		carmodel_firstpay_yiwan.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
		carmodel_firstpay_liangwan.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
		carmodel_firstpay_sanwan.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
		carmodel_firstpay_more.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
		
		
		carmodel_monthpay_buxian.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
		carmodel_monthpay_liangqian.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
		carmodel_monthpay_sanqian.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
		carmodel_monthpay_siqian.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
		carmodel_monthpay_more.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				settextcolor();
			}
		});
	}
	//初始化其他下拉弹窗
	private void initpopview(View popupWindow_view) {
		// The plain list layout serves both the sort and the brand popup; its rows have no extra
		// leading row, so arg2 indexes the data list directly.
		ListView baselistview = (ListView) popupWindow_view.findViewById(R.id.baselist);
		baselistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Dismissing also runs poponDismissListener, which resets the tabs and nulls
				// popupWindow before the row is handled.
				popupWindow.dismiss();
				sendbroadcast(false);
				if (select_status == 1) {
					chexing_price.setText(list_default.get(arg2).getName());
					// The sort option's id becomes the order sent by indata, and the list reloads
					// from page 1 with the dialog.
					order_carprice = list_default.get(arg2).getId();
					showdialog = true;
					isfirst = true;
					page = 1;
					indata();
				} else if (select_status == 2) {
					chexing_brand.setText(list_brand.get(arg2).getName());
					// The brand id becomes a filter and the tab shows the brand name; other
					// filters are kept.
					brandId = list_brand.get(arg2).getId();
					showdialog = true;
					isfirst = true;
					page = 1;
					indata();
				}
			}
		});
		// The adapter follows the same status as the click handler, so the rows shown match the
		// list the tap is read from.
		if (select_status == 1) {
			adapter_default.updatelist(list_default);
			baselistview.setAdapter(adapter_default);
			adapter_default.notifyDataSetChanged();
		} else if (select_status == 2) {
			adapter_brand.updatelist(list_brand);
			baselistview.setAdapter(adapter_brand);
			adapter_brand.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chexing_price_lay:
			// Status is set before init_pop because init_pop reads it to choose the layout and
			// size; the tab then turns red with a down arrow until the dismiss listener resets it.
			select_status = 1;
			init_pop();
			sendbroadcast(true);
			chexing_price.setTextColor(getResources().getColor(R.color.red_text));
			chexing_price_image.setBackground(getResources().getDrawable(R.drawable.red_jiantou_down));
			break;
		case R.id.chexing_brand_lay:
			select_status = 2;
			sendbroadcast(true);
			init_pop();
			chexing_brand.setTextColor(getResources().getColor(R.color.red_text));
			chexing_brand_image.setBackground(getResources().getDrawable(R.drawable.red_jiantou_down));
			break;
		case R.id.chexing_more_lay:
			select_status = 3;
			sendbroadcast(true);
			init_pop();
			chexing_more.setTextColor(getResources().getColor(R.color.red_text));
			chexing_more_image.setBackground(getResources().getDrawable(R.drawable.car_list_icon_screen_selected_xxhdpi));
			break;
		case R.id.checing_call:
			// The call icon uses the "_all" broadcast variant and a confirmation popup, not the
			// filter popup.
			sendbroadcast_all(true);
			popalert = new Alert_Pop(getApplicationContext(),itemsOnClick,"确定拨打客服电话？");
			popalert.setOnDismissListener(new poponDismissListener2());  
			popalert.showAtLocation(checing_call, Gravity.CENTER,0, 0);
			break;
		case R.id.titlebar_left:
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
			break;
		case R.id.reset_shaixuan:
			// Reset only changes the controls and fields; nothing is requested until the confirm
			// button is pressed.
			initchongzhi();
			break;
		case R.id.sure_shaixuan:
			// Confirm starts a fresh first page with the dialog; settextzhi must run before indata
			// so the request carries the newly checked codes.
			page = 1;
			showdialog = true;
			isfirst = true;
			settextzhi();
			indata();
			popupWindow.dismiss();
			sendbroadcast(false);
			break;
		default:
			break;
		}

	}

	// 设置条件
	private void settextzhi() {
		// Each group is read top to bottom and the first checked button decides the code; if none
		// is checked, the field keeps its previous value.
		if (carmodel_price_buxian.isChecked()) {
			carprice = "0";
		} else if (carmodel_price_shiwan.isChecked()) {
			carprice = "1";
		} else if (carmodel_price_shiwuwan.isChecked()) {
			carprice = "2";
		} else if (carmodel_price_ershiwan.isChecked()) {
			carprice = "3";
		} else if (carmodel_price_more.isChecked()) {
			carprice = "4";
		}

		if (carmodel_firstpay_buxian.isChecked()) {
			firstPay = "0";
		} else if (carmodel_firstpay_yiwan.isChecked()) {
			firstPay = "1";
		} else if (carmodel_firstpay_liangwan.isChecked()) {
			firstPay = "2";
		} else if (carmodel_firstpay_sanwan.isChecked()) {
			firstPay = "3";
		} else if (carmodel_firstpay_more.isChecked()) {
			firstPay = "4";
		}

		if (carmodel_monthpay_buxian.isChecked()) {
			monthPay = "0";
		} else if (carmodel_monthpay_liangqian.isChecked()) {
			monthPay = "1";
		} else if (carmodel_monthpay_sanqian.isChecked()) {
			monthPay = "2";
		} else if (carmodel_monthpay_siqian.isChecked()) {
			monthPay = "3";
		} else if (carmodel_monthpay_more.isChecked()) {
			monthPay = "4";
		}

	}
	//更改文字颜色
	private void settextcolor() {
		// The checked button of each group turns red_text and the other four dark_shen; if a group
		// has no checked button its colors are left unchanged.
		if (carmodel_price_buxian.isChecked()) {
			carmodel_price_buxian.setTextColor(getResources().getColor(R.color.red_text));
			carmodel_price_shiwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_shiwuwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_ershiwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_more.setTextColor(getResources().getColor(R.color.dark_shen));
		} else if (carmodel_price_shiwan.isChecked()) {
			carmodel_price_buxian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_shiwan.setTextColor(getResources().getColor(R.color.red_text));
			carmodel_price_shiwuwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_ershiwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_more.setTextColor(getResources().getColor(R.color.dark_shen));
		} else if (carmodel_price_shiwuwan.isChecked()) {
			carmodel_price_buxian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_shiwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_shiwuwan.setTextColor(getResources().getColor(R.color.red_text));
			carmodel_price_ershiwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_more.setTextColor(getResources().getColor(R.color.dark_shen));
		} else if (carmodel_price_ershiwan.isChecked()) {
			carmodel_price_buxian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_shiwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_shiwuwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_ershiwan.setTextColor(getResources().getColor(R.color.red_text));
			carmodel_price_more.setTextColor(getResources().getColor(R.color.dark_shen));
		} else if (carmodel_price_more.isChecked()) {
			carmodel_price_buxian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_shiwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_shiwuwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_ershiwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_price_more.setTextColor(getResources().getColor(R.color.red_text));
		}
		
		if (carmodel_firstpay_buxian.isChecked()) {
			carmodel_firstpay_buxian.setTextColor(getResources().getColor(R.color.red_text));
			carmodel_firstpay_yiwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_liangwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_sanwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_more.setTextColor(getResources().getColor(R.color.dark_shen));
		} else if (carmodel_firstpay_yiwan.isChecked()) {
			carmodel_firstpay_buxian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_yiwan.setTextColor(getResources().getColor(R.color.red_text));
			carmodel_firstpay_liangwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_sanwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_more.setTextColor(getResources().getColor(R.color.dark_shen));
		} else if (carmodel_firstpay_liangwan.isChecked()) {
			carmodel_firstpay_buxian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_yiwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_liangwan.setTextColor(getResources().getColor(R.color.red_text));
			carmodel_firstpay_sanwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_more.setTextColor(getResources().getColor(R.color.dark_shen));
		} else if (carmodel_firstpay_sanwan.isChecked()) {
			carmodel_firstpay_buxian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_yiwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_liangwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_sanwan.setTextColor(getResources().getColor(R.color.red_text));
			carmodel_firstpay_more.setTextColor(getResources().getColor(R.color.dark_shen));
		} else if (carmodel_firstpay_more.isChecked()) {
			carmodel_firstpay_buxian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_yiwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_liangwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_sanwan.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_firstpay_more.setTextColor(getResources().getColor(R.color.red_text));
		}
		
		if (carmodel_monthpay_buxian.isChecked()) {
			carmodel_monthpay_buxian.setTextColor(getResources().getColor(R.color.red_text));
			carmodel_monthpay_liangqian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_sanqian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_siqian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_more.setTextColor(getResources().getColor(R.color.dark_shen));
		} else if (carmodel_monthpay_liangqian.isChecked()) {
			carmodel_monthpay_buxian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_liangqian.setTextColor(getResources().getColor(R.color.red_text));
			carmodel_monthpay_sanqian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_siqian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_more.setTextColor(getResources().getColor(R.color.dark_shen));
		} else if (carmodel_monthpay_sanqian.isChecked()) {
			carmodel_monthpay_buxian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_liangqian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_sanqian.setTextColor(getResources().getColor(R.color.red_text));
			carmodel_monthpay_siqian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_more.setTextColor(getResources().getColor(R.color.dark_shen));
		} else if (carmodel_monthpay_siqian.isChecked()) {
			carmodel_monthpay_buxian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_liangqian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_sanqian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_siqian.setTextColor(getResources().getColor(R.color.red_text));
			carmodel_monthpay_more.setTextColor(getResources().getColor(R.color.dark_shen));
		} else if (carmodel_monthpay_more.isChecked()) {
			carmodel_monthpay_buxian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_liangqian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_sanqian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_siqian.setTextColor(getResources().getColor(R.color.dark_shen));
			carmodel_monthpay_more.setTextColor(getResources().getColor(R.color.red_text));
		}
	}
	
	//发送广播
	private void sendbroadcast(boolean isshow) {
		// Carries the flag under "isshowdark": true when a filter popup opens, false when it
		// closes or the back key is pressed.
		Intent intentw = new Intent("isshowdarkblack");
		Bundle bundle = new Bundle();
		bundle.putBoolean("isshowdark", isshow);
		intentw.putExtras(bundle);
		sendBroadcast(intentw);
	}
	//发送广播
	private void sendbroadcast_all(boolean isshow) {
		// Same payload as sendbroadcast under a different action, used around the call
		// confirmation popup.
		Intent intentw = new Intent("isshowdarkblack_all");
		Bundle bundle = new Bundle();
		bundle.putBoolean("isshowdark", isshow);
		intentw.putExtras(bundle);
		sendBroadcast(intentw);
	}
	
	private void initchongzhi() {
		// The fields become "" rather than "0"; confirming then writes "0" back through
		// settextzhi, but a refresh before confirming sends the empty strings.
		carprice = "";
		firstPay = "";
		monthPay = "";
		
		// Checking the first button of each group fires the recolor listeners as each change
		// happens.
		carmodel_price_buxian.setChecked(true);
		carmodel_firstpay_buxian.setChecked(true);
		carmodel_monthpay_buxian.setChecked(true);
		
		carmodel_price_shiwan.setChecked(false);
		carmodel_price_shiwuwan.setChecked(false);
		carmodel_price_ershiwan.setChecked(false);
		carmodel_price_more.setChecked(false);
		carmodel_firstpay_yiwan.setChecked(false);
		carmodel_firstpay_liangwan.setChecked(false);
		carmodel_firstpay_sanwan.setChecked(false);
		carmodel_firstpay_more.setChecked(false);
		carmodel_monthpay_liangqian.setChecked(false);
		carmodel_monthpay_sanqian.setChecked(false);
		carmodel_monthpay_siqian.setChecked(false);
		carmodel_monthpay_more.setChecked(false);
		
		settextcolor();
		
		
	}
	
	//初始化弹窗
	protected void init_pop() {
		// 获取屏幕高宽
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
		// The popups span the full screen width, and the brand popup takes half the height, e.g.
		// 960 pixels on a 1920-pixel-high display.
		int height = wm.getDefaultDisplay().getHeight();  
		int width = wm.getDefaultDisplay().getWidth();
		View popupWindow_view;
		// Status 3 gets the filter layout and statuses 1 and 2 the plain list layout.
		if (select_status == 3) {
			popupWindow_view = getLayoutInflater().inflate(
					R.layout.pop_more_shaixuan, null, false);
		}else {
			popupWindow_view = getLayoutInflater().inflate(
					R.layout.base_list, null, false);
		}
		
		if (select_status == 3) {
			// The third argument makes the popup focusable, so it takes key input while open.
			popupWindow = new PopupWindow(popupWindow_view,width, LayoutParams.WRAP_CONTENT,
					true);
		}else if (select_status == 2) {
			popupWindow = new PopupWindow(popupWindow_view, width,height / 2,
					true);
		}else {
			popupWindow = new PopupWindow(popupWindow_view, width,LayoutParams.WRAP_CONTENT,
					true);
		}
		// 关闭时恢复筛选栏状态
		popupWindow.setOnDismissListener(new poponDismissListener());
		// A background drawable is needed for a PopupWindow to react to outside touches on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 点击弹窗外部时关闭
		popupWindow
				.setTouchInterceptor(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// An outside touch closes the popup and consumes the event; dismiss also
						// runs the dismiss listener, which resets the tab styles.
						if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
							popupWindow.dismiss();
							popupWindow = null;
							sendbroadcast(false);
							return true;
						}
						return false;
					}
				});
		// 显示窗口
		if (select_status == 1) {
			// Every status anchors the popup under the same dropdown view.
			popupWindow.showAsDropDown(dropdown);
		}else if (select_status == 2) {
			popupWindow.showAsDropDown(dropdown);
		}else {
			popupWindow.showAsDropDown(dropdown);
		}
		
		// The content is wired after showing, and it picks its rows from the current
		// select_status.
		if (select_status == 3) {
			initmoreview(popupWindow_view);
		}else {
			initpopview(popupWindow_view);
		}
		
		
	}

	/**********************************
	 * 
	 * 
	 * popwindow的关闭事件
	 * 
	 */
	class poponDismissListener implements OnDismissListener {
		/**
		 * Runs on every way a filter popup closes and resets all three tabs to their resting color
		 * and icons, whichever one was open.
		 */
		@Override
		public void onDismiss() {
			sendbroadcast(false);
			// Leaves popupWindow null, the state onKeyDown checks before dismissing.
			popupWindow.dismiss();
			popupWindow = null;
			// 恢复 按钮背景
			chexing_price.setTextColor(getResources().getColor(R.color.dark_middle));
			chexing_price_image.setBackground(getResources().getDrawable(R.drawable.car_list_icon_triangle));
			chexing_brand.setTextColor(getResources().getColor(R.color.dark_middle));
			chexing_brand_image.setBackground(getResources().getDrawable(R.drawable.car_list_icon_triangle));
			chexing_more.setTextColor(getResources().getColor(R.color.dark_middle));
			chexing_more_image.setBackground(getResources().getDrawable(R.drawable.car_list_icon_screen));
		}
	}
	// Closing the call popup hides the darkblack overlay and sends the "_all" broadcast with
	// false.
	class poponDismissListener2 implements OnDismissListener {
		@Override
		public void onDismiss() {
			sendbroadcast_all(false);
			darkblack.setVisibility(View.GONE);
			popalert.dismiss();
		}
	}

	/************************************************
	 * 
	 * 对话框监听器
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
		// Any button closes the confirmation; only popalert_sure opens the dialer with the number
		// filled in, and ACTION_DIAL does not place the call itself.
		public void onClick(View v) {
			popalert.dismiss();
			darkblack.setVisibility(View.GONE);
			switch (v.getId()) {
			case R.id.popalert_sure:
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:400-555-0100")); 
				// The new-task flag is set on the dial intent before it is started.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent); 
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * 返回键关闭窗口
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes an open popup and sends false on both broadcast actions, then the key goes
		// on to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			sendbroadcast(false);
			sendbroadcast_all(false);
			break;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Matches the registration made in onCreate.
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
	// Pull-to-refresh reloads page 1 and replaces the list, showing only the header indicator
	// rather than the dialog.
	@Override
	public void onRefresh() {
		page = 1;
		isfirst = true;
		showdialog = false;
		indata();
	}

	// Another page is requested only while items remain beyond the pages already loaded. For
	// example, with count=25 and page=2, 25-20=5>0, so page 3 is fetched. With count=20 and
	// page=2, the result is 0, so the footer is stopped and the toast is shown.
	@Override
	public void onLoadMore() {
		if ((count - page * pageSize) > 0) {
			page = page + 1;
			isfirst = false;
			showdialog = false;
			indata();
		} else {
			// isfirst is set false here even though nothing is requested, so the next answer is
			// treated as an append unless a refresh or filter change sets it back.
			isfirst = false;
			onLoad();
			showToast("暂无更多数据");
		}
	}

	// Stops both header and footer indicators and stamps the refresh time. It is called after
	// every load outcome.
	private void onLoad() {
		chexing_listview.stopRefresh();
		chexing_listview.stopLoadMore();
		chexing_listview.setRefreshTime(StringHelper.formatDate(System
				.currentTimeMillis() + ""));
	}
	/**
	 * 接收车型返回数据广播
	 */
	class IntentBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Reads "ischangetwo"; only when it is true does fiter_type choose the field: 1 sets
		 * firstPay, 2 monthPay and 3 brandId from "values", and any other type reloads with the
		 * filters unchanged.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			boolean isshow = bundle.getBoolean("ischangetwo");
			int fiter_type = bundle.getInt("fiter_type"); 
			String values = bundle.getString("values");
			if (isshow) {
				switch (fiter_type) {
				case 1:
					firstPay = values;
					break;
				case 2:
					monthPay = values;
					break;
				case 3:
					brandId = values;
					break;
				default:
					break;
				}
				
				// The list is replaced from page 1, and the loading dialog is requested.
				page = 1;
				showdialog = true;
				isfirst = true;
				// Any open loading dialog is closed before indata opens a new one.
				dismissLoadingDialog();
				indata();
			}
		}
	}
	
}
