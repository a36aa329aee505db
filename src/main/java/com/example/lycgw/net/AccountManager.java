/*
 * Reads and writes login-related values through SharedPreferencesHelper. A user counts as logged
 * in when a non-empty auth token is stored. logout clears the username, user id and token and
 * turns off IS_OPEN_HF, after which isLogin and checkLogin report false. The gesture password and
 * device id are plain reads and writes of stored strings with an empty-string default.
 */
package com.example.lycgw.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.lycgw.utils.SharedPreferencesHelper;

public class AccountManager {
    public static final String CHECK_LOGIN = "check_login";

    /**
     * 检测是否登录
     */
    public static final boolean isLogin(Context context) {
        String authToken = getAuthToken(context);
        // A missing token reads back as the empty-string default, so both an absent token and a
        // blank stored token count as logged out.
        if (TextUtils.isEmpty(authToken)) {
            return false;
        } else
            return true;
    }

    /**
     * 保存用户的登录账号；密码不以明文存入偏好设置，已存的会被清除
     * 
     * @param context
     * @param usename
     * @param pwd
     */
    public static void saveLoginData(Context context, String usename, String pwd) {
    	SharedPreferencesHelper.setString(context, SharedPreferencesHelper.Field.LOGIN_USERNAME, usename);
    	SharedPreferencesHelper.setString(context, SharedPreferencesHelper.Field.LOGIN_PWD, "");
    }

    /**
     * 获取当前用户的g_token
     * 
     * @param context
     * @return
     */
    public static String getAuthToken(Context context) {
        return SharedPreferencesHelper.getString(context, SharedPreferencesHelper.Field.USER_AUTH_TOKEN, "");
    }

    public static String getDEVICE_ID(Context context) {
        return SharedPreferencesHelper.getString(context, SharedPreferencesHelper.Field.DEVERSE_ID, "");
    }

    public static void logout(Context context) {
    	SharedPreferencesHelper.setString(context, SharedPreferencesHelper.Field.USERNAME, "");
    	SharedPreferencesHelper.setString(context, SharedPreferencesHelper.Field.USER_ID, "");
    	// Clearing the token here is what makes isLogin return false afterwards; the login
    	// username saved under LOGIN_USERNAME is left as it is.
    	SharedPreferencesHelper.setString(context, SharedPreferencesHelper.Field.USER_AUTH_TOKEN, "");
    	SharedPreferencesHelper.setBoolean(context, SharedPreferencesHelper.Field.IS_OPEN_HF, false);
    }

    public static void setGesturePassword(Context context, String pwd) {
    	SharedPreferencesHelper.setString(context, SharedPreferencesHelper.Field.GESTURE_PASSWORD, pwd);
    }

	public static String getGesturePassword(Context context) {
		return SharedPreferencesHelper.getString(context, SharedPreferencesHelper.Field.GESTURE_PASSWORD, "");
	}
	
	public static boolean checkLogin(Context context) {
		if (!isLogin(context)) {
			// Toast creation is wrapped so that a failure while showing it is only printed, and
			// the method still returns false.
			try {
				Toast.makeText(context, "跳转到登陆界面", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		return true;
	}

}
