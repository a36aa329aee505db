/*
 * Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils (not served by Maven Central): only the
 * members the app calls. display hands the loading to Glide 3.7.0 and must run on the main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {

	private Context context;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public void display(ImageView imageView, String url) {
		Glide.with(context).load(url).into(imageView);
	}
}
