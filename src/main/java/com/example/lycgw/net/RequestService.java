/*
 * Static entry points for the app's server calls, each built the same way: a NetConfig helper
 * turns the caller's arguments into a String-to-String parameter map, a fresh NetRequest is made
 * from the same Context, and one of its send methods is called with that map, an endpoint constant
 * and the caller's RequestListener2. The class holds no fields, so calls share no state here and
 * need no set order, and each call gets its own NetRequest. Most calls go through Strings. The
 * ones keyed by a record id (car details, products, stores) use Strings_id and pass the id twice,
 * once into the map and once to the request. The image upload alone uses postFile with a local
 * path.
 */
package com.example.lycgw.net;

import android.content.Context;

import java.util.Map;

public class RequestService {

	
	/**服务器时间*/
	public static void getservertime(Context mContext,NetRequest.RequestListener2 listener){

		// Unlike every other call here, the server-time map is built from the Context alone, with
		// no sys or sessionKey argument.
		Map<String, String> params = NetConfig.getDefaultParams(mContext);
		
		NetRequest request = new NetRequest(mContext);
		
		// The listener is handed straight to NetRequest, so whatever it reports reaches the
		// caller's listener without any handling in this class.
		request.Strings(params, NetConfig.RequestField.SERVERTIME, listener);
		
		
	}

	
	
	
	/*--------------------------登录注册---------------------------------------*/
	/**登录*/
	public static void userlogin(Context mContext,String sys,String sessionKey,String mobile,String password,String valiCode,NetRequest.RequestListener2 listener) {

		// The helper takes sys, sessionKey, mobile, password and valiCode by position and all are
		// Strings, so swapping two arguments still compiles and silently sends the wrong fields.
		Map<String, String> params = NetConfig.getloginParams(mContext,sys,sessionKey, mobile, password,valiCode);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.LOGIN, listener);

	}

	
	
	/**快速登录*/
	public static void quecklogin(Context mContext,String sys,String sessionKey,String mobile,String mobileCode,NetRequest.RequestListener2 listener) {

		// Same shape as login, but the SMS code mobileCode takes the place of password and
		// valiCode, and the request goes to QUECK_LOGIN.
		Map<String, String> params = NetConfig.getqueckloginParams(mContext,sys,sessionKey, mobile, mobileCode);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.QUECK_LOGIN, listener);

	}
	
	
	/**注册*/
	public static void userRegister(Context mContext,String sys,String sessionKey,String mobile,String mobileCode,String password,String channelId,String source,NetRequest.RequestListener2 listener) {

		// channelId and source are forwarded into the register map after the phone, SMS code and
		// password. Because all of them are untyped Strings, their order must match
		// getregisterParams.
		Map<String, String> params = NetConfig.getregisterParams(mContext,sys,sessionKey, mobile, mobileCode,password,channelId,source);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.REGISTER, listener);

	}
	
	
	/**获得临时accesskey*/
	public static void getTemporaryKey(Context mContext,String sys,String sessionKey,NetRequest.RequestListener2 listener) {

		// Only sys and sessionKey go into this map; the ACCESSKEY endpoint alone tells this call
		// apart from the others that take no extra arguments.
		Map<String, String> params = NetConfig.getTemporaryKey(mContext,sys,sessionKey);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.ACCESSKEY, listener);

	}
	
	/**检查手机号是否存在*/
	public static void checkmobil(Context mContext,String sys,String sessionKey,String mobile,NetRequest.RequestListener2 listener) {

		Map<String, String> params = NetConfig.checkmobileParams(mContext,sys,sessionKey, mobile);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.CHECK_MOBILE, listener);

	}
	
	
	/**获取短信验证码*/
	public static void getDuanxin(Context mContext,String sys,String sessionKey,String mobile,String smsType,NetRequest.RequestListener2 listener) {

		// The caller chooses the kind of code through smsType, while the endpoint is the same
		// MOBILECODE for every kind.
		Map<String, String> params = NetConfig.getduanxinParams(mContext,sys,sessionKey, mobile,smsType);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.MOBILECODE, listener);

	}
	
	
	/**忘记密码修改密码*/
	public static void resetpass(Context mContext,String sys,String sessionKey,String mobile,String password,String mobileCode ,NetRequest.RequestListener2 listener) {

		// The order differs from userRegister here: password comes before mobileCode, while
		// userRegister passes mobileCode first.
		Map<String, String> params = NetConfig.getresetpassParams(mContext,sys,sessionKey, mobile,password,mobileCode);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.RESETPASS, listener);

	}

	/**获取用户信息*/
	public static void getUserInfo(Context mContext,String sys,String sessionKey,NetRequest.RequestListener2 listener) {

		// getAuthDefaultParams_new carries only sys and sessionKey. getUserInfo, Logout,
		// provinceList, firstPage, allpinpai and welcomimage all share it and differ only by their
		// endpoint constant.
		Map<String, String> params = NetConfig.getAuthDefaultParams_new(mContext,sys,sessionKey);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.USER_INFO, listener);

	}
	
	/**退出登录*/
	public static void Logout(Context mContext,String sys,String sessionKey,NetRequest.RequestListener2 listener) {

		// The map is the same as in getUserInfo; only the LOGOUT endpoint differs.
		Map<String, String> params = NetConfig.getAuthDefaultParams_new(mContext,sys,sessionKey);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.LOGOUT, listener);

	}
	
	
	
	
	/*--------------------------首页---------------------------------------*/
	
	
	/**车辆列表查询*/
	public static void brandCarList(Context mContext,String sys,String sessionKey,String brandId,String carprice,String firstPay,String monthPay,String page,String pageSize,String order_carprice,NetRequest.RequestListener2 listener) {

		// The filters and paging values are all Strings and are forwarded unchanged, so no number
		// conversion or range check happens at this level.
		Map<String, String> params = NetConfig.brandCarListParams(mContext,sys,sessionKey, brandId, carprice,firstPay,monthPay,page,pageSize,order_carprice);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.CARLIST, listener);

	}
	
	
	/*车辆详情*/
	public static void carInfo(Context mContext,String sys,String sessionKey,String id, NetRequest.RequestListener2 listener) {

		// The same id feeds both this map and Strings_id below.
		Map<String, String> params = NetConfig.carInfoParams_new(mContext,sys,sessionKey,id);
		NetRequest request = new NetRequest(mContext);
		// Strings_id rather than Strings is used for the three calls that take a record id:
		// carInfo, productList and storeList.
		request.Strings_id(params, NetConfig.RequestField.CARINFO,id, listener);

	}
	
	
	/**产品列表查询*/
	public static void productList(Context mContext,String sys,String sessionKey, String carInfoId,NetRequest.RequestListener2 listener) {

		// carInfoId picks the car whose products are listed; it is given to produceParams and
		// again to Strings_id.
		Map<String, String> params = NetConfig.produceParams(mContext,sys,sessionKey, carInfoId);
		NetRequest request = new NetRequest(mContext);
		request.Strings_id(params,NetConfig.RequestField.PRODUCTLIST,carInfoId, listener);

	}

	
	
	/*--------------------------4s店---------------------------------------*/
	
	/**省份列表*/
	public static void provinceList(Context mContext,String sys,String sessionKey,NetRequest.RequestListener2 listener) {

		Map<String, String> params = NetConfig.getAuthDefaultParams_new(mContext,sys,sessionKey);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.PROVINCELIST, listener);

	}

	
	
	/**4s店列表*/
	public static void storeList(Context mContext,String sys,String sessionKey,String provinceId,NetRequest.RequestListener2 listener) {

		// provinceId narrows the store list and, as in carInfo, is also passed to Strings_id.
		Map<String, String> params = NetConfig.storelistParams(mContext,sys,sessionKey,provinceId);
		NetRequest request = new NetRequest(mContext);
		request.Strings_id(params, NetConfig.RequestField.STORELIST,provinceId, listener);

	}
	
	
	/**申请购车*/
	public static void applyCar(Context mContext,String sys,String sessionKey,String productId,String storeinfoId,NetRequest.RequestListener2 listener) {

		// Both ids go only into the map, so plain Strings is used here rather than Strings_id.
		Map<String, String> params = NetConfig.applycarParams(mContext,sys,sessionKey,productId,storeinfoId);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.APPLYCAR, listener);

	}
	
	
	
	/**申请购车列表*/
	public static void applyCarList(Context mContext,String sys,String sessionKey,String page,String pageSize,NetRequest.RequestListener2 listener) {

		// The list is paged the same way as brandCarList: page and pageSize pass through as
		// Strings.
		Map<String, String> params = NetConfig.applylistParams(mContext,sys,sessionKey,page,pageSize);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.APPLYCARLIST, listener);

	}
	
	
	
	/*--------------------------首页---------------------------------------*/
	/**轮播图信息*/
	
	public static void firstPage(Context mContext,String sys,String sessionKey,NetRequest.RequestListener2 listener) {

		Map<String, String> params = NetConfig.getAuthDefaultParams_new(mContext,sys,sessionKey);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.SHOUYE, listener);

	}
	
	
	/**品牌信息*/
	public static void allpinpai(Context mContext,String sys,String sessionKey,NetRequest.RequestListener2 listener) {

		Map<String, String> params = NetConfig.getAuthDefaultParams_new(mContext,sys,sessionKey);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.PINPAI_ALL, listener);

	}
	
	
	/*--------------------------实名认证---------------------------------------*/

	
	/**个人实名认证*/
	public static void setShiming(Context mContext,String sys,String sessionKey,String realName,String idCard,NetRequest.RequestListener2 listener) {

		// realName and idCard are not checked here, so any format check has to happen before this
		// call.
		Map<String, String> params = NetConfig.setShimingParams(mContext,sys,sessionKey,realName,idCard);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.SHIMINGAUTH, listener);

	}
	

	
	
	
	
