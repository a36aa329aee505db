/*
 * Runs a two-step password reset screen. Step one takes a phone number and an SMS code; its button
 * asks the server to send the code and starts a one-minute count-down on that button. The title
 * bar's right text moves to step two once both fields are filled. Step two takes the new password
 * twice, checks it locally, and sends it to the server with the phone number, code and device ID.
 * The commitposition flag selects the step, and init_commit_select applies it to the views. Back,
 * from the title bar or the key, returns from step two to step one, or from step one clears the
 * cache and closes.
 */
package com.example.lycgw.activity;

import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.lycgw.R;
import com.example.lycgw.net.NetRequest;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.ui.view.TitleView;
import com.example.lycgw.utils.DataCleanManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_ForgetPass extends BaseActivity implements
		View.OnClickListener {
	private TitleView title_bar;
	/**
	 * False means step one (phone and code) and true means step two (new password); each change is
	 * followed by init_commit_select so the views match.
	 */
	private boolean commitposition = false;
	private LinearLayout resetpass_fir_lay, resetpass_sec_lay;
	private EditText resetpass_fir_phonenum, resetpass_fir_duanxin,
			resetpass_sec_password, resetpass_sec_passwordagain;
	private Button resetpass_fir_get_duanxin, reset_pass_next;
	private String account_text = "";
	private String duanxin_text = "";
	private String newpass_text = "";
	private String newpassagain_text = "";
	/**
	 * Read once in onCreate and sent with both the code request and the reset request.
	 */
	String szImei;
	public static Activity_Login instance = null;
	/**
	 * Seconds left in the count-down. It is shared by the timer thread, the posted UI updates and
	 * onDestroy, and is set back to 60 when a count-down ends.
	 */
	public int T = 60;
	/**
	 * Created with the activity on the main thread, so runnables posted from the timer thread
	 * change the button on the UI thread.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pass);
		TelephonyManager TelephonyMgr = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		szImei = TelephonyMgr.getDeviceId();
		inittitleview();
		initview();

	}

	private void inittitleview() {
		title_bar = (TitleView) findViewById(R.id.title_bar);
		title_bar.setTitlebar_left_clicklistener(this);
		title_bar.setTitlebar_right_text_clicklistener(this);
		title_bar.setTitlebar_title_text("忘记密码");
		title_bar.setTitlebar_left_isshow(true);
		title_bar.setTitlebar_right_isshow(false);
		title_bar.setTitlebar_right_text_isshow(true);
		title_bar.setTitlebar_left_bg(getResources().getDrawable(
				R.drawable.nav_direction_back));
		title_bar.setTitlebar_right_text_clicklistener(this);
		// This right-hand text acts as step one's next button; its clicks arrive in onClick under
		// titlebai_text_right.
		title_bar.setTitlebar_right_text("下一步");
	}

	private void initview() {
		resetpass_fir_lay = (LinearLayout) findViewById(R.id.resetpass_fir_lay);
		resetpass_sec_lay = (LinearLayout) findViewById(R.id.resetpass_sec_lay);
		resetpass_fir_phonenum = (EditText) findViewById(R.id.resetpass_fir_phonenum);
		resetpass_fir_duanxin = (EditText) findViewById(R.id.resetpass_fir_duanxin);
		resetpass_fir_get_duanxin = (Button) findViewById(R.id.resetpass_fir_get_duanxin);

		resetpass_sec_password = (EditText) findViewById(R.id.resetpass_sec_password);
		resetpass_sec_passwordagain = (EditText) findViewById(R.id.resetpass_sec_passwordagain);
		reset_pass_next = (Button) findViewById(R.id.reset_pass_next);
		resetpass_fir_get_duanxin.setOnClickListener(this);
		reset_pass_next.setOnClickListener(this);
	}

	/**
	 * The reset_pass_next button is visible only in step two and the title's right text only in
	 * step one, so each step has exactly one way forward.
	 */
	private void init_commit_select() {
		if (commitposition) {
			resetpass_fir_lay.setVisibility(View.GONE);
			resetpass_sec_lay.setVisibility(View.VISIBLE);
			reset_pass_next.setVisibility(View.VISIBLE);
			reset_pass_next.setText("");
			title_bar.setTitlebar_right_text_isshow(false);
		} else {
			resetpass_fir_lay.setVisibility(View.VISIBLE);
			resetpass_sec_lay.setVisibility(View.GONE);
			reset_pass_next.setText("");
			title_bar.setTitlebar_right_text_isshow(true);
			reset_pass_next.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the phone and code stored when step one was left and the password checked just before;
	 * the code is first checked by the server here, not when moving between steps.
	 */
	private void request_reset() {
		startLoadingDialog();
		RequestService.resetpass(getApplicationContext(), "MKAPI", szImei,
				account_text, newpass_text, duanxin_text,
				new NetRequest.RequestListener2() {
					@Override
					public void onSuccess(String resultData) {
						dismissLoadingDialog();
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj.optString("status");
							String message = obj.optString("message");
							// Only the exact status "successful" counts as done; on success the
							// cache is cleared and the screen closes, on any other status the
							// server's message is shown. A body that is not JSON shows the
							// network message.
							if (status.equals("successful")) {
								showToast("密码重置成功");
								DataCleanManager
										.clearAllCache(getApplicationContext());
								finish();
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
						dismissLoadingDialog();
						showToast(R.string.please_check_network);

					}
				});
	}

	private void requestduanxin() {
		startLoadingDialog();

		// The "ForgotPassword" argument is passed with the phone number to the code request.
		RequestService.getDuanxin(getApplicationContext(), "MKAPI", szImei,
				account_text, "ForgotPassword",
				new NetRequest.RequestListener2() {
					@Override
					public void onSuccess(String resultData) {
						dismissLoadingDialog();
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj.optString("status");
							String message = obj.optString("message");
							if (status.equals("successful")) {
								showToast("验证码发送成功");
								new Thread(new MyCountDownTimer()).start(); // 开启验证码读秒线程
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
						dismissLoadingDialog();
						showToast(R.string.please_check_network);

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resetpass_fir_get_duanxin:
			// The phone number is re-read and trimmed on each press, so an edit after an earlier
			// send is used.
			account_text = resetpass_fir_phonenum.getText().toString().trim();
			if (TextUtils.isEmpty(account_text)) {
				showToast("请输入手机号");
			} else {
				requestduanxin();
			}
			break;
		// From step two this returns to step one and keeps what was typed; from step one it clears
		// the cache and closes the screen.
		case R.id.titlebar_left:
			if (commitposition) {
				commitposition = false;
				init_commit_select();
			} else if (!commitposition) {
				DataCleanManager.clearAllCache(getApplicationContext());
				finish();
				System.out.println("2222222");
			}
			break;
		case R.id.titlebai_text_right:
			if (!commitposition) {
				// The code is only checked to be non-empty here; unlike the phone number it is not
				// trimmed.
				duanxin_text = resetpass_fir_duanxin.getText().toString();
				account_text = resetpass_fir_phonenum.getText().toString()
						.trim();
				if (TextUtils.isEmpty(account_text)) {
					showToast("请输入手机号");
				} else if (TextUtils.isEmpty(duanxin_text)) {
					showToast("请输入短信验证码");
				} else {
					commitposition = true;
					init_commit_select();
				}

			}

			break;
		case R.id.reset_pass_next:
			newpass_text = resetpass_sec_password.getText().toString().trim();
			newpassagain_text = resetpass_sec_passwordagain.getText()
					.toString().trim();

			if (TextUtils.isEmpty(newpass_text)) {
				showToast("请输入新密码");
			} else if (TextUtils.isEmpty(newpassagain_text)) {
				showToast("请再次输入新密码");
			} else if (!newpass_text.equals(newpassagain_text)) {
				showToast("两次密码输入不一致");
			} else if (newpass_text.length() >= 6 && newpass_text.length() <= 20) {
				request_reset();
			} else {
				showToast("密码为6-20字符");
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the title bar's back button, so both routes behave the same.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println(commitposition);
			if (commitposition) {
				commitposition = false;
				init_commit_select();
			} else if (!commitposition) {
				DataCleanManager.clearAllCache(getApplicationContext());
				finish();
			}
		}
		// Only Back is consumed; other keys, such as volume, reach the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}

	/**
	 * Runs off the UI thread. Each pass posts a label showing T, sleeps one second, then
	 * decrements T. Starting from 60 this gives 60 passes, after which the button is made
	 * clickable again with a retry label.
	 */
	class MyCountDownTimer implements Runnable {
		@Override
		public void run() {
			while (T > 0) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						resetpass_fir_get_duanxin.setClickable(false);
						resetpass_fir_get_duanxin.setText(T + "秒后重试");
					}

				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				T--;
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					resetpass_fir_get_duanxin.setClickable(true);
					resetpass_fir_get_duanxin.setText("重新获取");
				}
			});
			// Restores the full minute so the next successful send counts from 60 again.
			T = 60;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the count-down thread within a second, so it no longer holds this screen.
		T = 0;
	}

}
