/*
 * Robolectric tests of the car list screen, each starting from a first page of ten cars. They
 * cover paging through the footer until no data is left, and pull-to-refresh without a loading
 * dialog. They also cover the sort, brand and more filter popups and a load-more that fails
 * offline and then succeeds. The last two check that the filter receiver is unregistered and that
 * filter broadcasts reload from page one.
 */
package com.example.lycgw;

import static com.example.lycgw.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.example.lycgw.activity.*;
import java.util.*;
import org.junit.*;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The car list: pages, pull refresh, sort, brand and more filters, filters from home. */
@RunWith(RobolectricTestRunner.class)
public class CarListTest {
	Activity_Chexing c;
	ListView lv;

	@Rule
	public final TestRule host = Host.rule();

	@Before
	public void setUp() throws Exception {
		c = start(Activity_Chexing.class);
		lv = c.findViewById(R.id.chexing_listview);
		shows(10, "吉利帝豪 1.5L 手动");
	}

	/**
	 * Unwraps the header and footer adapter so that index 0 is the first data row; with no adapter
	 * the result is an empty list.
	 */
	static List<String> rows(ListView lv, int id) {
		List<String> rows = new ArrayList<>();
		ListAdapter ad = lv.getAdapter();
		if (ad instanceof HeaderViewListAdapter)
			ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
		for (int i = 0; ad != null && i < ad.getCount(); i++)
			rows.add(((TextView) ad.getView(i, null, lv).findViewById(id)).getText().toString());
		return rows;
	}

	List<String> cars() {
		return rows(lv, R.id.listcx_item_carname);
	}

	/**
	 * Polls until exactly n rows are shown and the first row is the given car, so the test waits
	 * for asynchronous loads to finish.
	 */
	void shows(int n, String first) throws Exception {
		until(n + " cars from " + first, () -> cars().size() == n && cars().get(0).equals(first));
	}

	/** Opens a filter popup and returns its view. */
	View pop(int tab) {
		click(c, tab);
		return Activity_Chexing.popupWindow.getContentView();
	}

	void pick(int tab, String items, int i) {
		ListView list = pop(tab).findViewById(R.id.baselist);
		assertEquals(items, rows(list, R.id.pinpai_item_name).toString());
		list.performItemClick(null, i, 0);
	}

	/** Taps the list's footer ("查看更多"). */
	void more() {
		// The footer sits at the last adapter position, after the data rows.
		lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick();
	}

	static int dialogs() {
		return ShadowDialog.getShownDialogs().size();
	}

	@Test
	public void pagesRefreshAndDetail() throws Exception {
		// Pages hold ten cars: the second page brings the total to 20, and the third adds only 5,
		// so the data ends at 25.
		for (int n : new int[] { 20, 25 }) {
			more();
			shows(n, "吉利帝豪 1.5L 手动");
		}
		// Another tap finds no more data, so a toast appears and the count stays at 25.
		more();
		toast("暂无更多数据");
		assertEquals(25, cars().size());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		// Pull refresh only works with the list scrolled to its top.
		while (lv.getFirstVisiblePosition() > 0)
			lv.scrollListBy(-100); // back to the top, then the user pulls down
		int shown = dialogs();
		pull(lv);
		shows(10, "吉利帝豪 1.5L 手动");
		// Pull refresh reloads page one without showing another dialog, unlike filter reloads.
		assertEquals(shown, dialogs()); // no loading dialog
		lv.performItemClick(null, 2, 0);
		Intent i = shadowOf(c).getNextStartedActivity();
		assertEquals(Activity_Carinfo.class.getName(), i.getComponent().getClassName());
		assertEquals("2", i.getStringExtra("carbaseid"));
	}

