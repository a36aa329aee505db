/*
 * Runs the app in a Robolectric host starting from its launcher activity. It finds the LAUNCHER
 * activity through the package manager and starts it. It then keeps idling the main looper until
 * that screen starts another activity or 15 seconds pass. Each screen reached has its visible
 * texts printed and is drawn to a numbered PNG under target/. An intent without a component is
 * printed and dropped, so the chain follows only explicit screens.
 */
package com.example.lycgw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app in its host: starts the manifest's LAUNCHER activity the way a device would, lets the
 * looper and the app's timers run, and follows each screen it opens, printing its texts and saving
 * a picture of it into target/. Run on demand: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void run() throws Exception {
		Host.device();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.example.lycgw");
		// Setting the package limits the match to this app, and the first launcher activity found
		// is the one used.
		String name = Host.app().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
		launch.setClassName("com.example.lycgw", name);
		for (int n = 1; launch != null; n++) {
			Activity activity = Host.start(Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class), launch);
			launch = null;
			// Each round sleeps, idles the main looper so that work posted from other threads
			// runs, and then checks whether the screen has started another activity.
			for (long end = System.currentTimeMillis() + 15000; launch == null
					&& System.currentTimeMillis() < end;) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				launch = shadowOf(activity).getNextStartedActivity();
				if (launch != null && launch.getComponent() == null) {
					System.out.println("  starts " + launch);
					launch = null;
				}
			}
			System.out.println("== " + activity.getClass().getSimpleName());
			View root = activity.getWindow().getDecorView();
			print(root);
			// Draws the decor view into an ARGB bitmap of its laid-out size; NATIVE graphics mode
			// is what makes this a real rendering.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream("target/appstart-" + n + "-"
					+ activity.getClass().getSimpleName() + ".png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}

	/**
	 * Walks the views depth-first, skipping any that are not shown; an empty TextView prints its
	 * hint in brackets instead of its text.
	 */
	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			System.out.println("  " + (text.length() > 0 ? text : "[" + ((TextView) view).getHint() + "]"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
