/*
 * Settings screen that shows the app version and cache size, offers cache clearing, and shows a
 * logout row only while an auth token is stored. Login state is worked out from
 * AccountManager.getAuthToken in onCreate and again in onRestart, and initview re-applies it to
 * the view each time. Logout runs in steps: the row opens an Alert_Pop over a dim overlay, its
 * confirm button calls init_logout, and a successful reply clears the stored token, opens
 * Activity_Login, clears the cache and closes this screen. The back arrow and Back key clear the
 * cache and close.
 */
package com.example.lycgw.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lycgw.R;
import com.example.lycgw.net.AccountManager;
import com.example.lycgw.net.NetRequest;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.ui.view.Alert_Pop;
import com.example.lycgw.ui.view.TitleView;
import com.example.lycgw.utils.DataCleanManager;
import com.example.lycgw.utils.SharedPreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class Activity_Personal_Setting extends BaseActivity implements View.OnClickListener {
    // 标题栏
    private TitleView title_bar;
    private LinearLayout logout;// 退出
    private LinearLayout personal_clear;// 清理缓存

    /**
     * Dim overlay made visible while the confirm popup is open and hidden on confirm or any
     * dismissal.
     */
    private View darkblack;
    private Alert_Pop popalert;

    private TextView crachsize;// 缓存大小
    private TextView app_version;// 版本号

    String szImei;
    private boolean islogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_peraonal_setting);

	TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
	szImei = TelephonyMgr.getDeviceId();

	String autn = AccountManager.getAuthToken(getApplicationContext());
	// A token of "NG" or "" counts as logged out; any other value counts as logged in.
	if (autn.equals("NG") || autn.equals("")) {
	    islogin = false;
	} else {
	    islogin = true;
	}

	inittitleview();// 初始化标题栏

	initview();// 控件初始化

    }

    @Override
    protected void onRestart() {
	super.onRestart();

	// Recomputed on every restart, then initview runs again so the logout row, version and cache
	// size reflect the current state.
	String autn = AccountManager.getAuthToken(getApplicationContext());
	if (autn.equals("NG") || autn.equals("")) {
	    islogin = false;
	} else {
	    islogin = true;
	}

	initview();// 控件初始化
    }

    /**
     * 标题栏
     */
    private void inittitleview() {
	title_bar = (TitleView) findViewById(R.id.title_bar);
	title_bar.setTitlebar_left_clicklistener(this);

	title_bar.setTitlebar_title_text("设置");
	title_bar.setTitlebar_left_isshow(true);
	title_bar.setTitlebar_right_isshow(false);
	title_bar.setTitlebar_right_text_isshow(false);

	title_bar.setTitlebar_left_bg(getResources().getDrawable(R.drawable.nav_direction_back));
    }

    private void initview() {
	darkblack = findViewById(R.id.darkblack);

	logout = (LinearLayout) findViewById(R.id.logout);
	personal_clear = (LinearLayout) findViewById(R.id.personal_clear);

	crachsize = (TextView) findViewById(R.id.crachsize);

	app_version = (TextView) findViewById(R.id.app_version);

	logout.setOnClickListener(this);
	personal_clear.setOnClickListener(this);

	// A logged-out user never sees the logout row, so init_logout is only reachable while a token
	// is stored.
	if (islogin) {
	    logout.setVisibility(View.VISIBLE);
	} else {
	    logout.setVisibility(View.GONE);
	}

	// If the version lookup throws, the error is only logged and the label keeps its layout text.
	try {
	    PackageManager manager = this.getPackageManager();

	    PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);

	    String version = info.versionName;

	    app_version.setText("当前版本：  " + version);

	} catch (Exception e) {
	    e.printStackTrace();
	}

	try {

	    // Appending "" turns the size value into the label string; any exception leaves the old
	    // text.
	    crachsize.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()) + "");
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    /**
     * 退出登录
     */
    private void init_logout() {
	startLoadingDialog();

	RequestService.Logout(getApplicationContext(), "MKAPI", szImei, new NetRequest.RequestListener2() {

	    @Override
	    public void onSuccess(String resultData) {
		dismissLoadingDialog();
		try {
		    JSONObject obj = new JSONObject(resultData);
		    String status = obj.optString("status");
		    String message = obj.optString("message");

		    if (status.equals("successful")) {

			// Storing "" makes the login check above treat the user as logged out on the next
			// start or restart.
			SharedPreferencesHelper.setString(getApplicationContext(), SharedPreferencesHelper.Field.USER_AUTH_TOKEN, "");

			// The login screen is started before this one finishes, so the user lands on it after
			// logout.
			Intent intent_login = new Intent(getApplicationContext(), Activity_Login.class);
			startActivity(intent_login);
			// 清空缓存
			DataCleanManager.clearAllCache(getApplicationContext());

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

    @Override
    public void onClick(View view) {
	switch (view.getId()) {
	case R.id.titlebar_left:

	    // 清空缓存
	    DataCleanManager.clearAllCache(getApplicationContext());

	    finish();
	    break;
	case R.id.logout:
	    darkblack.setVisibility(View.VISIBLE);
	    // itemsOnClick handles the popup's buttons; only popalert_sure leads to the logout
	    // request.
	    popalert = new Alert_Pop(getApplicationContext(), itemsOnClick, "确定退出吗");

	    // Hides the overlay whenever the popup closes, including closes that bypass the confirm
	    // button.
	    popalert.setOnDismissListener(new poponDismissListener());

	    popalert.showAtLocation(logout, Gravity.CENTER, 0, 0);
	    break;

	case R.id.personal_clear:
	    try {
		// The toast reports the size before clearing, and the label is then re-read to show the
		// size left afterwards.
		showToast("清理缓存：" + DataCleanManager.getTotalCacheSize(getApplicationContext()));
		DataCleanManager.clearAllCache(getApplicationContext());

		crachsize.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()) + "");
	    } catch (Exception e) {
		e.printStackTrace();
	    }

	    break;
	default:
	    break;
	}

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {

	    // 清空缓存
	    DataCleanManager.clearAllCache(getApplicationContext());

	    finish();
	}
	return super.onKeyDown(keyCode, event);
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

	public void onClick(View v) {
	    // The popup is dismissed for any button press; only the confirm id goes on to log out.
	    popalert.dismiss();
	    switch (v.getId()) {
	    case R.id.popalert_sure:
		darkblack.setVisibility(View.GONE);
		popalert.dismiss();

		init_logout();

		break;

	    default:
		break;
	    }

	}

    };

    class poponDismissListener implements PopupWindow.OnDismissListener {

	@Override
	public void onDismiss() {

	    darkblack.setVisibility(View.GONE);
	    popalert.dismiss();
	}

    }

}
