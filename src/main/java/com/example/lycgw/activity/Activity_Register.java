/*
 * Registration screen: the user types a phone number, asks for a code by SMS, then sends the
 * phone, code and password to create an account. onClick reads and checks the inputs, then calls
 * init_duanxin or register. init_duanxin chains two requests, checkmobil and then getDuanxin, and
 * on success starts MyCountDownTimer on a background thread. That thread shares T with onDestroy
 * and sends button updates to the main thread through mHandler. On a successful register the auth
 * token and a masked user name go to SharedPreferences, result code 100 is set and the screen
 * finishes.
 */
package com.example.lycgw.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.lycgw.R;
import com.example.lycgw.net.NetRequest;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.ui.view.TitleView;
import com.example.lycgw.utils.DataCleanManager;
import com.example.lycgw.utils.SharedPreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

//验证码界面
public class Activity_Register extends BaseActivity implements View.OnClickListener{
	/**
	 * Set in onCreate so other screens can reach the live instance; cleared when that instance is
	 * destroyed.
	 */
	public static Activity_Register instance = null;
	private TitleView title_bar;
	
	private Button register_get_duanxin;
	private EditText register_yanzhengma;
	private EditText register_userphone;
	private EditText register_passwoord;
	private Button register_registerbtn;

	private Bitmap bitmap;
	
	/**
	 * Copied from the inputs on each click. The register success callback reads phonenum again
	 * when it runs, so it uses the value from the latest click.
	 */
	private String phonenum="";
	private String yanzhengma="";
	private String password="";
	/**
	 * Device ID from TelephonyManager, sent as the second argument of every request this screen
	 * makes.
	 */
	String szImei;
	