	@Test
	public void sortBrandAndMoreFilters() throws Exception {
		// Item 2 sorts by price from high to low, so the most expensive car comes first.
		pick(R.id.chexing_price_lay, "[默认排序, 车价升序, 车价降序]", 2);
		assertEquals("车价降序", text(c, R.id.chexing_price));
		shows(10, "丰田汉兰达 2.0T 四驱");
		pick(R.id.chexing_brand_lay, "[全部品牌, 大众, 丰田, 本田, 日产, 别克, 吉利]", 3);
		assertEquals("本田", text(c, R.id.chexing_brand));
		shows(4, "本田CR-V 1.5T 自动");
		assertEquals("[本田CR-V 1.5T 自动, 本田雅阁 1.5T 自动, 本田思域 1.5T 自动, 本田飞度 1.5L 自动]", cars().toString());
		View more = pop(R.id.chexing_more_lay);
		more.findViewById(R.id.carmodel_firstpay_yiwan).performClick();
		// Confirming applies the first-pay choice, closes the popup and clears the static popup
		// field.
		more.findViewById(R.id.sure_shaixuan).performClick();
		assertNull(Activity_Chexing.popupWindow);
		shows(1, "本田飞度 1.5L 自动");
		more = pop(R.id.chexing_more_lay);
		assertTrue(((RadioButton) more.findViewById(R.id.carmodel_firstpay_yiwan)).isChecked());
		// Reset checks carmodel_firstpay_buxian again, and confirming brings back all four cars of
		// the brand.
		more.findViewById(R.id.reset_shaixuan).performClick();
		assertTrue(((RadioButton) more.findViewById(R.id.carmodel_firstpay_buxian)).isChecked());
		more.findViewById(R.id.sure_shaixuan).performClick();
		shows(4, "本田CR-V 1.5T 自动");
	}

	/** A load-more without network stops the footer and gives its page back for the next try. */
	@Test
	public void failedLoadMoreAsksForSamePageAgain() throws Exception {
		// offline() returns the current network info so that online() can restore it later.
		NetworkInfo on = offline();
		more();
		toast("网络连接失败，请检查网络");
		// The footer hint is back to its idle text, and the retry asks for page two again,
		// reaching 20 cars.
		assertEquals("查看更多", text(c, R.id.xlistview_footer_hint));
		online(on);
		more();
		shows(20, "吉利帝豪 1.5L 手动");
	}

	/** The screen's filter receiver ends with it. */
	@Test
	public void filterReceiverEndsWithScreen() {
		// A second screen registers its own receiver, and destroying that screen must remove
		// exactly one.
		ActivityController<Activity_Chexing> other = Robolectric.buildActivity(Activity_Chexing.class).setup();
		int n = shadowOf(app()).getReceiversForIntent(new Intent("isintent")).size();
		other.destroy();
		assertEquals(n - 1, shadowOf(app()).getReceiversForIntent(new Intent("isintent")).size());
	}

	void home(int type, String value, String... cars) throws Exception {
		// Builds the same broadcast the home shortcuts send: filter type, value and the
		// ischangetwo flag.
		Intent i = new Intent("isintent").putExtra("ischangetwo", true).putExtra("fiter_type", type).putExtra("values", value);
		int shown = dialogs();
		c.sendBroadcast(i);
		until(Arrays.toString(cars), () -> cars().equals(Arrays.asList(cars)));
		// A filter reload shows exactly one loading dialog.
		assertEquals(shown + 1, dialogs()); // the loading dialog
	}

	@Test
	public void filtersFromHomeReloadFromPageOne() throws Exception {
		// Starting from page two checks that a filter reload resets paging to page one.
		more();
		shows(20, "吉利帝豪 1.5L 手动");
		// Each broadcast sets one filter type and keeps the earlier ones, so the list narrows from
		// four cars to two and then to one.
		home(3, "3", "本田飞度 1.5L 自动", "本田思域 1.5T 自动", "本田雅阁 1.5T 自动", "本田CR-V 1.5T 自动");
		home(2, "3", "本田思域 1.5T 自动", "本田雅阁 1.5T 自动");
		home(1, "2", "本田思域 1.5T 自动");
	}
}
