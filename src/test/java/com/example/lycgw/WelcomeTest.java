package com.example.lycgw;

import static com.example.lycgw.Host.*;
import static com.example.lycgw.utils.SharedPreferencesHelper.Field.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lycgw.activity.*;
import com.example.lycgw.entity.Welcom_Image_Entity;
import com.example.lycgw.utils.SharedPreferencesHelper;

import java.util.*;

import org.junit.*;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	@Rule
	public final TestRule host = Host.rule();

	private static void opens(Class<?> type, Intent i) {
		assertEquals(type.getName(), i.getComponent().getClassName());
		if (type == MainActivity.class)
			assertEquals(0, i.getIntExtra("currenttab", -1));
	}

	/** First launch: ad, server-time offset, count-down, then the guide and ISFIRST false. */
	@Test
	public void firstLaunchCountsDownToGuide() throws Exception {
		WelcomeActivity w = start(WelcomeActivity.class);
		assertEquals(IMEI, SharedPreferencesHelper.getString(app(), DEVERSE_ID, null));
		until("offset", () -> SharedPreferencesHelper.getLong(app(), SYSTEMTIME, 1L << 60) != 1L << 60);
		// local minus server; the stand-in shares this clock and sends whole seconds
		long offset = SharedPreferencesHelper.getLong(app(), SYSTEMTIME, 0);
		assertTrue(offset + "", offset >= 0 && offset < 3000);
		until("ad image", () -> ((ImageView) w.findViewById(R.id.welcome_img)).getDrawable() != null);
		until("count-down", () -> text(w, R.id.daojishi).equals("2 S"));
		assertFalse(w.isFinishing());
		until("end of count-down", w::isFinishing);
		opens(ViewPagerActivity.class, shadowOf(w).getNextStartedActivity());
		assertFalse(SharedPreferencesHelper.getBoolean(app(), ISFIRST, true));
	}

	/** Later launch: skip opens the home tab once; the cancelled count-down does not open it again. */
	@Test
	public void laterLaunchSkipsToMainOnce() throws Exception {
		SharedPreferencesHelper.setBoolean(app(), ISFIRST, false);
		WelcomeActivity w = start(WelcomeActivity.class);
		until("ad image", () -> ((ImageView) w.findViewById(R.id.welcome_img)).getDrawable() != null);
		click(w, R.id.welcom_tiaozhuan);
		assertTrue(w.isFinishing());
		opens(MainActivity.class, shadowOf(w).getNextStartedActivity());
		waitFor(10000);
		assertNull(shadowOf(w).getNextStartedActivity());
	}

	/** Skip before the ad answer arrives: the count-down that answer starts opens nothing. */
	@Test
	public void skipBeforeAdAnswerOpensMainOnce() throws Exception {
		SharedPreferencesHelper.setBoolean(app(), ISFIRST, false);
		int mark = mark();
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).create().get();
		click(w, R.id.welcom_tiaozhuan);
		opens(MainActivity.class, shadowOf(w).getNextStartedActivity());
		until("ad answer", () -> String.join("\n", since(mark)).contains("advertInfo/list"));
		waitFor(8500);
		assertNull(shadowOf(w).getNextStartedActivity());
	}

	/** The ad is picked by orderNum weight: a zero weight is never picked, every other one is. */
	@Test
	public void weightedAdPick() {
		List<Welcom_Image_Entity> ads = new ArrayList<>();
		for (String w : new String[] { "0", "1", "3" })
			ads.add(new Welcom_Image_Entity(w, "", "", "img" + w, w));
		Set<String> picked = new HashSet<>();
		for (int i = 0; i < 200; i++)
			picked.add(new WelcomeActivity().getMax2(ads));
		assertEquals(new HashSet<>(Arrays.asList("img1", "img3")), picked);
	}

	/** Three guide pages, the last one's button opens the home tab. */
	@Test
	public void guideIntoMain() {
		ViewPagerActivity g = start(ViewPagerActivity.class);
		ViewPager vp = (ViewPager) g.findViewById(R.id.guide_viewpager);
		assertEquals(3, vp.getAdapter().getCount());
		vp.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		View last = null;
		for (int i = 0; i < vp.getChildCount(); i++)
			if (vp.getChildAt(i).findViewById(R.id.guide_start).getVisibility() == View.VISIBLE)
				last = vp.getChildAt(i);
		assertEquals("门店就近，快速提车", ((TextView) last.findViewById(R.id.guide_text)).getText().toString());
		last.findViewById(R.id.guide_start).performClick();
		assertTrue(g.isFinishing());
		opens(MainActivity.class, shadowOf(g).getNextStartedActivity());
	}
}
