/*
 * Runs the two-step password form of the forgot-password and change-password screens with one
 * helper, because both use the same views and differ only in which button confirms step 1. Each
 * run makes a fresh logged-in account and checks every refusal. It then sets the new password and
 * proves it by logging in with it.
 */
package com.example.lycgw;

import static com.example.lycgw.Host.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.example.lycgw.activity.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	@Rule
	public final TestRule host = Host.rule();

	/** Both steps of the form on a fresh (logged-in) account, step 1 confirmed with next; then a login with the new password. */
	private static void reset(Class<? extends Activity> type, int next, String password) throws Exception {
		String m = account("old123"), c;
		Activity a = start(type);
		assertEquals("下一步", text(a, R.id.titlebai_text_right));
		int mark = mark(), b = R.id.reset_pass_next, p = R.id.resetpass_sec_password,
				q = R.id.resetpass_sec_passwordagain, sms = R.id.resetpass_fir_get_duanxin;
		tap(a, sms, "请输入手机号");
		tap(a, next, "请输入手机号");
		type(a, R.id.resetpass_fir_phonenum, m);
		tap(a, next, "请输入短信验证码");
		tap(a, sms, "验证码发送成功");
		c = code("SMS mobile=" + m + " type=ForgotPassword", mark);
		until("count-down", () -> text(a, sms).equals("60秒后重试"));
		// A wrong code "x"+c still passes step 1; only the final submit refuses it. The title
		// bar's back then returns to step 1 with the screen still open.
		type(a, R.id.resetpass_fir_duanxin, "x" + c);
		click(a, next);
		assertTrue(shown(a, R.id.resetpass_sec_lay));
		assertFalse(shown(a, R.id.resetpass_fir_lay));
		tap(a, b, "请输入新密码");
		type(a, p, "12345");
		tap(a, b, "请再次输入新密码");
		type(a, q, "12346");
		tap(a, b, "两次密码输入不一致");
		type(a, q, "12345");
		tap(a, b, "密码为6-20字符");
		// 21 characters, one past the 20 allowed.
		type(a, p, "abcdefghij01234567890");
		type(a, q, "abcdefghij01234567890");
		tap(a, b, "密码为6-20字符");
		type(a, p, password);
		type(a, q, password);
		tap(a, b, "短信验证码错误或已过期");
		click(a, R.id.titlebar_left);
		assertTrue(shown(a, R.id.resetpass_fir_lay));
		assertFalse(a.isFinishing());
		type(a, R.id.resetpass_fir_duanxin, c);
		click(a, next);
		tap(a, b, "密码重置成功");
		assertTrue(a.isFinishing());
		login(m, password);
	}

	@Test
	public void forgotPassword() throws Exception {
		reset(Activity_ForgetPass.class, R.id.titlebai_text_right, "new456");
	}

	@Test
	public void changePassword() throws Exception {
		// A 20-character password, the longest the form accepts.
		reset(Activity_Personal_ModifyPass.class, R.id.reset_pass_next, "abcdefghij0123456789");
	}
}
