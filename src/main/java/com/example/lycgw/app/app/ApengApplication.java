/*
 * Stores the application context in a static field during onCreate so getContext can return it
 * without a Context argument. The field is null until onCreate has run.
 */
package com.example.lycgw.app.app;

import android.app.Application;
import android.content.Context;

public class ApengApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
