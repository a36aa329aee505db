/*
 * Login screen with two modes: account login (phone, password and image captcha) and quick login
 * (phone and SMS code). The isfastlogin flag, flipped by the switch link, decides which layout is
 * visible, which fields the login button reads and whether login or loginqueck is sent. An SMS
 * code is requested by dragging the slider to its end or by the resend button, and a successful
 * request starts a background thread that counts T down to lock that button. Both login paths
 * treat any status other than "unsuccessful" as success: they store the auth token and a masked
 * phone number in shared preferences, clear the cache and close the screen. The captcha image URL
 * combines the device ID with a time stamp adjusted by a stored server time offset.
 */
package com.example.lycgw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.lycgw.R;
import com.example.lycgw.net.NetConfig;
import com.example.lycgw.net.NetRequest;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.ui.view.Error_Alert_Pop;
import com.example.lycgw.ui.view.TitleView;
import com.example.lycgw.ui.view.VerificationSeekBar;
import com.example.lycgw.utils.DataCleanManager;
import com.example.lycgw.utils.SharedPreferencesHelper;
import com.lidroid.xutils.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆页面
 */
public class Activity_Login extends BaseActivity implements View.OnClickListener,
		TextWatcher {

	private TitleView title_bar;

	/**
	 * Static handle to the live screen, set in onCreate so other screens can reach and close it.
	 */
	public static Activity_Login instance = null;
	private View account_forgetpass_view, darkblack;
	private TextView fase_login, seekbar_text, account_forgetpass;
	private LinearLayout login_fast_lay, login_duanxin_lay, login_account_lay;
	private EditText fast_phonenum, fast_duanxin, account_phonenum,
			account_password, account_yanzhengma;
	private ImageView account_image_yanzheng;
	private Button fast_get_duanxin, login_loginbtn;
	/**
	 * Starts false, so the screen opens in account-and-password mode; loginselect reads it to pick
	 * the layout.
	 */
	private boolean isfastlogin = false;// 是否快捷登陆
	/**
	 * Trimmed copies of the inputs, refreshed from the EditTexts just before each request so the
	 * callbacks read the values that were sent.
	 */
	private String fase_phontnum_text = "", fase_duanxin_text = "",
			account_phontnum_text = "", account_password_text = "",
			account_yanzhengma_text = "";
	private RelativeLayout sb_progress_lay;

	VerificationSeekBar huakuai;

	Error_Alert_Pop popalert; // 错误提示pop

	/**
	 * Device ID sent with every request and embedded in the captcha URL, so the server can pair a
	 * captcha image with the login that uses it.
	 */
	String szImei;// 手机唯一标识

	/**
	 * Seconds left on the SMS resend lock, shared between the count-down thread and the UI posts;
	 * 60 is both the start and the reset value.
	 */
	public int T = 60;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it
	 * touch views on the main thread.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		instance = this;

		overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);

		TelephonyManager TelephonyMgr = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		// Read once here; every later request and captcha URL reuses this value.
		szImei = TelephonyMgr.getDeviceId();
		inittitleview();
		initview();

		// The captcha is loaded at start because the default mode is account login, which needs
		// it.
		inityanzhengm();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebinds the views and listeners when the screen comes back from another activity; the
		// slider listener is set up again each time.
		initview();
	}

	// 初始化标题栏
	private void inittitleview() {
		title_bar = (TitleView) findViewById(R.id.title_bar);

		title_bar.setTitlebar_left_clicklistener(this);
		title_bar.setTitlebar_right_text_clicklistener(this);

		title_bar.setTitlebar_title_text("");

		title_bar.setTitlebar_left_isshow(true);
		title_bar.setTitlebar_right_isshow(false);
		title_bar.setTitlebar_right_text_isshow(true);

		title_bar.setTitlebar_left_bg(getResources().getDrawable(
				R.drawable.nav_direction_back));

	}

	// 初始化视图
	private void initview() {
		darkblack = findViewById(R.id.darkblack);
		account_forgetpass_view = findViewById(R.id.account_forgetpass_view);
		fase_login = (TextView) findViewById(R.id.fase_login);
		login_fast_lay = (LinearLayout) findViewById(R.id.login_fast_lay);
		fast_phonenum = (EditText) findViewById(R.id.fast_phonenum);
		fast_duanxin = (EditText) findViewById(R.id.fast_duanxin);
		fast_get_duanxin = (Button) findViewById(R.id.fast_get_duanxin);
		login_duanxin_lay = (LinearLayout) findViewById(R.id.login_duanxin_lay);

		login_account_lay = (LinearLayout) findViewById(R.id.login_account_lay);
		account_phonenum = (EditText) findViewById(R.id.account_phonenum);
		account_password = (EditText) findViewById(R.id.account_password);
		account_yanzhengma = (EditText) findViewById(R.id.account_yanzhengma);
		account_image_yanzheng = (ImageView) findViewById(R.id.account_image_yanzheng);
		account_forgetpass = (TextView) findViewById(R.id.account_forgetpass);

		seekbar_text = (TextView) findViewById(R.id.seekbar_text);
		login_loginbtn = (Button) findViewById(R.id.login_loginbtn);

		sb_progress_lay = (RelativeLayout) findViewById(R.id.sb_progress_lay);
		huakuai = (VerificationSeekBar) findViewById(R.id.sb_progress);

		huakuai.setOnSeekBarChangeListener(

		new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						if (seekBar.getProgress() != seekBar.getMax()) {

							seekBar.setProgress(0);

							seekbar_text.setVisibility(View.VISIBLE);
						} else {
							huakuai.setEnabled(false);
							fase_phontnum_text = fast_phonenum.getText()
									.toString().trim();
							if (TextUtils.isEmpty(fase_phontnum_text)) {
								showToast("请输入手机号");
								seekBar.setProgress(0);
								huakuai.setEnabled(true);
								seekbar_text.setVisibility(View.VISIBLE);
								login_duanxin_lay.setVisibility(View.GONE);
							} else {
								huakuai.setVisibility(View.GONE);
								sb_progress_lay.setVisibility(View.GONE);
								login_duanxin_lay.setVisibility(View.VISIBLE);
								getduanxin();
							}
						}

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						seekbar_text.setVisibility(View.GONE);
					}
				});

		fase_login.setOnClickListener(this);
		fast_get_duanxin.setOnClickListener(this);
		login_loginbtn.setOnClickListener(this);

		account_image_yanzheng.setOnClickListener(this);
		account_forgetpass.setOnClickListener(this);
	}

	// 切换登陆方式布局
	private void loginselect() {
		// Both branches re-enable the login button with the same selector; only the visible
		// layout, the switch link text and the forgot-password row differ.
		if (isfastlogin) {
			login_fast_lay.setVisibility(View.VISIBLE);
			login_account_lay.setVisibility(View.GONE);
			login_loginbtn.setEnabled(true);
			login_loginbtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.login_button_selector));
			fase_login.setText("账号密码登陆");
			account_forgetpass.setVisibility(View.GONE);
			account_forgetpass_view.setVisibility(View.GONE);
		} else {
			login_fast_lay.setVisibility(View.GONE);
			login_account_lay.setVisibility(View.VISIBLE);
			login_loginbtn.setEnabled(true);
			login_loginbtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.login_button_selector));
			fase_login.setText("快捷登陆");
			account_forgetpass.setVisibility(View.VISIBLE);
			account_forgetpass_view.setVisibility(View.VISIBLE);
			// Switching back to account mode fetches a new captcha image.
			inityanzhengm();
		}
	}

	// 初始化验证码
	private void inityanzhengm() {
		// Stored server time offset; with the default 0 the stamp is just the device clock.
		long sysTime = SharedPreferencesHelper.getLong(this,
				SharedPreferencesHelper.Field.SYSTEMTIME, 0l);
		long stampToken = System.currentTimeMillis();
		// For example, with a device clock of 1000500 ms and a stored value of 500 ms, stampToken
		// becomes 1000000.
		stampToken = stampToken - sysTime;

		String url = NetConfig.IMAGE_URL + szImei + "&stampToken="
				+ stampToken;

		System.out.println("验证码链接==" + url);

		BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
		// BitmapUtils downloads the image asynchronously and sets it on the captcha view when
		// done.
		bitmapUtils.display(account_image_yanzheng, url);
	}

	private void login() {
		startLoadingDialog();

		RequestService.userlogin(getApplicationContext(), "MKAPI", szImei,
				account_phontnum_text, account_password_text,
				account_yanzhengma_text, new NetRequest.RequestListener2() {

					@Override
					public void onSuccess(String resultData) {
						dismissLoadingDialog();
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj.optString("status");
							String message = obj.optString("message");

							// optString returns "" for a missing status, so a reply without a
							// status field also counts as a successful login.
							if (!status.equals("unsuccessful")) {

								String authToken = obj.optString("authToken");

								// The token is stored for later authenticated requests; the phone
								// is masked before storing, e.g. "13812345678" becomes "138" +
								// "****" + "5678".
								SharedPreferencesHelper
										.setString(
												getApplicationContext(),
												SharedPreferencesHelper.Field.USER_AUTH_TOKEN,
												authToken);

								// 隐藏手机号中间四位
								SharedPreferencesHelper
										.setString(
												getApplicationContext(),
												SharedPreferencesHelper.Field.USERNAME,
												account_phontnum_text
														.substring(0, 3)
														+ "****"
														+ account_phontnum_text
																.substring(7));
								overridePendingTransition(
										R.anim.anim_right_in,
										R.anim.anim_left_out);
								// The cache is cleared before finishing, the same step taken on
								// every exit path of this screen.
								DataCleanManager
										.clearAllCache(getApplicationContext());
								finish();

							} else {
								showToast(message);
								// After a rejected login a new captcha image is fetched so the
								// user can try again with a new code.
								inityanzhengm();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast(R.string.please_check_network);
						}

					}

					@Override
					public void onFailed(Exception error, String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});
	}

	private void loginqueck() {
		startLoadingDialog();

		RequestService.quecklogin(getApplicationContext(), "MKAPI", szImei,
				fase_phontnum_text, fase_duanxin_text,
				new NetRequest.RequestListener2() {

					@Override
					public void onSuccess(String resultData) {
						dismissLoadingDialog();
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj.optString("status");
							String message = obj.optString("message");

							// Same success rule as account login; on success the masked
							// quick-login phone is stored as the user name.
							if (!status.equals("unsuccessful")) {

								String authToken = obj.optString("authToken");

								SharedPreferencesHelper
										.setString(
												getApplicationContext(),
												SharedPreferencesHelper.Field.USER_AUTH_TOKEN,
												authToken);

								// 隐藏手机号中间四位
								SharedPreferencesHelper.setString(
										getApplicationContext(),
										SharedPreferencesHelper.Field.USERNAME,
										fase_phontnum_text.substring(0, 3)
												+ "****"
												+ fase_phontnum_text
														.substring(7));

								DataCleanManager
										.clearAllCache(getApplicationContext());
								finish();
								overridePendingTransition(
										R.anim.anim_right_in,
										R.anim.anim_left_out);

							} else {
								// Unlike account login, no captcha is reloaded here because quick
								// login does not use one.
								showToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast(R.string.please_check_network);
						}

					}

					@Override
					public void onFailed(Exception error, String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});
	}

	private void getduanxin() {
		startLoadingDialog();
		// The "Login" argument tags the SMS request with its purpose, alongside the device ID and
		// phone number.
		RequestService.getDuanxin(getApplicationContext(), "MKAPI", szImei,
				fase_phontnum_text, "Login", new NetRequest.RequestListener2() {

					@Override
					public void onSuccess(String resultData) {
						dismissLoadingDialog();
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj.optString("status");
							String message = obj.optString("message");

							if (!status.equals("unsuccessful")) {
								showToast("短信发送成功");
								huakuai.setVisibility(View.GONE);
								sb_progress_lay.setVisibility(View.GONE);
								login_duanxin_lay.setVisibility(View.VISIBLE);
								// Starts the count-down thread only after the server accepts the
								// request, so a rejected request leaves the resend button usable.
								new Thread(new MyCountDownTimer()).start();
							} else {
								showToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast(R.string.please_check_network);
						}
					}

					@Override
					public void onFailed(Exception error, String msg) {
						// Even on a network failure the SMS row is shown, so the user can retry
						// with the resend button instead of the slider.
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
						huakuai.setVisibility(View.GONE);
						sb_progress_lay.setVisibility(View.GONE);
						login_duanxin_lay.setVisibility(View.VISIBLE);
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Single dispatcher for all clicks registered with this activity, including the title bar
		// buttons.
		switch (v.getId()) {
		// Resend button: validates the phone number in the same way the slider does before
		// requesting a code.
		case R.id.fast_get_duanxin:
			fase_phontnum_text = fast_phonenum.getText().toString().trim();
			if (TextUtils.isEmpty(fase_phontnum_text)) {
				showToast("请输入手机号");
			} else {
				getduanxin();
			}
			break;
		case R.id.account_image_yanzheng:
			inityanzhengm();
			break;
		case R.id.login_loginbtn:
			// The mode flag picks which field set is validated; checks stop at the first empty
			// field and show its prompt.
			if (isfastlogin) {
				fase_phontnum_text = fast_phonenum.getText().toString().trim();
				fase_duanxin_text = fast_duanxin.getText().toString().trim();
				if (TextUtils.isEmpty(fase_phontnum_text)) {
					showToast("请输入手机号");
				} else if (TextUtils.isEmpty(fase_duanxin_text)) {
					showToast("请输入短信验证码");
				} else {
					loginqueck();
				}
			} else {
				account_phontnum_text = account_phonenum.getText().toString()
						.trim();
				account_password_text = account_password.getText().toString()
						.trim();
				account_yanzhengma_text = account_yanzhengma.getText()
						.toString().trim();
				if (TextUtils.isEmpty(account_phontnum_text)) {
					showToast("请输入手机号");
				} else if (TextUtils.isEmpty(account_password_text)) {
					showToast("请输入密码");
				} else if (TextUtils.isEmpty(account_yanzhengma_text)) {
					showToast("请输入验证码");
				} else {
					login();
				}

			}
			break;
		// Flips the mode and redraws the layout to match.
		case R.id.fase_login:
			if (isfastlogin) {
				isfastlogin = false;
			} else {
				isfastlogin = true;
			}
			loginselect();
			break;
		case R.id.account_forgetpass:// 忘记密码
			Intent intent_forget = new Intent(getApplicationContext(),
					Activity_ForgetPass.class);
			startActivity(intent_forget);
			overridePendingTransition(R.anim.anim_right_in,
					R.anim.anim_left_out);
			break;

		// Title bar back arrow, which leaves the screen the same way the back key does.
		case R.id.titlebar_left:
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
			break;
		case R.id.titlebai_text_right:// 注册
			Intent intent_rgs = new Intent(getApplicationContext(),
					Activity_Register.class);
			// Opens registration expecting a result, which onActivityResult handles.
			startActivityForResult(intent_rgs, 100);
			overridePendingTransition(R.anim.anim_right_in,
					R.anim.anim_left_out);
			break;

		default:
			break;
		}
	}

	// 获取注册资料啦状态，如果注册成功自动退出登陆界面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code rather than the request code; registration returning 100
		// closes this screen as well.
		switch (resultCode) {
		case 100:
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		init_edittext_changes();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		init_edittext_changes();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	// 密码框是否符合条件改变
	private void init_edittext_changes() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush is told about each resume and pause so its tracking follows this screen's
		// lifecycle.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the count-down thread within a second, so it no longer holds this screen.
		T = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears the cache and finishes, then still passes the key to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 实现系统弹出框dismiss监听
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			darkblack.setVisibility(View.GONE);
			popalert.dismiss();

		}
	}

	/**
	 * Runs on its own thread so the one-second sleeps never block the main thread; all view
	 * changes go through mHandler.
	 */
	class MyCountDownTimer implements Runnable {

		@Override
		public void run() {

			// Each pass shows the remaining seconds, sleeps one second and decrements T, so
			// starting from 60 the label runs down over about 60 seconds.
			while (T > 0) {

				// The posted runnable reads T when it runs on the main thread, not when it is
				// posted.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						fast_get_duanxin.setClickable(false);
						fast_get_duanxin.setText(T + "秒后重试");
					}
				});

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				T--;
			}
			// Once T reaches 0 the button becomes clickable again with the retry label.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					fast_get_duanxin.setClickable(true);
					fast_get_duanxin.setText("重新获取");
				}
			});

			// Resets the counter so the next successful SMS request starts a full 60-second count.
			T = 60;
		}
	}
}