	/**
	 * Seconds left before the code button can be pressed again. The count-down thread decrements
	 * it, the posted UI updates read it, and the thread sets it back to 60 when its loop ends.
	 */
	public int T=60;
	/**
	 * Created during field setup on the main thread, so runnables posted to it run on the UI
	 * thread and may change the button.
	 */
	private Handler mHandler = new Handler();  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
		setContentView(R.layout.activity_register);
		instance = this;
		   // Read before the views are wired, so szImei is already set when the first click sends
		   // a request.
		   TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		   szImei = TelephonyMgr.getDeviceId();
		inittitleview();
		initview();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only clears the static reference if it still points here, so a newer instance that has
		// already replaced it keeps its own.
		if (instance == this) instance = null;
		// Ends the count-down thread within a second, so it no longer holds this screen.
		T = 0;
	}
	
	private void inittitleview() {
		title_bar=(TitleView) findViewById(R.id.title_bar);
		title_bar.setTitlebar_left_clicklistener(this);
		title_bar.setTitlebar_title_text("注册");
		title_bar.setTitlebar_left_isshow(true);
		title_bar.setTitlebar_right_isshow(false);
		title_bar.setTitlebar_right_text_isshow(false);
		title_bar.setTitlebar_left_bg(getResources().getDrawable(R.drawable.nav_direction_back));
	}
	
	
	private void initview()
	{
		register_yanzhengma=(EditText) findViewById(R.id.register_yanzhengma);
		register_userphone=(EditText) findViewById(R.id.register_userphone);
		register_passwoord=(EditText)findViewById(R.id.register_passwoord);
		register_registerbtn=(Button) findViewById(R.id.register_registerbtn);
		register_get_duanxin=(Button) findViewById(R.id.register_get_duanxin);
		
		register_registerbtn.setOnClickListener(this);
		register_get_duanxin.setOnClickListener(this);
	}
	
	//判断用户手机号是否已注册
	private void init_duanxin()
	{
		// The dialog stays up across both chained requests. Each way out dismisses it once: outer
		// failure, parse error, a status other than successful, a taken number, or either callback
		// of the second request.
		startLoadingDialog();
		RequestService.checkmobil(getApplicationContext(),"MKAPI",
				szImei,phonenum, new NetRequest.RequestListener2() {
					@Override
					public void onSuccess(String resultData) {
						try {
							JSONObject obj=new JSONObject(resultData);
							String status=obj.optString("status");
							String message=obj.optString("message");
							// Only the exact string successful passes; a reply without a status
							// takes the else branch.
							if(status.equals("successful")){
								// optBoolean gives false when the key is absent, so such a reply
								// is treated as a number already registered.
								boolean available=obj.optBoolean("available");
								if(available){
									RequestService.getDuanxin(getApplicationContext(),"MKAPI",szImei,phonenum,"Register",new NetRequest.RequestListener2() {
										@Override
										public void onSuccess(String resultData) {
											dismissLoadingDialog();
											try {
												JSONObject obj=new JSONObject(resultData);
												String status=obj.optString("status");
												String message=obj.optString("message");
												if(status.equals("successful")){
													showToast("验证码发送成功");
													// The button is disabled by the thread's first
													// posted update, not here.
													new Thread(new MyCountDownTimer()).start();
												}else{
													showToast(message);
												}
											} catch (JSONException e) {
												// The loading dialog is already dismissed here.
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
								}else{
									dismissLoadingDialog();
									showToast("手机号已被注册");
								}
							}else{
								dismissLoadingDialog();
								showToast("手机号不可用");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							dismissLoadingDialog();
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
	
	//注册
	private void register()
	{
		startLoadingDialog();
		RequestService.userRegister(getApplicationContext(),"MKAPI",
				szImei,phonenum, yanzhengma,password,"1","", new NetRequest.RequestListener2() {
					@Override
					public void onSuccess(String resultData) {
						// Dismissed before parsing, so the JSONException branch below needs no
						// dismiss of its own.
						dismissLoadingDialog();
						try {
							JSONObject obj=new JSONObject(resultData);
							String status=obj.optString("status");
							String message=obj.optString("message");
							if(status.equals("successful")){
								String AuthToken=obj.optString("authToken");
								showToast("注册成功");
								SharedPreferencesHelper.setString(getApplicationContext(), SharedPreferencesHelper.Field.USER_AUTH_TOKEN,AuthToken);
								// Masks digits 3 to 6 of the number, e.g. 13812345678 becomes
								// 138****5678. substring throws if the number has fewer than 7
								// characters.
								SharedPreferencesHelper.setString(getApplicationContext(), SharedPreferencesHelper.Field.USERNAME,phonenum.substring(0, 3) + "****" + phonenum.substring(7));
								Intent mIntent = new Intent();
								// Code 100 tells the caller that registration succeeded; the
								// title-bar back path finishes without setting a result.
								setResult(100, mIntent);
								// Caches are cleared before finishing, the same as on the back
								// path.
								DataCleanManager.clearAllCache(getApplicationContext());
								finish();
								
							}else{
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
		case R.id.titlebar_left:
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
			break;
		case R.id.register_get_duanxin:
			//获取短信验证码
			phonenum=register_userphone.getText().toString().trim();
			if(TextUtils.isEmpty(phonenum))
			{
				showToast("请输入手机号");
				return;
			}
			init_duanxin();
			break;
		case R.id.register_registerbtn:
			//注册
			phonenum=register_userphone.getText().toString().trim();
			yanzhengma=register_yanzhengma.getText().toString().trim();
			password=register_passwoord.getText().toString().trim();
			if(TextUtils.isEmpty(phonenum))
			{
				showToast("请输入手机号");
				return;
			}
			if(TextUtils.isEmpty(yanzhengma))
			{
				showToast("请输入短信验证码");
				return;
			}
			if(TextUtils.isEmpty(password))
			{
				showToast("请输入密码");
				return;
			}
			
			// Checked after trimming, e.g. " abcde " trims to 5 characters and is rejected,
			// "abcdef" (6) passes, and a 21-character password fails.
			if(password.length()<6||password.length()>20)
			{
				showToast("密码为6-20位字符");
				return;
			}
			register();
			break;

		default:
			break;
		}
	}
	
	
	
    /**
     * 倒计时60秒，一次1秒
     */
	 class MyCountDownTimer implements Runnable {
        /**
         * Each pass posts an update showing T, sleeps a second, then decrements. With T=60 the
         * button shows 60 down to 1 over about a minute. When T reaches 0 the loop ends, the
         * button is made clickable again with new text, and T is reset for the next send.
         */
        public void run() {
        	while (T > 0) {
        		mHandler.post(new Runnable() {
        			@Override
                    public void run() {
                    	register_get_duanxin.setClickable(false);  
                    	register_get_duanxin.setText(T+"秒后重试");          	        	
                    }
                    });
        		try {
        			Thread.sleep(1000);
        			} catch (InterruptedException e) {
        				e.printStackTrace();
        				
        			} 
        		T--;
     	    }
        	mHandler.post(new Runnable(){
                public void run(){
                	register_get_duanxin.setClickable(true);
                	register_get_duanxin.setText("重新获取");
                }
                });
        	// Also runs after onDestroy has set T to 0, so the field is back at 60 once the thread
        	// ends.
        	T = 60;
    	    
      }   
  }
}
