/*
 * Stand-in for the JPush client's cn.jpush.android.api.JPushInterface. The push service (native
 * libraries, its provider's servers) is not rebuilt: only the four static calls the screens make,
 * doing nothing but a log line in init.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		Log.d("JPushInterface", "push service stand-in: init does nothing");
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
