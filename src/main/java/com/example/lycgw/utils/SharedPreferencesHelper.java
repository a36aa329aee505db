/*
 * Static get and set helpers over one private preferences file called NAME. Each setter writes
 * with commit, so the value is on disk when the call returns, and the call blocks the calling
 * thread until then.
 */
package com.example.lycgw.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

	private static final String NAME = "lycgw";

	/**
	 * Key names for the stored values. Any string key works; these constants only keep the code
	 * that writes a value and the code that reads it in agreement.
	 */
	public static class Field {
		public static final String LOGIN_USERNAME = "login_username";
		public static final String LOGIN_PWD = "login_pwd";
		public static final String USER_AUTH_TOKEN = "user_auth_token";
		public static final String DEVERSE_ID = "deverse_id";
		/** 脱敏手机号 */
		public static final String USERNAME = "user_name";
		public static final String USER_ID = "user_id";
		public static final String IS_OPEN_HF = "is_open_hf";
		public static final String GESTURE_PASSWORD = "gesture_password";
		public static final String ISFIRST = "isfirst";
		public static final String SYSTEMTIME = "systemtime";
	}

	/**
	 * Looked up on every call; the framework hands back the same instance for the same file name.
	 */
	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void setString(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static long getLong(Context context, String key, long defValue) {
		return getSp(context).getLong(key, defValue);
	}

	public static void setLong(Context context, String key, long value) {
		getSp(context).edit().putLong(key, value).commit();
	}
}
