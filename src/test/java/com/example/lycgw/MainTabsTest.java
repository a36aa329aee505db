/*
 * Checks the main tab screen: which tab shows, how each label's colour and icon follow the
 * selection, how broadcasts switch tabs and toggle two dim overlays, and the double back press
 * that exits. The four arrays are indexed by tab, 0 to 2, so on() can compare every tab against
 * the selected one. Broadcasts go through the activity, and the main looper is idled so the
 * receivers run before the checks.
 */
package com.example.lycgw;

import static com.example.lycgw.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.example.lycgw.activity.MainActivity;

import java.util.List;

import org.junit.*;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	/**
	 * Parallel arrays by tab index: the radio button, the icon view, and the drawable the icon
	 * should have when selected (FULL) or not (LINE).
	 */
	static final int[] RADIO = { R.id.mainTabs_radio_shouye, R.id.mainTabs_radio_goumai, R.id.mainTabs_radio_personal },
			IMG = { R.id.mainTabs_radio_shouye_img, R.id.mainTabs_radio_goumai_img, R.id.mainTabs_radio_personal_img },
			FULL = { R.drawable.home_home_full, R.drawable.home_car_full, R.drawable.home_me_full },
			LINE = { R.drawable.home_home_line, R.drawable.home_car_line, R.drawable.home_me_line };

	@Rule
	public final TestRule host = Host.rule();

	/** The shown tab, and only its label red and its icon full. */
	private static void on(MainActivity m, int tab) {
		assertEquals(tab, m.getTabHost().getCurrentTab());
		for (int i = 0; i < 3; i++) {
			assertEquals(m.getResources().getColor(i == tab ? R.color.red_text : R.color.dark_middle),
					((RadioButton) m.findViewById(RADIO[i])).getCurrentTextColor());
			// Robolectric records the resource a drawable was made from, so the icon is checked by
			// resource id rather than by pixels.
			assertEquals(i == tab ? FULL[i] : LINE[i], shadowOf(m.findViewById(IMG[i]).getBackground()).getCreatedFromResId());
		}
	}

	private static void send(MainActivity m, Intent i) {
		m.sendBroadcast(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Tab switching, "ischange" forwarded as "isintent", the two dim overlays. */
	@Test
	public void tabsFilterAndOverlays() {
		// The "currenttab" extra picks the first tab shown: 2 opens on the last tab, and without
		// the extra the screen starts on 0.
		on(start(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("currenttab", 2)), 2);
		MainActivity m = start(MainActivity.class);
		on(m, 0);
		for (int tab : new int[] { 1, 2, 0 }) {
			click(m, RADIO[tab]);
			on(m, tab);
		}
		// Cleared so that the last recorded broadcast after the send is the one the screen
		// forwards.
		shadowOf(app()).clearBroadcastIntents();
		// An "ischange" with ischangetwo set moves to tab 1 and is passed on as "isintent" with
		// the same three extras.
		send(m, new Intent("ischange").putExtra("ischangetwo", true).putExtra("fiter_type", 3).putExtra("values", "2"));
		on(m, 1);
		assertTrue(((RadioButton) m.findViewById(RADIO[1])).isChecked());
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		Intent f = sent.get(sent.size() - 1);
		assertEquals("isintent", f.getAction());
		assertTrue(f.getBooleanExtra("ischangetwo", false));
		assertEquals(3, f.getIntExtra("fiter_type", -1));
		assertEquals("2", f.getStringExtra("values"));
		for (String a : new String[] { "isshowdarkblack", "isshowdarkblack_all" }) {
			View dark = m.findViewById(a.endsWith("all") ? R.id.darkblack2 : R.id.darkblack);
			send(m, new Intent(a).putExtra("isshowdark", true));
			assertEquals(View.VISIBLE, dark.getVisibility());
			send(m, new Intent(a).putExtra("isshowdark", false));
			assertEquals(View.GONE, dark.getVisibility());
		}
	}

	private static void back(MainActivity m) {
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Back once shows the hint; a second press after 2 s only hints again; one within 2 s exits. */
	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity m = start(MainActivity.class);
		back(m);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		// These are real sleeps. At 2.3 s, the second press falls past the 2 s window, so it only
		// hints again; the third press, 1 s later, falls inside the new window and finishes.
		Thread.sleep(2300);
		ShadowToast.reset();
		back(m);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		Thread.sleep(1000);
		back(m);
		assertTrue(m.isFinishing());
	}
}
