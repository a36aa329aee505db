/*
 * Drives the login screen's two modes: password login with an image captcha, and quick login with
 * an SMS code sent after sliding a seek bar. Captcha and SMS codes are read from the server's log
 * after a mark taken just before the step that produces them, so older lines are never matched.
 * Each successful path ends the same way: the screen finishes, the auth token is non-empty and the
 * masked phone number is stored as the user name.
 */
package com.example.lycgw;

import static com.example.lycgw.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.example.lycgw.activity.*;
import com.example.lycgw.net.AccountManager;
import com.example.lycgw.utils.SharedPreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public final TestRule host = Host.rule();

	/**
	 * The stored user name, or empty when absent; after logging in as 13800138000 it is
	 * 138****8000, the first three and last four digits with four stars between.
	 */
	private static String user() {
		return SharedPreferencesHelper.getString(app(), SharedPreferencesHelper.Field.USERNAME, "");
	}

	@Test
	public void passwordLogin() throws Exception {
		int mark = mark();
		Activity_Login a = start(Activity_Login.class);
		// The screen draws a captcha as it opens, and tapping the image draws another; each is
		// logged with this device's IMEI as session key.
		code(CAPTCHA, mark);
		mark = mark();
		click(a, R.id.account_image_yanzheng);
		code(CAPTCHA, mark);
		tap(a, R.id.login_loginbtn, "请输入手机号");
		type(a, R.id.account_phonenum, MOBILE);
		tap(a, R.id.login_loginbtn, "请输入密码");
		type(a, R.id.account_password, PASSWORD);
		tap(a, R.id.login_loginbtn, "请输入验证码");
		// The mark is taken before the wrong captcha is entered, so the captcha read is the fresh
		// one drawn after the failure, not the earlier one.
		mark = mark();
		type(a, R.id.account_yanzhengma, "x");
		tap(a, R.id.login_loginbtn, "验证码错误");
		String captcha = code(CAPTCHA, mark);
		assertFalse(a.isFinishing());
		type(a, R.id.account_yanzhengma, captcha);
		click(a, R.id.login_loginbtn);
		until("login", a::isFinishing);
		assertFalse(AccountManager.getAuthToken(app()).isEmpty());
		assertEquals("138****8000", user());
	}

	/** Drags the slider with a finger from its left end to that part of its width and lets go. */
	private static void slide(Activity a, float part) {
		SeekBar s = a.findViewById(R.id.sb_progress);
		long t = SystemClock.uptimeMillis();
		// Touch down at x=1, then move and release at that part of the width; with part 1 on a
		// 300-pixel bar that is x=300, the right end, with y at mid-height.
		int y = s.getHeight() / 2, w = (int) (s.getWidth() * part);
		for (int e : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			s.dispatchTouchEvent(MotionEvent.obtain(t, t, e, e == MotionEvent.ACTION_DOWN ? 1 : w, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void quickLogin() throws Exception {
		Activity_Login a = start(Activity_Login.class);
		click(a, R.id.fase_login);
		assertTrue(shown(a, R.id.login_fast_lay));
		assertFalse(shown(a, R.id.login_account_lay));
		tap(a, R.id.login_loginbtn, "请输入手机号");
		type(a, R.id.fast_phonenum, MOBILE);
		tap(a, R.id.login_loginbtn, "请输入短信验证码");
		int mark = mark();
		slide(a, 1);
		toast("短信发送成功");
		assertTrue(shown(a, R.id.login_duanxin_lay));
		String code = code("SMS mobile=" + MOBILE + " type=Login", mark);
		// The button's count-down runs in real time, so both ticks are awaited; seeing 60 and then
		// 59 shows it is ticking, and Host's rule zeroes the screen's T afterwards.
		until("60", () -> text(a, R.id.fast_get_duanxin).equals("60秒后重试"));
		until("59", () -> text(a, R.id.fast_get_duanxin).equals("59秒后重试"));
		type(a, R.id.fast_duanxin, "x" + code);
		tap(a, R.id.login_loginbtn, "短信验证码错误或已过期");
		type(a, R.id.fast_duanxin, code);
		click(a, R.id.login_loginbtn);
		until("login", a::isFinishing);
		assertFalse(AccountManager.getAuthToken(app()).isEmpty());
		assertEquals("138****8000", user());
	}

	/** A release short of the end, or with no phone number, gets no code and resets the slider. */
	@Test
	public void sliderNeedsEndAndPhone() throws Exception {
		Activity_Login a = start(Activity_Login.class);
		click(a, R.id.fase_login);
		SeekBar s = a.findViewById(R.id.sb_progress);
		for (int i = 0; i < 2; i++) {
			ShadowToast.reset();
			if (i == 0) {
				slide(a, 1);
				toast("请输入手机号");
			} else {
				type(a, R.id.fast_phonenum, MOBILE);
				slide(a, 0.6f);
				// With a phone typed, a release at 0.6 of the width shows no toast at all; in both
				// cases the slider must return to 0, stay enabled, show its hint and keep the SMS
				// row hidden.
				assertEquals(0, ShadowToast.shownToastCount());
			}
			assertEquals(0, s.getProgress());
			assertTrue(s.isEnabled());
			assertTrue(shown(a, R.id.seekbar_text));
			assertFalse(shown(a, R.id.login_duanxin_lay));
		}
	}
}
