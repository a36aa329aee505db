/*
 * Two static helpers that read device state through a Context: whether the system reports an
 * active network, and the app's own versionCode.
 */
package com.example.lycgw.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceHelper {
	/**
	 * 判断是否有网络连接
	 */
	public static boolean checkNetWork(Context ctx) {
		ConnectivityManager connect = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null result means there is no default network, so any non-null result counts as a
		// connection; the connection state is not checked beyond that.
		NetworkInfo net = connect.getActiveNetworkInfo();
		return (net != null);
	}
	/**
	 * 得到App版本号（versionCode）
	 */
	public static int getVersionCode(Context context) {
		PackageManager packageManager = context.getPackageManager();
		// Stays 0 when the package lookup fails, so 0 is the only value that signals an unknown
		// version.
		int versionCode = 0;
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;

	}
}
