/*
 * Shows one car's details and financing plans, lets a logged-in user pick a plan and a pick-up
 * store, and submits an application for them. onCreate reads the car id from the launching intent
 * and starts two independent requests: carInfo fills the name, price and images, and productList
 * fills the default plan and productId. The store is chosen in Activity_Store_Select and comes
 * back through the shared preference keys storeId, storeName and provinceName, which onRestart
 * reads into storeinfoId. The dark overlay darkblack is shown while any popup is open and hidden
 * again by each popup's close path.
 */
package com.example.lycgw.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.lycgw.R;
import com.example.lycgw.adapter.Product_Adapter;
import com.example.lycgw.entity.All_JSON_jiexi;
import com.example.lycgw.entity.BaseEntity;
import com.example.lycgw.entity.ProductList_Entity;
import com.example.lycgw.entity.Storelist_Entity;
import com.example.lycgw.net.AccountManager;
import com.example.lycgw.net.NetRequest.RequestListener2;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.ui.view.Alert_Pop;
import com.example.lycgw.ui.view.Error_Alert_Pop;
import com.example.lycgw.ui.view.TitleView;
import com.example.lycgw.utils.DataCleanManager;
import com.example.lycgw.utils.SharedPreferencesHelper;
import com.lidroid.xutils.BitmapUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Carinfo extends BaseActivity implements OnClickListener {

	public static Activity_Carinfo instance = null;

	private View darkblack;
	private TitleView title_bar;

	private ScrollView carinfo_allview;

	private RelativeLayout carinfo_commitlay;
	private LinearLayout call_service; // 联系客服
	private TextView carinfo_commit, carinfo_carname, carinfo_saletext,
			carinfo_carprice, carinfo_storename, carinfo_firstpay,
			carinfo_monthpay, carinfo_qishu, carinfo_productname;
	private ImageView carinfo_image, carinfo_info;
	/**
	 * Read from the "carbaseid" extra and sent with both the carInfo and productList requests.
	 */
	private String car_id; // id
	/**
	 * Device id from TelephonyManager, read once in onCreate and passed to every request this
	 * screen makes.
	 */
	String szImei;// imei标识
	/**
	 * Replaced by the parser's result on each productList success; positions in this list are the
	 * positions the plan picker's item clicks use.
	 */
	private List<ProductList_Entity> list_product;

	private Product_Adapter adapter_product;

	private LinearLayout carinfo_product_lay, carinfo_provinces_lay;

	/**
	 * Holds the plan picker only while it is open; each of its close paths sets it back to null.
	 */
	public static PopupWindow popupWindow;
	private List<Storelist_Entity> list_store;
	/**
	 * productId comes from the default plan or the picker, and storeinfoId comes only from shared
	 * preferences in onRestart; submitting requires both to be non-empty.
	 */
	private String productId, storeinfoId; // 产品id,门店id
	private List<BaseEntity> list_province;

	private Alert_Pop popalert;
	private Error_Alert_Pop popalert_error; // 报错弹窗
	/**
	 * Recomputed from the stored auth token on every submit click.
	 */
	private boolean islogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carinfo);

		TelephonyManager TelephonyMgr = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		szImei = TelephonyMgr.getDeviceId();

		car_id = getIntent().getStringExtra("carbaseid");

		list_product = new ArrayList<ProductList_Entity>();
		list_province = new ArrayList<BaseEntity>();
		list_store = new ArrayList<Storelist_Entity>();
		adapter_product = new Product_Adapter(getApplicationContext());

		// Views must be bound before the requests start, because the request callbacks write into
		// these fields.
		inittitleview();
		initview();
		initrequest();
		initconstant();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when the user returns here, for example from the store screen. An empty stored id
		// shows the prompt text, otherwise province and store are shown separated by four spaces.
		storeinfoId = SharedPreferencesHelper.getString(
				getApplicationContext(), "storeId", "");
		if (!TextUtils.isEmpty(storeinfoId)) {
			String storeName = SharedPreferencesHelper.getString(
					getApplicationContext(), "storeName", "");
			String provinceName = SharedPreferencesHelper.getString(
					getApplicationContext(), "provinceName", "");
			carinfo_storename.setText(provinceName + "    " + storeName);
		} else {
			carinfo_storename.setText("请选择您的提车门店");
		}
	}

	private void inittitleview() {
		title_bar = (TitleView) findViewById(R.id.title_bar);
		title_bar.setTitlebar_left_clicklistener(this);
		title_bar.setTitlebar_title_text("车辆详情");
		title_bar.setTitlebar_left_isshow(true);
		title_bar.setTitlebar_right_isshow(false);
		title_bar.setTitlebar_right_text_isshow(false);
		title_bar.setTitlebar_left_bg(getResources().getDrawable(
				R.drawable.nav_direction_back));
	}

	private void initview() {
		darkblack = findViewById(R.id.darkblack);
		carinfo_allview = (ScrollView) findViewById(R.id.carinfo_allview);
		carinfo_commitlay = (RelativeLayout) findViewById(R.id.carinfo_commitlay);
		call_service = (LinearLayout) findViewById(R.id.call_service);
		carinfo_commit = (TextView) findViewById(R.id.carinfo_commit);
		carinfo_image = (ImageView) findViewById(R.id.carinfo_image);
		carinfo_info = (ImageView) findViewById(R.id.carinfo_info);
		carinfo_carname = (TextView) findViewById(R.id.carinfo_carname);
		carinfo_saletext = (TextView) findViewById(R.id.carinfo_saletext);
		carinfo_carprice = (TextView) findViewById(R.id.carinfo_carprice);
		carinfo_storename = (TextView) findViewById(R.id.carinfo_storename);
		carinfo_firstpay = (TextView) findViewById(R.id.carinfo_firstpay);
		carinfo_monthpay = (TextView) findViewById(R.id.carinfo_monthpay);
		carinfo_qishu = (TextView) findViewById(R.id.carinfo_qishu);
		carinfo_productname = (TextView) findViewById(R.id.carinfo_productname);
		carinfo_product_lay = (LinearLayout) findViewById(R.id.carinfo_product_lay);
		carinfo_provinces_lay = (LinearLayout) findViewById(R.id.carinfo_provinces_lay);
		// Draws the guide price with a line through it.
		carinfo_carprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线

		call_service.setOnClickListener(this);
		carinfo_commit.setOnClickListener(this);
		carinfo_product_lay.setOnClickListener(this);
		carinfo_provinces_lay.setOnClickListener(this);

		// Content and the submit bar stay hidden until carInfo succeeds, so a failed or unparsable
		// load never shows an empty page.
		carinfo_allview.setVisibility(View.GONE);
		carinfo_commitlay.setVisibility(View.GONE);
	}

	private void initrequest() {
		// The loading dialog is closed by either carInfo callback; productList closes it only on
		// failure.
		startLoadingDialog();
		RequestService.carInfo(getApplicationContext(), "MKAPI", szImei,
				car_id, new RequestListener2() {

					@Override
					public void onSuccess(String resultData) {
						dismissLoadingDialog();
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj.optString("status");
							String message = obj.optString("message");
							// Any status other than "successful" shows the server's message and
							// leaves the content hidden.
							if (status.equals("successful")) {
								carinfo_allview.setVisibility(View.VISIBLE);
								carinfo_commitlay.setVisibility(View.VISIBLE);
								String brandCarInfo = obj
										.optString("brandCarInfo");
								// brandCarInfo is a JSON string nested inside the response and is
								// parsed a second time; if it is missing, optString gives an empty
								// string, the JSONObject constructor throws, and the catch below
								// only logs it.
								JSONObject object = new JSONObject(brandCarInfo);

								String carName = object.optString("carName");
								String carPrice = object.optString("carPrice");
								String salePhrase = object
										.optString("salePhrase");
								String vCarImg = object.optString("vCarImg"); // 首页图片
								String vCarDatialImgPc = object
										.optString("vCarDatialImgPc"); // pc端详情
								final String vCarDatialImgMove = object
										.optString("vCarDatialImgMove"); // 手机详情图片

								carinfo_carname.setText(carName);
								carinfo_saletext.setText(salePhrase);
								// The price is shown in units of ten thousand.
								carinfo_carprice.setText("指导价：" + carPrice
										+ "万");

								// The list image is shown directly with xUtils, while the detail
								// image is first loaded through Glide to learn its size.
								BitmapUtils bitmap = new BitmapUtils(
										getApplicationContext());
								bitmap.display(carinfo_image, vCarImg);

								// 实现自适应大小
								Glide.with(Activity_Carinfo.this)
										.load(vCarDatialImgMove).asBitmap()
										.into(new SimpleTarget<Bitmap>() {

											// Glide hands over the decoded detail bitmap, whose
											// pixel size is stored in the width and height fields
											// before the view is resized.
											@Override
											public void onResourceReady(
													Bitmap bitmap,
													GlideAnimation<? super Bitmap> arg1) {
												width = bitmap.getWidth();
												height = bitmap.getHeight();
												System.out
														.println("图片的宽高=="
																+ width + "=="
																+ height);

												WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
												// 屏幕宽度
												int width_phone = wm
														.getDefaultDisplay()
														.getWidth();
												// Aspect ratio width divided by height, e.g. a 750
												// by 3000 image gives 0.25.
												double bili = round(width,
														height);

												// Screen width divided by that ratio gives the
												// matching height, e.g. 1080 / 0.25 = 4320 pixels,
												// so the image fills the screen width without
												// distortion.
												double height_image = round(width_phone,bili);
												// The cast requires carinfo_info to sit directly
												// inside a LinearLayout.
												LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) carinfo_info
														.getLayoutParams(); // 取详情图片当前的布局参数
												linearParams.height = (int) height_image;// 按屏幕宽度等比计算高度
												System.out
														.println("图片的宽高=="
																+ width + "=="
																+ height
																+ "=="
																+ height_image);
												carinfo_info
														.setLayoutParams(linearParams); // 应用到详情图片

												// The image is displayed through xUtils into the
												// view that has just been resized.
												BitmapUtils bitmap2 = new BitmapUtils(
														getApplicationContext());
												bitmap2.display(carinfo_info,
														vCarDatialImgMove);

											}
										});

							} else {
								Toast.makeText(getApplicationContext(),
										message, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(Exception error, String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});

	}

	private void initconstant() {
		// Runs alongside carInfo, so either response may arrive first; the two write to different
		// views.
		RequestService.productList(getApplicationContext(), "MKAPI", szImei,
				car_id, new RequestListener2() {

					@Override
					public void onSuccess(String resultData) {
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj.optString("status");
							String message = obj.optString("message");
							if (status.equals("successful")) {
								String productList = obj
										.optString("productList");
								All_JSON_jiexi json = new All_JSON_jiexi();
								// The list is then replaced outright; the adapter receives the new
								// list only when the picker opens.
								list_product.clear();
								list_product = json
										.json_productlist(productList);
								// The default plan shown is the second entry, index 1, not the
								// first: entry 0 is the parser's header row. A car without plans
								// shows none.
								if (list_product.size() < 2) {
									return;
								}
								// Only with at least two entries is a default productId set and
								// the plan summary filled in.
								productId = list_product.get(1).getId();

								carinfo_firstpay.setText(list_product.get(1)
										.getFirstPay() + "万");
								carinfo_monthpay.setText(list_product.get(1)
										.getMonthPay() + "元");
								carinfo_qishu.setText(list_product.get(1)
										.getProductTerm() + "期");
								carinfo_productname.setText(list_product.get(1)
										.getProductName());
							} else {
								Toast.makeText(getApplicationContext(),
										message, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailed(Exception error, String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});

	}

	/**
	 * Sends the chosen plan and store; onClick has already checked that both ids are non-empty and
	 * the user confirmed.
	 */
	private void commit_car() {
		startLoadingDialog();
		RequestService.applyCar(getApplicationContext(), "MKAPI", szImei,
				productId, storeinfoId, new RequestListener2() {

					@Override
					public void onSuccess(String resultData) {
						dismissLoadingDialog();
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj.optString("status");
							String message = obj.optString("message");
							if (status.equals("successful")) {
								showToast("申请成功");
								Intent intent = new Intent(
										getApplicationContext(),
										Activity_Personal_Myshenqing.class);
								startActivity(intent);
								// After a successful application, the application list is opened,
								// the cache cleared and this screen closed.
								DataCleanManager
										.clearAllCache(getApplicationContext());
								finish();
							} else {
								// On failure the server's count field decides the display. A count
								// of 20 or more shows a blocking error popup, and anything lower,
								// missing or non-numeric shows a toast.
								if (obj.optInt("count") >= 20) {

									darkblack.setVisibility(View.VISIBLE);
									popalert_error = new Error_Alert_Pop(
											getApplicationContext(), message);
									popalert_error
											.setOnDismissListener(new poponDismissListener());
									popalert_error.showAtLocation(call_service,
											Gravity.CENTER, 0, 0);

								} else {
									Toast.makeText(getApplicationContext(),
											message, Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(Exception error, String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});

	}

	/**
	 * Builds the plan picker at full screen width; the focusable flag lets the popup take touches
	 * and key events while it is open.
	 */
	protected void init_pop() {
		darkblack.setVisibility(View.VISIBLE);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.base_list_product, null, false);
		popupWindow = new PopupWindow(popupWindow_view, width,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(new poponDismissListener2());
		// A non-null background lets PopupWindow receive outside touches and the back key on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch outside the popup closes it, which also runs poponDismissListener2 and
				// hides the overlay.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					popupWindow = null;

					return true;
				}

				return false;
			}
		});
		popupWindow.showAtLocation(carinfo_product_lay, Gravity.BOTTOM, 0, 0);// 设置layout在PopupWindow中显示的位置
		// The list is filled after the popup is shown, from the current list_product and
		// productId.
		init_product_list(popupWindow_view);
	}

	// 产品列表
	private void init_product_list(View popupWindow_view) {
		ListView product_listview = (ListView) popupWindow_view
				.findViewById(R.id.baselist);
		TextView product_pop_dismiss = (TextView) popupWindow_view
				.findViewById(R.id.product_pop_dismiss);
		// The adapter gets the current list and the selected productId before being attached, so
		// it reflects the plan chosen so far.
		adapter_product.updatelist(list_product);
		adapter_product.updatered(productId);
		product_listview.setAdapter(adapter_product);
		adapter_product.notifyDataSetChanged();
		product_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked row's position, which indexes list_product directly.
				ProductList_Entity bean = list_product.get(arg2);
				if (arg2 >= 0) {
					// The chosen plan replaces productId and the four summary texts, in the same
					// units as the default plan.
					productId = bean.getId();
					darkblack.setVisibility(View.GONE);
					popupWindow.dismiss();
					popupWindow = null;

					carinfo_firstpay.setText(bean.getFirstPay() + "万");
					carinfo_monthpay.setText(bean.getMonthPay() + "元");
					carinfo_qishu.setText(bean.getProductTerm() + "期");
					carinfo_productname.setText(bean.getProductName());

				}
			}
		});

		product_pop_dismiss.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				darkblack.setVisibility(View.GONE);
				popupWindow.dismiss();
				popupWindow = null;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Leaving by the title button clears the three store keys, so the next car page starts
		// with no store, and clears the cache.
		case R.id.titlebar_left:
			SharedPreferencesHelper.setString(getApplicationContext(),
					"storeName", "");
			SharedPreferencesHelper.setString(getApplicationContext(),
					"storeId", "");
			SharedPreferencesHelper.setString(getApplicationContext(),
					"provinceName", "");
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
			break;
		case R.id.carinfo_product_lay:
			darkblack.setVisibility(View.VISIBLE);
			init_pop(); // 产品列表
			break;

		// The chosen store returns through shared preferences and is read in onRestart when this
		// screen comes back.
		case R.id.carinfo_provinces_lay:
			Intent intent = new Intent(getApplicationContext(),
					Activity_Store_Select.class);
			startActivity(intent);

			break;

		case R.id.call_service:
			darkblack.setVisibility(View.VISIBLE);
			popalert = new Alert_Pop(getApplicationContext(), itemsOnClick,
					"确定拨打客服电话？");
			popalert.setOnDismissListener(new poponDismissListener());
			popalert.showAtLocation(call_service, Gravity.CENTER, 0, 0);
			break;

		case R.id.carinfo_commit: // 提交申请
			// A token of "NG" or an empty string counts as logged out.
			String autn = AccountManager.getAuthToken(getApplicationContext());
			if (autn.equals("NG") || autn.equals("")) {
				islogin = false;
			} else {
				islogin = true;
			}
			// The checks run in order: login, then plan, then store. Only the confirmation popup's
			// sure button actually submits.
			if (islogin) {
				if (TextUtils.isEmpty(productId)) {
					showToast("请选择产品方案");
				} else {
					if (TextUtils.isEmpty(storeinfoId)) {
						showToast("请选择门店");
					} else {
						darkblack.setVisibility(View.VISIBLE);
						popalert = new Alert_Pop(getApplicationContext(),
								itemsOnClick_commit, "确定要提交申请吗");
						popalert.setOnDismissListener(new poponDismissListener());
						popalert.showAtLocation(call_service, Gravity.CENTER, 0,
								0);
					}
				}
			} else {
				darkblack.setVisibility(View.VISIBLE);
				popalert = new Alert_Pop(getApplicationContext(),
						itemsOnClick_login, "您还未登录，是否先登录");
				popalert.setOnDismissListener(new poponDismissListener());
				popalert.showAtLocation(call_service, Gravity.CENTER, 0, 0);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key does the same reset as the title button, and the event is still passed on
		// to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferencesHelper.setString(getApplicationContext(),
					"storeName", "");
			SharedPreferencesHelper.setString(getApplicationContext(),
					"storeId", "");
			SharedPreferencesHelper.setString(getApplicationContext(),
					"provinceName", "");
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Customer-service popup: the popup and overlay close first, and only the sure button opens
	 * the dialer. ACTION_DIAL only fills in the number and needs no call permission.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			popalert.dismiss();
			darkblack.setVisibility(View.GONE);
			switch (v.getId()) {
			case R.id.popalert_sure:
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:400-000-0000"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Submit confirmation: only the sure button calls commit_car.
	 */
	private OnClickListener itemsOnClick_commit = new OnClickListener() {

		@Override
		public void onClick(View v) {
			popalert.dismiss();
			darkblack.setVisibility(View.GONE);
			switch (v.getId()) {
			case R.id.popalert_sure:
				commit_car();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Used by the confirmation popups and the error popup; it hides the overlay and dismisses the
	 * popup held in popalert.
	 */
	class poponDismissListener implements OnDismissListener {

		@Override
		public void onDismiss() {
			darkblack.setVisibility(View.GONE);
			popalert.dismiss();
		}

	}

	/**
	 * Runs on every close of the plan picker and hides the overlay.
	 */
	class poponDismissListener2 implements OnDismissListener {

		@Override
		public void onDismiss() {
			darkblack.setVisibility(View.GONE);
			popupWindow.dismiss();
			popupWindow = null;
		}

	}

	/**
	 * Login prompt: only the sure button opens the login screen.
	 */
	private OnClickListener itemsOnClick_login = new OnClickListener() {

		@Override
		public void onClick(View v) {
			popalert.dismiss();
			darkblack.setVisibility(View.GONE);
			switch (v.getId()) {
			case R.id.popalert_sure:
				Intent intent = new Intent(getApplicationContext(),
						Activity_Login.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Pixel size of the last detail bitmap, written by the Glide callback in initrequest.
	 */
	double width = 0, height = 0;

	/**
	 * Returns fir divided by sec. Each operand is first rounded up to 8 decimals, then the
	 * quotient is rounded up (away from zero) to 8 decimals, e.g. round(1, 3) gives 0.33333334 and
	 * round(750, 3000) gives 0.25. A sec of zero makes divide throw ArithmeticException.
	 */
	public static double round(double fir, double sec) {
		System.out.println("除法运算=" + fir + "==" + sec);
		BigDecimal bd_fir = new BigDecimal(fir);
		bd_fir = bd_fir.setScale(8, BigDecimal.ROUND_UP);
		BigDecimal bd_sec = new BigDecimal(sec);
		bd_sec = bd_sec.setScale(8, BigDecimal.ROUND_UP);
		return bd_fir.divide(bd_sec, 8, BigDecimal.ROUND_UP).doubleValue();
	}
}
