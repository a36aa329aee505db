/*
 * Covers registration from the login screen and the second registration screen. The first test
 * opens registration for a result from login, walks its checks, and passes the result back so
 * login closes too. The second checks the captcha drawn on opening and a count-down driven by the
 * main looper's clock, which idleFor moves on without waiting.
 */
package com.example.lycgw;

import static com.example.lycgw.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.example.lycgw.activity.*;
import com.example.lycgw.net.AccountManager;
import com.example.lycgw.utils.SharedPreferencesHelper;

import java.time.Duration;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Rule
	public final TestRule host = Host.rule();

	@Test
	public void register() throws Exception {
		Activity_Login login = start(Activity_Login.class);
		assertEquals("注册", text(login, R.id.titlebai_text_right));
		click(login, R.id.titlebai_text_right);
		// Login opens registration for a result with request code 100, and the same code comes
		// back as the result code.
		IntentForResult open = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(100, open.requestCode);
		Activity_Register a = start(Activity_Register.class, open.intent);
		int[] f = { R.id.register_userphone, R.id.register_yanzhengma, R.id.register_passwoord };
		tap(a, R.id.register_get_duanxin, "请输入手机号");
		tap(a, R.id.register_registerbtn, "请输入手机号");
		type(a, f[0], MOBILE);
		tap(a, R.id.register_registerbtn, "请输入短信验证码");
		// The catalogue account's number is already taken, so no code is sent for it.
		tap(a, R.id.register_get_duanxin, "手机号已被注册");
		// a fresh mobile whose digits 4-7 come again at the end: a mask made with replace() would hide both
		String d = String.valueOf(1000 + new Random().nextInt(9000)), m = "139" + d + d;
		int mark = mark();
		type(a, f[0], m);
		tap(a, R.id.register_get_duanxin, "验证码发送成功");
		String code = code("SMS mobile=" + m + " type=Register", mark);
		type(a, f[1], code);
		tap(a, R.id.register_registerbtn, "请输入密码");
		// Five and twenty-one characters both fall outside the allowed 6 to 20.
		for (String p : new String[] { "12345", "123456789012345678901" }) {
			type(a, f[2], p);
			tap(a, R.id.register_registerbtn, "密码为6-20位字符");
		}
		type(a, f[2], "pass1234");
		type(a, f[1], "x" + code);
		tap(a, R.id.register_registerbtn, "短信验证码错误或已过期");
		type(a, f[1], code);
		tap(a, R.id.register_registerbtn, "注册成功");
		assertTrue(a.isFinishing());
		assertFalse(AccountManager.getAuthToken(app()).isEmpty());
		assertEquals("139****" + d, SharedPreferencesHelper.getString(app(), SharedPreferencesHelper.Field.USERNAME, ""));
		assertEquals(100, shadowOf(a).getResultCode());
		assertFalse(login.isFinishing());
		// Passing the result back makes login finish, so a finished registration takes the user
		// past login as well.
		shadowOf(login).receiveResult(open.intent, 100, shadowOf(a).getResultIntent());
		assertTrue(login.isFinishing());
	}

	@Test
	public void secondScreen() throws Exception {
		int mark = mark();
		Activity_Register_again a = start(Activity_Register_again.class);
		code(CAPTCHA, mark);
		String s = text(a, R.id.register_yanzhengmasend);
		// The count may already have ticked once, so it reads 60 or 59.
		assertTrue(s, s.equals("60") || s.equals("59"));
		View row = a.findViewById(R.id.register_again_yanzhenglay);
		assertEquals(View.GONE, row.getVisibility());
		// After 30 s of looper time it reads 29. After 31 s more it ends: the button offers a new
		// code and the captcha row appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("29", text(a, R.id.register_yanzhengmasend));
		assertEquals(View.GONE, row.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("重新获取", text(a, R.id.register_yanzhengmasend));
		assertEquals(View.VISIBLE, row.getVisibility());
		mark = mark();
		click(a, R.id.register_image_yanzhengma);
		code(CAPTCHA, mark);
		click(a, R.id.back);
		assertTrue(a.isFinishing());
		a = start(Activity_Register_again.class);
		click(a, R.id.register_login);
		assertTrue(a.isFinishing());
	}
}
