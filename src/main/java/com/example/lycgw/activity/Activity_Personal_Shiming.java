/*
 * Real-name verification screen that either shows an already verified name and ID number or offers
 * a form to submit them. The intent extras realName, idCard and isAuthed, read in onCreate, decide
 * which of the two layouts initview shows. Submitting trims both inputs, requires each to be
 * non-empty and sends them with the device id via RequestService.setShiming; a "successful" reply
 * fills the verified layout with the name and ID from the reply and switches to it. The back arrow
 * and Back key clear the cache and close.
 */
package com.example.lycgw.activity;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lycgw.R;
import com.example.lycgw.net.NetRequest;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.utils.DataCleanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class Activity_Personal_Shiming extends BaseActivity implements View.OnClickListener {

	// 标题
	private ImageView titlebar_left;

	private EditText shiming_name;// 实名认证名字
	private EditText shiming_idcard;// 实名身份证输入框
	private Button shiming_renzheng;// 确认按钮

	private TextView shiming_uname_text;
	private TextView shiming_idcard_text;

	private LinearLayout shiming_no_lay;
	private LinearLayout shiming_yes_lay;

	/**
	 * Trimmed form input sent in the request, kept apart from realName and idCard, which hold the
	 * values shown in the verified layout.
	 */
	private String name = "";
	private String idcard = "";

	String szImei;
	private boolean isAuthed = false;
	
	/**
	 * Start as the intent extras and are replaced by the server's reply after a successful submit.
	 */
	String realName = "";
	String idCard = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peraonal_shiming);

		TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		szImei = TelephonyMgr.getDeviceId();

		realName = getIntent().getStringExtra("realName");
		idCard = getIntent().getStringExtra("idCard");
		// Defaults to false when the extra is absent, so the input form is shown.
		isAuthed = getIntent().getBooleanExtra("isAuthed", false);
		initview();// 控件初始化
	}

	private void initview() {
		shiming_name = (EditText) findViewById(R.id.shiming_name);
		shiming_idcard = (EditText) findViewById(R.id.shiming_idcard);

		shiming_renzheng = (Button) findViewById(R.id.shiming_renzheng);

		shiming_uname_text = (TextView) findViewById(R.id.shiming_uname_text);
		shiming_idcard_text = (TextView) findViewById(R.id.shiming_idcard_text);

		shiming_no_lay = (LinearLayout) findViewById(R.id.shiming_no_lay);
		shiming_yes_lay = (LinearLayout) findViewById(R.id.shiming_yes_lay);

		titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		
		// Verified shows the stored name and ID and hides the form; otherwise only the form is
		// visible.
		if(isAuthed){
			
			System.out.println("请求道的数据=="+realName);
			shiming_uname_text.setText(realName);
			shiming_idcard_text.setText(idCard);
			
			
			shiming_no_lay.setVisibility(View.GONE);
			shiming_yes_lay.setVisibility(View.VISIBLE);
			
		}else{
			
			shiming_yes_lay.setVisibility(View.GONE);
			shiming_no_lay.setVisibility(View.VISIBLE);
		}


		shiming_renzheng.setOnClickListener(this);

		titlebar_left.setOnClickListener(this);

	}

	/**
	 * 请求实名认证
	 */
	private void requestshiming() {
		startLoadingDialog();

		// name and idcard were set and checked non-empty in onClick just before this call.
		RequestService.setShiming(getApplicationContext(), "MKAPI", szImei, name, idcard,
				new NetRequest.RequestListener2() {

					@Override
					public void onSuccess(String resultData) {
						dismissLoadingDialog();
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj.optString("status");
							String message = obj.optString("message");

							// Only "successful" counts as verified and shows the returned name and
							// ID; any other status, even a missing one, shows the message.
							if (!status.equals("successful")) {
								showToast(message);
								
							} else {
								
								// optString returns "" for a missing key, so a reply without these
								// fields shows empty text in the verified layout.
								realName = obj.optString("realName");
								idCard = obj.optString("idCard");
								
								shiming_uname_text.setText(realName);
								shiming_idcard_text.setText(idCard);

								shiming_no_lay.setVisibility(View.GONE);
								shiming_yes_lay.setVisibility(View.VISIBLE);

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
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.titlebar_left:

			// 清空缓存
			DataCleanManager.clearAllCache(getApplicationContext());

			finish();
			break;
		case R.id.shiming_renzheng:
			// Trimmed so entries of only spaces count as empty and are rejected.
			name = shiming_name.getText().toString().trim();
			idcard = shiming_idcard.getText().toString().trim();
			
			// The name is checked before the ID number, so only one missing-field message shows
			// per tap.
			if (TextUtils.isEmpty(name)) {

				showToast("请输入姓名");

			} else if (TextUtils.isEmpty(idcard)) {
				showToast("请输入身份证号");

			} else {

				requestshiming();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back mirrors the title-bar back arrow, clearing the cache before closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// 清空缓存
			DataCleanManager.clearAllCache(getApplicationContext());

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
