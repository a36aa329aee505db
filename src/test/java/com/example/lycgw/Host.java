package com.example.lycgw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lycgw.activity.Activity_Login;
import com.example.lycgw.activity.Activity_Register;
import com.example.lycgw.net.NetRequest.RequestListener2;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, as a device and its user give it: the phone-state permission and an IMEI, a
 * running looper, typing and tapping, and the text messages (the API stand-in's log).
 */
public class Host {
	public static final String IMEI = "860000000000001";
	/** The account in stubs/server/catalogue.txt. */
	public static final String MOBILE = "13800138000", PASSWORD = "abc123";
	/** The stand-in's log line for each captcha it draws for this device. */
	public static final String CAPTCHA = "CAPTCHA sessionKey=" + IMEI;
	/**
	 * Every activity created since device() ran, kept so that end() can stop what each one left
	 * running.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void device() {
		// Drops the previous test's screens; only those created in this test are ended after it.
		activities.clear();
		app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle state) {
				activities.add(activity);
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
	}

	/** Each test's host: the device before the test, and after it the end of the app's process. */
	public static TestRule rule() {
		return new ExternalResource() {
			@Override
			protected void before() {
				device();
			}

			@Override
			protected void after() {
				// after() cannot throw checked exceptions, so a failure to end the screens is
				// rethrown unchecked and still fails the test.
				try {
					end();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
	}

	/**
	 * Ends what the screens leave running in real time, as the end of the app's process would: the
	 * SMS count-down threads (each screen's field T) and the home carousel's timer. Otherwise they
	 * post into the next test's main looper.
	 */
	private static void end() throws Exception {
		boolean counting = false;
		for (Activity activity : activities) {
			// Only the concrete class's own fields are seen. A T or executor declared in a
			// superclass is not reached.
			for (Field field : activity.getClass().getDeclaredFields()) {
				field.setAccessible(true);
				if (field.getName().equals("T")) {
					// Setting T to 0 stops a count-down. setInt throws if a field named T is not
					// an int.
					field.setInt(activity, 0);
					counting = true;
				} else if (field.get(activity) instanceof ExecutorService) {
					((ExecutorService) field.get(activity)).shutdownNow();
				}
			}
		}
		// Gives count-down threads 2.5 s of real time to see T at 0 and stop, running what they
		// post on this test's looper. There is no wait when no screen had a T field.
		for (long end = System.currentTimeMillis() + (counting ? 2500 : 0); System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app(), type));
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper (network answers arrive there) until the condition holds. */
	public static void until(String what, Callable<Boolean> condition) throws Exception {
		// Idles before the first check, so a condition that already holds returns without
		// sleeping. Waits 20 s of real time at most; fail() throws and ends the loop.
		for (long end = System.currentTimeMillis() + 20000;; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
		}
	}

	/** Waits for a toast with this text, the newest one. */
	public static void toast(final String text) throws Exception {
		until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String newMobile() {
		// Appends a number from 10000000 to 99999998, which gives an 11-digit mobile. It is
		// random, so it is not guaranteed to be unregistered.
		return "139" + (10000000 + new Random().nextInt(89999999));
	}

	/** Lines of the stand-in's log so far: codes sent after this mark are read with code(). */
	public static int mark() throws Exception {
		// A mark is the log's line count; since(mark) returns the lines appended after it.
		return log().size();
	}

	/** The code of the first log line after the mark that starts with the prefix, e.g. "SMS mobile=139...". */
	public static String code(final String prefix, final int mark) throws Exception {
		// A one-slot array, because the lambda cannot assign a local.
		final String[] found = new String[1];
		until("log line " + prefix, () -> {
			for (String line : since(mark)) {
				if (line.startsWith(prefix)) {
					// Everything after the first "code=" up to the end of the line, trimmed.
					found[0] = line.substring(line.indexOf("code=") + 5).trim();
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	private static List<String> log() throws Exception {
		// The log file is named by the server.log system property and is reread in full on each
		// call.
		return Files.readAllLines(Paths.get(System.getProperty("server.log")), StandardCharsets.UTF_8);
	}

	/** The stand-in's log lines after the mark. */
	public static List<String> since(int mark) throws Exception {
		List<String> lines = log();
		return lines.subList(mark, lines.size());
	}

	/** Makes a call of the app's RequestService and waits for its answer (or "failed <message>"). */
	public static String ask(Consumer<RequestListener2> call) throws Exception {
		// Stays null until a callback runs. An onSuccess(null) therefore keeps waiting until the
		// 20 s timeout.
		final String[] answer = { null };
		call.accept(new RequestListener2() {
			public void onSuccess(String result) {
				answer[0] = result;
			}

			public void onFailed(Exception e, String message) {
				answer[0] = "failed " + message;
			}
		});
		until("answer", () -> answer[0] != null);
		return answer[0];
	}

	/** Taps the view and expects this toast. */
	public static void tap(Activity activity, int id, String toast) throws Exception {
		// Without the reset, an earlier toast with the same text would satisfy the wait at once.
		ShadowToast.reset();
		click(activity, id);
		toast(toast);
	}

	/** The user pulls the list down from its top and lets go (pull to refresh). */
	public static void pull(ListView lv) {
		// Down at y 10, a move to y 600 and a release there, all at x 10.
		for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } })
			lv.onTouchEvent(MotionEvent.obtain(0, 0, move[0], 10, move[1], 0));
	}

	/** No network until the returned connection is given back with online(). */
	public static NetworkInfo offline() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo on = cm.getActiveNetworkInfo();
		// A null active network is what the app reads as offline. The previous value is returned
		// so online() can restore it.
		shadowOf(cm).setActiveNetworkInfo(null);
		return on;
	}

	public static void online(NetworkInfo on) {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on);
	}

	/** Runs the main looper for this long: what the screens' real-time timers do meanwhile happens. */
	public static void waitFor(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// Measured in real time, not looper time; the looper is idled every 50 ms meanwhile.
		until(millis + " ms", () -> System.currentTimeMillis() > end);
	}

	public static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Registers a fresh mobile through the registration screen, which also logs it in. */
	public static String account(String password) throws Exception {
		String mobile = newMobile();
		// The mark is taken before the SMS is requested, so code() finds only this mobile's new
		// code.
		int mark = mark();
		Activity_Register register = start(Activity_Register.class);
		type(register, R.id.register_userphone, mobile);
		click(register, R.id.register_get_duanxin);
		type(register, R.id.register_yanzhengma, code("SMS mobile=" + mobile, mark));
		type(register, R.id.register_passwoord, password);
		click(register, R.id.register_registerbtn);
		// A successful registration finishes the screen.
		until("registered", register::isFinishing);
		return mobile;
	}

	/** Logs in through the password login screen, reading the captcha as the user sees it. */
	public static void login(String mobile, String password) throws Exception {
		// The login screen draws its captcha when it starts, so the mark must come before start().
		int mark = mark();
		final Activity_Login login = start(Activity_Login.class);
		String captcha = code(CAPTCHA, mark);
		type(login, R.id.account_phonenum, mobile);
		type(login, R.id.account_password, password);
		type(login, R.id.account_yanzhengma, captcha);
		click(login, R.id.login_loginbtn);
		until("login", () -> login.isFinishing());
	}
}
