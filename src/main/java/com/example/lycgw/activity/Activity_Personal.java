/*
 * Shows the personal-center screen: it decides from the stored auth token whether the user is
 * logged in, fetches the user's profile from the server when they are, and routes taps on the menu
 * rows to other screens. onCreate and onRestart both work out the login flag again and, when
 * logged in, call inituserinfo, whose asynchronous callback fills the profile fields some time
 * later. onCreate then builds the views through initview. onClick reads the login flag and those
 * profile fields, so the real-name screen gets whatever the last completed fetch stored.
 */
package com.example.lycgw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lycgw.R;
import com.example.lycgw.net.AccountManager;
import com.example.lycgw.net.NetRequest;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.utils.DataCleanManager;
import com.example.lycgw.utils.SharedPreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Personal extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate so other screens can reach the live instance, and cleared when that instance
     * is destroyed.
     */
    public static Activity_Personal instance=null;

    private LinearLayout user_icon, personal_myshenqing, personal_shiming,
            personal_modifypass, personal_helpcenter, personal_aboutus,
            personal_setting;
    private ImageView usericon;
    private TextView personal_phone;
    /**
     * True only when the auth token is neither "NG" nor empty. It chooses the label and avatar and
     * decides whether the account rows open their screen or the login screen.
     */
    private boolean islogin=false;
    String username,szImei;

    /**
     * The profile fields start as empty strings and false, so extras passed before any fetch
     * completes are empty rather than null.
     */
    String userId = "";
    String realName = "";
    String gender = "";
    String idCard = "";
    String homeProvince = "";
    String homeCity = "";
    String homeArea = "";
    String homeProvinceName = "";
    String homeCityName = "";
    String homeAreaName = "";
    String homeAddress = "";
    String companyName = "";
    String phone = "";
    String password = "";
    String fullAddress = "";
    String fullIdCard = "";
    String encryptedIdCard = "";
    boolean isAuthed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
        setContentView(R.layout.activity_personal);
        DataCleanManager.clearAllCache(getApplicationContext());
        dismissLoadingDialog();
        instance=this;
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // szImei has to be set before inituserinfo runs below, because the profile request sends
        // it.
        szImei = TelephonyMgr.getDeviceId(); 
        username = SharedPreferencesHelper.getString(getApplicationContext(), SharedPreferencesHelper.Field.USERNAME, "");
    	String autn=AccountManager.getAuthToken(getApplicationContext());
        // Log only whether a token exists, never the token itself
        System.out.println("登录状态=="+!(autn.equals("NG")||autn.equals("")));
        // Both "NG" and an empty string count as logged out. For example, a token of "" leaves
        // islogin false and no profile request is sent.
        if (autn.equals("NG")||autn.equals("")) {
			islogin=false;
		}else {
			islogin=true;
	        inituserinfo();
		}
        // initview has to run after islogin is set, because it picks the label text and avatar
        // from it.
        initview();
    }

    @Override
    protected void onRestart() {
    	super.onRestart();
    	// The user may have logged in or out on another screen, so the state is re-read here and
    	// the label and avatar are refreshed.
    	String autn=AccountManager.getAuthToken(getApplicationContext());
        if (autn.equals("NG")||autn.equals("")) {
			islogin=false;
		}else {
			islogin=true;
			inituserinfo();
		}
    	username = SharedPreferencesHelper.getString(getApplicationContext(), SharedPreferencesHelper.Field.USERNAME, "");
        // The views used here already exist, because onRestart only follows an onStop of an
        // instance whose onCreate has run initview.
        if (islogin) personal_phone.setText(username);
		else personal_phone.setText("点击头像登录");
        usericon.setImageDrawable(getResources().getDrawable(islogin ? R.drawable.me_login_head_normal : R.drawable.me_login_head_disable));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this instance, so a newer instance that
        // has already replaced it keeps its reference.
        if (instance == this) instance = null;
    }
    private void initview() {

        user_icon = (LinearLayout) findViewById(R.id.user_icon);
        personal_phone = (TextView) findViewById(R.id.personal_phone);
        personal_myshenqing = (LinearLayout) findViewById(R.id.personal_myshenqing);
        personal_modifypass = (LinearLayout) findViewById(R.id.personal_modifypass);
        personal_helpcenter = (LinearLayout) findViewById(R.id.personal_helpcenter);
        personal_aboutus = (LinearLayout) findViewById(R.id.personal_aboutus);
        personal_shiming = (LinearLayout) findViewById(R.id.personal_shiming);
        personal_setting = (LinearLayout) findViewById(R.id.personal_setting);
        usericon = (ImageView) findViewById(R.id.usericon);
        if (islogin) {
        	personal_phone.setText(username);
            usericon.setImageDrawable(getResources().getDrawable(R.drawable.me_login_head_normal));
        } else {
        	personal_phone.setText("点击头像登录");
            usericon.setImageDrawable(getResources().getDrawable(R.drawable.me_login_head_disable));
        }
        user_icon.setOnClickListener(this);
        personal_myshenqing.setOnClickListener(this);
        personal_modifypass.setOnClickListener(this);
        personal_helpcenter.setOnClickListener(this);
        personal_aboutus.setOnClickListener(this);
        personal_shiming.setOnClickListener(this);
        personal_setting.setOnClickListener(this);
    }

    /**
     * Sends the profile request with the fixed "MKAPI" tag and the device ID. Any status other
     * than "unsuccessful", including a missing status read as "", is handled as success. For
     * example, {"status":"unsuccessful","message":"x"} shows the toast x and leaves every field
     * unchanged.
     */
    private void inituserinfo() {
        RequestService.getUserInfo(getApplicationContext(), "MKAPI", szImei, new NetRequest.RequestListener2() {
			
			@Override
			public void onSuccess(String resultData) {
				dismissLoadingDialog();
		        try {
					JSONObject obj=new JSONObject(resultData);
					String status=obj.optString("status");
					String message=obj.optString("message");
					if (!status.equals("unsuccessful")) {
						// The user object is read as a string and parsed again. If it is missing,
						// optString gives "" and new JSONObject("") throws, so isAuthed has
						// already been updated while the other fields keep their old values.
						String user = obj.optString("user");
						isAuthed = obj.optBoolean("isAuthed");
				        JSONObject object = new JSONObject(user);
				        userId = object.optString("userId");
				        realName = object.optString("realName");
				        gender = object.optString("gender");
				        idCard = object.optString("idCard");
				        homeProvince = object.optString("homeProvince");
				        homeCity = object.optString("homeCity");
				        homeArea = object.optString("homeArea");
				        homeProvinceName = object.optString("homeProvinceName");
				        homeCityName = object.optString("homeCityName");
				        homeAreaName = object.optString("homeAreaName");
				        homeAddress = object.optString("homeAddress");
				        companyName = object.optString("companyName");
				        phone = object.optString("phone");
				        password = object.optString("password");
				        fullAddress = object.optString("fullAddress");
				        fullIdCard = object.optString("fullIdCard");
				        encryptedIdCard = object.optString("encryptedIdCard");
					}else {
						showToast(message);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			
			@Override
			public void onFailed(Exception e, String msg) {
				dismissLoadingDialog();
				// On a network failure the profile fields are left as they were, so a later tap
				// still sends the old or empty values.
				showToast(R.string.please_check_network);
			}
		});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_icon:
            // While logged in, a tap on the avatar does nothing.
            if (!islogin)intenttologin();
                break;
            case R.id.personal_myshenqing:
                if (islogin) {
                    Intent intent_myshenqing=new Intent(getApplicationContext(),Activity_Personal_Myshenqing.class);
                    startActivity(intent_myshenqing);
                } else 	intenttologin();
                break;
            case R.id.personal_shiming:
                if (islogin) {
                    Intent intent_shiming=new Intent(getApplicationContext(),Activity_Personal_Shiming.class);
                    // These extras carry the values from the last successful fetch. Before one
                    // completes, they are empty strings and false.
                    intent_shiming.putExtra("realName", realName);
                    intent_shiming.putExtra("idCard", idCard);
        	        intent_shiming.putExtra("isAuthed", isAuthed);
                    startActivity(intent_shiming);
                } else 	intenttologin();
                break;
            case R.id.personal_modifypass:
                if (islogin) {
            	      Intent intent_modify=new Intent(getApplicationContext(),Activity_Personal_ModifyPass.class);
                      startActivity(intent_modify);
				}else intenttologin();
                break;
            case R.id.personal_helpcenter:
                // Help, about and settings open whatever the login state. The help screen loads
                // the page given in the weburl extra.
                Intent intent_helper=new Intent(getApplicationContext(),Activity_Personal_Helper.class);
                intent_helper.putExtra("weburl", "http://new.m.app-portal.example/problem");
                startActivity(intent_helper);
                break;
            case R.id.personal_aboutus:
              Intent intent_about=new Intent(getApplicationContext(),Activity_Personal_Aboutus.class);
              startActivity(intent_about);
                break;
            case R.id.personal_setting:
            	Intent intent_setting=new Intent(getApplicationContext(),Activity_Personal_Setting.class);
            	startActivity(intent_setting);
            break;
        }
    }

    /**
     * The login screen is started on top of this one, so returning from it goes through onRestart,
     * which refreshes the login state.
     */
    private void intenttologin() {
        Intent intent_login=new Intent(getApplicationContext(),Activity_Login.class);
        startActivity(intent_login);
    }
}
