/*
 * Holds request configuration: two fixed endpoint URLs, an enum of request kinds and static
 * builders that each return a new HashMap of form parameters. Every builder except
 * getDefaultParams starts from getAuthDefaultParams_new, which puts sys, sessionKey and
 * AccountManager's auth token. Each call then adds its own keys, so those three entries are
 * present in all such maps. Keys are server field names and are case-sensitive, so spellings such
 * as carprice beside order_carprice must stay as they are. clearMem is separate and only drops
 * Glide's in-memory image cache.
 */
package com.example.lycgw.net;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

public class NetConfig {

	/** 图片验证码地址，后面接设备号和 &stampToken= */
	public static final String IMAGE_URL = "https://api.carhire.example/v1/api/captcha/image?sys=MKAPI&sessionKey=";

	/** 图片上传地址 */
	public static final String IMAGEUPLOAD = "https://api.carhire.example/v1/api/apply/uploadImages";

	/**
	 * The constants are only names; this class attaches no URL or parameters to any of them.
	 */
	public enum RequestField {
		SERVERTIME, QUECK_LOGIN, LOGIN, ACCESSKEY, RESETPASS, MODIFY_PASS, CARINFO, CARLIST, REGISTER, PRODUCTLIST, PROVINCELIST, STORELIST, APPLYCAR, APPLYCARLIST, SHOUYE, SHIMINGAUTH, PINPAI_ALL, CHECK_MOBILE, MOBILECODE, USER_INFO, WELCOME_IMG, CHECKUPDATE, LOGOUT
	}

	/** 清除图片内存缓存 */
	public static void clearMem(Context context) {
		// Glide requires clearMemory to be called on the main thread.
		Glide.get(context).clearMemory();
	}

	/**
	 * Returns a new empty map without the sys, sessionKey and authToken entries the other builders
	 * add.
	 */
	public static Map<String, String> getDefaultParams(Context context) {
		return new HashMap<String, String>();
	}

	/**
	 * A new map is built on each call, so callers can add keys freely. HashMap accepts null
	 * values, so a null argument is stored as a null entry rather than rejected.
	 */
	public static Map<String, String> getAuthDefaultParams_new(Context context, String sys, String sessionKey) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sys", sys);
		params.put("sessionKey", sessionKey);
		params.put("authToken", AccountManager.getAuthToken(context));
		return params;
	}

	/**
	 * Adds mobile, password and valiCode, giving six entries.
	 */
	public static Map<String, String> getloginParams(Context context, String sys, String sessionKey, String mobile, String password, String valiCode) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("valiCode", valiCode);
		return params;
	}

	/**
	 * Adds mobile and mobileCode, giving five entries.
	 */
	public static Map<String, String> getqueckloginParams(Context context, String sys, String sessionKey, String mobile, String mobileCode) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("mobile", mobile);
		params.put("mobileCode", mobileCode);
		return params;
	}

	/**
	 * Adds five registration fields, giving eight entries.
	 */
	public static Map<String, String> getregisterParams(Context context, String sys, String sessionKey, String mobile, String mobileCode, String password, String channelId, String source) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("mobile", mobile);
		params.put("mobileCode", mobileCode);
		params.put("password", password);
		params.put("channelId", channelId);
		params.put("source", source);
		return params;
	}

	/**
	 * Returns only the three base entries.
	 */
	public static Map<String, String> getTemporaryKey(Context context, String sys, String sessionKey) {
		return getAuthDefaultParams_new(context, sys, sessionKey);
	}

	/**
	 * Adds mobile, giving four entries.
	 */
	public static Map<String, String> checkmobileParams(Context context, String sys, String sessionKey, String mobile) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("mobile", mobile);
		return params;
	}

	/**
	 * Adds mobile and smsType, giving five entries.
	 */
	public static Map<String, String> getduanxinParams(Context context, String sys, String sessionKey, String mobile, String smsType) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("mobile", mobile);
		params.put("smsType", smsType);
		return params;
	}

	/**
	 * Adds mobile, password and mobileCode, giving six entries.
	 */
	public static Map<String, String> getresetpassParams(Context context, String sys, String sessionKey, String mobile, String password, String mobileCode) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("mobileCode", mobileCode);
		return params;
	}

	/**
	 * Adds seven filter and paging values, all as Strings, giving ten entries. A null filter is
	 * stored as a null value, not left out.
	 */
	public static Map<String, String> brandCarListParams(Context context, String sys, String sessionKey, String brandId, String carprice, String firstPay, String monthPay, String page, String pageSize, String order_carprice) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("brandId", brandId);
		params.put("carprice", carprice);
		params.put("firstPay", firstPay);
		params.put("monthPay", monthPay);
		params.put("page", page);
		params.put("pageSize", pageSize);
		params.put("order_carprice", order_carprice);
		return params;
	}

	/**
	 * Adds the car id, giving four entries.
	 */
	public static Map<String, String> carInfoParams_new(Context context, String sys, String sessionKey, String id) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("id", id);
		return params;
	}

	/**
	 * Adds carInfoId, giving four entries.
	 */
	public static Map<String, String> produceParams(Context context, String sys, String sessionKey, String carInfoId) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("carInfoId", carInfoId);
		return params;
	}

	/**
	 * Adds provinceId, giving four entries.
	 */
	public static Map<String, String> storelistParams(Context context, String sys, String sessionKey, String provinceId) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("provinceId", provinceId);
		return params;
	}

	/**
	 * Adds productId and storeinfoId, giving five entries.
	 */
	public static Map<String, String> applycarParams(Context context, String sys, String sessionKey, String productId, String storeinfoId) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("productId", productId);
		params.put("storeinfoId", storeinfoId);
		return params;
	}

	/**
	 * Adds page and pageSize as Strings, giving five entries.
	 */
	public static Map<String, String> applylistParams(Context context, String sys, String sessionKey, String page, String pageSize) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return params;
	}

	/**
	 * Adds realName and idCard, giving five entries.
	 */
	public static Map<String, String> setShimingParams(Context context, String sys, String sessionKey, String realName, String idCard) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("realName", realName);
		params.put("idCard", idCard);
		return params;
	}

	/**
	 * Adds purchaseIntentionId, giving four entries.
	 */
	public static Map<String, String> getuploadfile(Context context, String sys, String sessionKey, String purchaseIntentionId) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("purchaseIntentionId", purchaseIntentionId);
		return params;
	}

	/**
	 * Adds agent, channel and version, giving six entries.
	 */
	public static Map<String, String> checkupdateParams(Context context, String sys, String sessionKey, String agent, String channel, String version) {
		Map<String, String> params = getAuthDefaultParams_new(context, sys, sessionKey);
		params.put("agent", agent);
		params.put("channel", channel);
		params.put("version", version);
		return params;
	}
}
