/*
 * Exercises the personal centre and the screens it opens: where each entry leads when logged out
 * and logged in, the paged list of applications with its status popup, real-name verification,
 * help, about, and settings with cache size and logout. Started screens are read from the
 * application's recorded start intents, so open() returns null when a tap starts nothing. Network
 * answers are awaited by running the main looper.
 */
package com.example.lycgw;

import static com.example.lycgw.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.example.lycgw.activity.*;
import com.example.lycgw.net.AccountManager;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.ui.view.XListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

	@Rule
	public final TestRule host = Host.rule();

	/** Taps the entry and returns the screen it starts (from the application context). */
	private static Intent open(Activity a, int id) {
		// Each call takes the next recorded start, so every tap must be paired with one call or
		// later results shift.
		click(a, id);
		return shadowOf(app()).getNextStartedActivity();
	}

	private static String name(Intent i) {
		return i.getComponent().getClassName();
	}

	static final int[] ENTRIES = { R.id.user_icon, R.id.personal_myshenqing, R.id.personal_shiming,
			R.id.personal_modifypass, R.id.personal_helpcenter, R.id.personal_aboutus, R.id.personal_setting };

	@Test
	public void personalCentre() throws Exception {
		Activity a = start(Activity_Personal.class);
		assertEquals("点击头像登录", text(a, R.id.personal_phone));
		// When logged out, the first four entries lead to login, while help, about and settings
		// open regardless.
		Class<?>[] out = { Activity_Login.class, Activity_Login.class, Activity_Login.class, Activity_Login.class,
				Activity_Personal_Helper.class, Activity_Personal_Aboutus.class, Activity_Personal_Setting.class };
		for (int i = 0; i < ENTRIES.length; i++)
			assertEquals(out[i].getName(), name(open(a, ENTRIES[i])));
		login(MOBILE, PASSWORD);
		// The mark is taken before the screen opens so that its user-info request can be found in
		// the log; code() here only waits for that line.
		int mark = mark();
		a = start(Activity_Personal.class);
		assertEquals("138****8000", text(a, R.id.personal_phone));
		code("POST /v1/api/user/userInfo {", mark); // the stand-in answered the user-info request
		// When logged in, tapping the avatar starts nothing, hence the null.
		Class<?>[] in = { null, Activity_Personal_Myshenqing.class, Activity_Personal_Shiming.class,
				Activity_Personal_ModifyPass.class, Activity_Personal_Helper.class, Activity_Personal_Aboutus.class,
				Activity_Personal_Setting.class };
		Intent[] to = new Intent[ENTRIES.length];
		for (int i = 0; i < ENTRIES.length; i++) {
			to[i] = open(a, ENTRIES[i]);
			assertEquals(in[i] == null ? null : in[i].getName(), to[i] == null ? null : name(to[i]));
		}
		// The real-name screen receives the verification state from the centre, and help receives
		// its page address.
		assertTrue(to[2].hasExtra("isAuthed") && to[2].hasExtra("realName") && to[2].hasExtra("idCard"));
		assertNotNull(to[4].getStringExtra("weburl"));
	}

	@Test
	public void myApplications() throws Exception {
		login(MOBILE, PASSWORD);
		Activity_Personal_Myshenqing a = start(Activity_Personal_Myshenqing.class);
		XListView list = a.findViewById(R.id.myshenqing_listview);
		until("list", () -> list.getAdapter() != null);
		assertFalse(shown(a, R.id.nolist));
		// Loads more until the last-page toast appears; each pass waits for the row count to grow,
		// so the next request starts only after the previous answer.
		for (;;) { // pull up until the last page
			int n = list.getAdapter().getCount();
			ShadowToast.reset();
			a.onLoadMore();
			if ("暂无更多数据".equals(ShadowToast.getTextOfLatestToast()))
				break;
			until("next page", () -> list.getAdapter().getCount() > n);
		}
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		String[] labels = { "提交成功", "资质审核中", "配车确认中", "交车办理中", "还款中" };
		int[] texts = { R.id.popsq_fir_text1, R.id.popsq_sec_text1, R.id.popsq_thir_text1, R.id.popsq_four_text1,
				R.id.popsq_five_text1 };
		// The five catalogue applications are the last five rows: with 23 rows, first is 18 and
		// status s sits at index 17+s.
		int dark = a.getResources().getColor(R.color.dark_shen), first = rows.getCount() - 5;
		// the account's five applications of the catalogue are the oldest, listed last, statuses 1..5
		for (int s = 1; s <= 5; s++) {
			View row = rows.getView(first + s - 1, null, list);
			assertEquals(labels[s - 1], ((TextView) row.findViewById(R.id.myshenqing_item_status)).getText());
			ImageView car = row.findViewById(R.id.myshenqing_item_carimage);
			until("car image", () -> car.getDrawable() != null);
			// The list position is first+s while the wrapped adapter index is first+s-1, because
			// the list's header takes position 0 and pushes every row one ahead.
			list.performItemClick(row, first + s, 0);
			assertTrue(shown(a, R.id.darkblack));
			PopupWindow pop = Activity_Personal_Myshenqing.popupWindow;
			assertTrue(pop.isShowing());
			// The popup darkens the first s of its five step labels: status 3 darkens steps 1 to 3
			// and leaves 4 and 5 in another colour.
			for (int i = 0; i < 5; i++)
				assertEquals(i < s, ((TextView) pop.getContentView().findViewById(texts[i])).getCurrentTextColor() == dark);
			pop.dismiss();
			assertFalse(shown(a, R.id.darkblack));
		}
	}

	/** A load-more that fails for want of a network asks for the same page again at the next pull. */
	@Test
	public void failedPageComesAgain() throws Exception {
		account("pass123");
		// Twelve applications for the fresh account, each awaited, so the list needs more than one
		// page.
		for (int i = 0; i < 12; i++)
			ask(l -> RequestService.applyCar(app(), "MKAPI", IMEI, "101", "BJ001", l));
		Activity_Personal_Myshenqing a = start(Activity_Personal_Myshenqing.class);
		XListView list = a.findViewById(R.id.myshenqing_listview);
		until("first page", () -> list.getAdapter() != null);
		int n = list.getAdapter().getCount();
		// With no active network, load-more fails with the check-network toast. After the network
		// is restored, the next pull must add exactly the two remaining rows, showing the failed
		// page was not skipped.
		NetworkInfo net = offline();
		a.onLoadMore();
		toast(app().getString(R.string.please_check_network));
		online(net);
		a.onLoadMore();
		until("second page", () -> list.getAdapter().getCount() == n + 2);
	}

	@Test
	public void noApplications() throws Exception {
		account("pass123");
		Activity a = start(Activity_Personal_Myshenqing.class);
		until("empty state", () -> shown(a, R.id.nolist));
		// The apply button sends "ischange" with ischangetwo, which the main screen turns into a
		// switch to tab 1, and then closes.
		click(a, R.id.mysheqing_shenqing);
		Intent sent = shadowOf(app()).getBroadcastIntents().get(0);
		assertEquals("ischange", sent.getAction());
		assertTrue(sent.getBooleanExtra("ischangetwo", false));
		assertTrue(a.isFinishing());
	}

	@Test
	public void realName() throws Exception {
		account("pass123");
		Activity_Personal p = start(Activity_Personal.class);
		Activity a = start(Activity_Personal_Shiming.class, open(p, R.id.personal_shiming));
		assertTrue(shown(a, R.id.shiming_no_lay));
		tap(a, R.id.shiming_renzheng, "请输入姓名");
		type(a, R.id.shiming_name, "张三");
		tap(a, R.id.shiming_renzheng, "请输入身份证号");
		type(a, R.id.shiming_idcard, "110101199003074531");
		// The two ID numbers differ only in the last digit; the first is refused and the second
		// accepted.
		tap(a, R.id.shiming_renzheng, "身份证号码不正确");
		assertFalse(shown(a, R.id.shiming_yes_lay));
		type(a, R.id.shiming_idcard, "110101199003074530");
		click(a, R.id.shiming_renzheng);
		until("verified", () -> shown(a, R.id.shiming_yes_lay));
		assertFalse(shown(a, R.id.shiming_no_lay));
		assertEquals("张三", text(a, R.id.shiming_uname_text));
		// The ID is shown as its first and last four digits with ten stars between.
		assertEquals("1101**********4530", text(a, R.id.shiming_idcard_text));
		// the personal centre now hands the verified state on, and the screen shows it at once
		Activity q = start(Activity_Personal.class);
		Intent[] to = new Intent[1];
		// The centre fetches user info after it opens, so the entry is tapped again until the
		// intent carries isAuthed true.
		until("user info", () -> (to[0] = open(q, R.id.personal_shiming)).getBooleanExtra("isAuthed", false));
		assertEquals("张三", to[0].getStringExtra("realName"));
		Activity b = start(Activity_Personal_Shiming.class, to[0]);
		assertTrue(shown(b, R.id.shiming_yes_lay));
		assertEquals("1101**********4530", text(b, R.id.shiming_idcard_text));
	}

	@Test
	public void helpCentre() {
		String url = "https://api.carhire.example/v1/files/help.html";
		Activity a = start(Activity_Personal_Helper.class,
				new Intent(app(), Activity_Personal_Helper.class).putExtra("weburl", url));
		// The address passed as the "weburl" extra is loaded into the web view unchanged.
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.helper_web)).getLastLoadedUrl());
	}

	@Test
	public void aboutUs() {
		Activity a = start(Activity_Personal_Aboutus.class);
		assertEquals("关于我们", text(a, R.id.titlebai_title));
		click(a, R.id.titlebar_left);
		assertTrue(a.isFinishing());
	}

	@Test
	public void settings() throws Exception {
		// A 2048-byte file in the cache dir makes the size read 2.0KB; after clearing, it reads
		// 0.0Byte and the toast repeats the cleared size.
		Files.write(new File(app().getCacheDir(), "x").toPath(), new byte[2048]);
		Activity a = start(Activity_Personal_Setting.class);
		assertEquals("当前版本：  1.0.0", text(a, R.id.app_version));
		assertEquals("2.0KB", text(a, R.id.crachsize));
		// Logout is hidden while logged out.
		assertFalse(shown(a, R.id.logout));
		tap(a, R.id.personal_clear, "清理缓存：2.0KB");
		assertEquals("0.0Byte", text(a, R.id.crachsize));
		login(MOBILE, PASSWORD);
		Activity b = start(Activity_Personal_Setting.class);
		click(b, R.id.logout);
		PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		View v = pop.getContentView();
		assertEquals("确定退出吗", ((TextView) v.findViewById(R.id.popalert_uname)).getText());
		// Cancel closes the confirm popup and keeps the login; sure logs out, finishes and starts
		// the login screen.
		v.findViewById(R.id.popalert_cancel).performClick();
		assertFalse(pop.isShowing());
		assertTrue(AccountManager.isLogin(app()));
		click(b, R.id.logout);
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.popalert_sure).performClick();
		until("logout", b::isFinishing);
		assertFalse(AccountManager.isLogin(app()));
		assertEquals(Activity_Login.class.getName(), name(shadowOf(app()).getNextStartedActivity()));
	}
}
