/*
 * Robolectric tests of the home screen and the app services around it. They check the list's
 * banner carousel, hot cars, six picks and the shortcut buttons that broadcast filters. They also
 * check behaviour offline and that the carousel pauses while the screen is hidden. Further tests
 * cover the soft and hard update dialogs, the download after an update, the download manager's
 * completion receiver, and the call prompt on three screens. Helpers find views across list
 * headers and footers and check the next started activity.
 */
package com.example.lycgw;

import static com.example.lycgw.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.example.lycgw.activity.*;
import com.example.lycgw.ui.view.*;
import com.example.lycgw.utils.DownloadApkUtils;

import java.io.File;
import java.util.List;

import org.junit.*;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Rule
	public final TestRule host = Host.rule();

	/** A view of the list's headers, rows or footers. */
	private static View find(ListView lv, int id) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv).findViewById(id);
			if (v != null)
				return v;
		}
		throw new AssertionError("no view " + id);
	}

	/**
	 * Consumes the next started activity and checks its class and one string extra.
	 */
	private static void opens(Activity a, Class<?> type, String key, String value) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		assertEquals(value, i.getStringExtra(key));
	}

	/** Home: banners, hot cars, brand and budget shortcuts, six picks, pull to refresh. */
	@Test
	public void homeScreen() throws Exception {
		Activity_HoutCar h = start(Activity_HoutCar.class);
		// The first dialog shown is the loading dialog; home counts as loaded once the adapter
		// exists and that dialog has closed.
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		assertTrue(loading instanceof LoadingDialog);
		XListView lv = (XListView) h.findViewById(R.id.houtcar_listview);
		until("home data", () -> lv.getAdapter() != null && !loading.isShowing());
		ViewPager vp = (ViewPager) find(lv, R.id.vp);
		// The pager reports 1000 pages rather than the banner count; only three dots are visible,
		// one for each banner.
		assertEquals(1000, vp.getAdapter().getCount());
		int[] dots = { R.id.dot_0, R.id.dot_1, R.id.dot_2, R.id.dot_3 };
		for (int i = 0; i < 4; i++)
			assertEquals(i < 3 ? View.VISIBLE : View.GONE, find(lv, dots[i]).getVisibility());
		((View) vp.getAdapter().instantiateItem(vp, 1)).performClick();
		opens(h, Activity_Banner_Intent.class, "weburl", "https://api.carhire.example/v1/files/banner2.html");
		assertEquals(5 + 2 + 2, lv.getAdapter().getCount());
		for (int row : new int[] { 1, 7 }) // the banner header and the footer open nothing
			lv.performItemClick(null, row, 0);
		assertNull(shadowOf(h).getNextStartedActivity());
		assertEquals("大众朗逸 1.5L 自动", ((TextView) lv.getAdapter().getView(3, null, lv).findViewById(R.id.listhoutcar_item_carname)).getText().toString());
		lv.performItemClick(null, 3, 0);
		opens(h, Activity_Carinfo.class, "carbaseid", "6");
		GridView six = (GridView) find(lv, R.id.houtcar_jingxuan);
		assertEquals(6, six.getAdapter().getCount());
		six.performItemClick(null, 5, 0);
		opens(h, Activity_Carinfo.class, "carbaseid", "23");
		// Each row holds a shortcut view id, the expected fiter_type and the expected values:
		// brands use type 3, first pay 1, monthly pay 2, and more_car sends 0 with value 0.
		int[][] keys = { { R.id.houtcar_brand01, 3, 1 }, { R.id.houtcar_brand02, 3, 2 }, { R.id.houtcar_brand03, 3, 3 },
				{ R.id.houtcar_brand04, 3, 4 }, { R.id.houtcar_brand05, 3, 5 }, { R.id.firstpay_yiwan, 1, 1 },
				{ R.id.firstpay_liangwan, 1, 2 }, { R.id.firstpay_sanwan, 1, 3 }, { R.id.firstpay_more, 1, 4 },
				{ R.id.monthpay_liangqian, 2, 1 }, { R.id.monthpay_sanqian, 2, 2 }, { R.id.monthpay_siqian, 2, 3 },
				{ R.id.monthpay_more, 2, 4 }, { R.id.more_car, 0, 0 } };
		for (int[] k : keys) {
			find(lv, k[0]).performClick();
			List<Intent> sent = shadowOf(app()).getBroadcastIntents();
			// Only the latest broadcast is checked, which is the one this click just sent.
			Intent b = sent.get(sent.size() - 1);
			assertEquals("ischange", b.getAction());
			assertTrue(b.getBooleanExtra("ischangetwo", false));
			assertEquals(k[1], b.getIntExtra("fiter_type", -1));
			assertEquals("" + k[2], b.getStringExtra("values"));
		}
		Object shown = lv.getAdapter();
		// A direct refresh shows no loading dialog, and it ends by setting a new adapter instance.
		h.onRefresh();
		assertFalse(loading.isShowing());
		until("reload", () -> lv.getAdapter() != shown);
	}

	/** Home without network: the carousel's tick waits for banners, a failed pull stops the header. */
	@Test
	public void homeWithoutNetwork() throws Exception {
		offline();
		Activity_HoutCar h = start(Activity_HoutCar.class);
		toast("网络连接失败，请检查网络");
		// Five seconds give the carousel's tick time to run while no banners have loaded.
		waitFor(5000);
		// Clears the first toast so the next assertion sees the toast from the pull.
		ShadowToast.reset();
		pull((ListView) h.findViewById(R.id.houtcar_listview));
		toast("网络连接失败，请检查网络");
		// After the failed refresh, the header hint returns to its idle text.
		assertEquals("下拉刷新", text(h, R.id.xlistview_header_hint));
	}

	/** The carousel turns only while home is shown, and again once it shows again. */
	@Test
	public void carouselTurnsOnlyWhileShown() throws Exception {
		ActivityController<Activity_HoutCar> c = Robolectric.buildActivity(Activity_HoutCar.class).setup();
		XListView lv = (XListView) c.get().findViewById(R.id.houtcar_listview);
		until("home data", () -> lv.getAdapter() != null);
		ViewPager vp = (ViewPager) find(lv, R.id.vp);
		// While the screen is stopped, five seconds must pass without the current item changing.
		c.pause().stop();
		int item = vp.getCurrentItem();
		waitFor(5000);
		assertEquals(item, vp.getCurrentItem());
		c.restart().start().resume();
		until("carousel turns", () -> vp.getCurrentItem() != item);
	}

	/** Waits for the update dialog; the stand-in got this versionCode and answered this type. */
	private static CustomDialog update(int mark, int version, String type) throws Exception {
		until("update dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		// Scans the log lines written since mark for the upgrade/check request carrying this
		// version and answered with this update type.
		assertTrue(since(mark).stream().anyMatch(l -> l.matches(
				".*upgrade/check .*[{ ]version=" + version + "[,}].*\"updatetype\":\"" + type + "\".*")));
		CustomDialog d = (CustomDialog) ShadowDialog.getLatestDialog();
		assertEquals("1.首页改版 2.车型筛选更快 3.修复已知问题", ((TextView) d.findViewById(R.id.dialog_custom_message)).getText().toString());
		return d;
	}

	/** Soft update, download with a progress notification, no install of an unsigned file. */
	@Test
	public void softUpdateRefusesUnsignedDownload() throws Exception {
		// The mark is taken before the start so that the update check's log line comes after it.
		int mark = mark();
		start(Activity_HoutCar.class);
		CustomDialog d = update(mark, 1, "soft");
		d.findViewById(R.id.dialog_custom_positive).performClick();
		assertFalse(d.isShowing());
		NotificationManager nm = (NotificationManager) app().getSystemService(NotificationManager.class);
		// Notification 0 appears while the download runs and is removed before the install step,
		// and no install screen starts.
		until("progress", () -> shadowOf(nm).getNotification(0) != null);
		until("install step", () -> shadowOf(nm).getNotification(0) == null);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	/** A file the download manager saved: one completion receiver, and it opens from its real path. */
	@Test
	public void downloadManagerFileOpensFromItsPath() {
		// Downloading twice must still leave only one completion receiver registered.
		for (int i = 0; i < 2; i++)
			DownloadApkUtils.DownloadFile(app(), "https://api.carhire.example/v1/files/guide.html", "Download", "guide.pdf");
		Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		assertEquals(1, shadowOf(app()).getReceiversForIntent(done).size());
		app().sendBroadcast(done);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The viewer intent's data path must be the file in the public Download directory.
		assertEquals(new File(Environment.getExternalStoragePublicDirectory("Download"), "guide.pdf").getPath(),
				shadowOf(app()).getNextStartedActivity().getData().getPath());
	}

	/** Update types: cancelling a soft update keeps home, cancelling a hard one closes it. */
	@Test
	public void hardUpdateCancelCloses() throws Exception {
		int mark = mark();
		Activity_HoutCar soft = start(Activity_HoutCar.class);
		update(mark, 1, "soft").findViewById(R.id.dialog_custom_negative).performClick();
		assertFalse(soft.isFinishing());
		PackageInfo p = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
		// Installing the package info with versionCode 0 makes the next check send version 0, and
		// that check is answered with a hard update.
		p.versionCode = 0;
		shadowOf(app().getPackageManager()).installPackage(p);
		mark = mark();
		Activity_HoutCar hard = start(Activity_HoutCar.class);
		update(mark, 0, "hard").findViewById(R.id.dialog_custom_negative).performClick();
		assertTrue(hard.isFinishing());
	}

	/** Pops the call prompt, confirms it and returns the started intent. */
	private static Intent dial(Activity a, int id) {
		click(a, id);
		PopupWindow p = shadowOf(app()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		assertEquals("确定拨打客服电话？", ((TextView) p.getContentView().findViewById(R.id.popalert_uname)).getText().toString());
		p.getContentView().findViewById(R.id.popalert_sure).performClick();
		// Confirming dismisses the prompt and starts ACTION_DIAL with a tel URI.
		assertFalse(p.isShowing());
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, i.getAction());
		assertEquals("tel", i.getData().getScheme());
		return i;
	}

	/** The call prompt dims the screen and opens the dialer (home, car list, car detail). */
	@Test
	public void callPromptOpensDialer() throws Exception {
		Activity_HoutCar h = start(Activity_HoutCar.class);
		// Clears earlier broadcasts so that index 0 is the prompt's dimming broadcast.
		shadowOf(app()).clearBroadcastIntents();
		assertEquals("tel:400-000-0000", dial(h, R.id.checing_call).getDataString());
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		assertEquals("isshowdarkblack_all", sent.get(0).getAction());
		assertTrue(sent.get(0).getBooleanExtra("isshowdark", false));
		// The last broadcast turns the dimming off again once the prompt has closed.
		assertFalse(sent.get(sent.size() - 1).getBooleanExtra("isshowdark", true));
		dial(start(Activity_Chexing.class), R.id.checing_call);
		dial(start(Activity_Carinfo.class, new Intent(app(), Activity_Carinfo.class).putExtra("carbaseid", "1")), R.id.call_service);
	}
}