/*--------------------------图片上传接口---------------------------------------*/

	
	/**图片上传接口*/
	
	public static void uploadfile(Context mContext,String sys,String sessionKey,String purchaseIntentionId,String path,NetRequest.RequestListener2 listener) {

		// The map carries purchaseIntentionId only. The file itself is named by path, which goes
		// to postFile.
		Map<String, String> params = NetConfig.getuploadfile(mContext,sys,sessionKey,purchaseIntentionId);
		NetRequest request = new NetRequest(mContext);
		// This is the only call that uses NetConfig.IMAGEUPLOAD instead of a RequestField
		// constant, and postFile instead of Strings. The two trailing 1 arguments are passed as
		// they stand.
		request.postFile(params, NetConfig.IMAGEUPLOAD, path,1,1,listener);

	}

	
	
	
/*--------------------------版本更新---------------------------------------*/

	
	/**版本更新*/
	
	public static void checkupdate(Context mContext,String sys,String sessionKey,String agent,String channel,String version,NetRequest.RequestListener2 listener) {

		// agent, channel and version go into the map in that order, after sys and sessionKey.
		Map<String, String> params = NetConfig.checkupdateParams(mContext,sys,sessionKey,agent,channel,version);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.CHECKUPDATE, listener);

	}
	
	
	
	
/*--------------------------欢迎页图片---------------------------------------*/

	/**欢迎页图片*/
	public static void welcomimage(Context mContext,String sys,String sessionKey,NetRequest.RequestListener2 listener) {

		Map<String, String> params = NetConfig.getAuthDefaultParams_new(mContext,sys,sessionKey);
		NetRequest request = new NetRequest(mContext);
		request.Strings(params, NetConfig.RequestField.WELCOME_IMG, listener);

	}

}
