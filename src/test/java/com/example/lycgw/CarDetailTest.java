/*
 * Robolectric tests of the car detail screen opened with carbaseid 1. They cover loading and
 * switching plans, the login and store checks before submission, and a refused submission once the
 * application limit is reached. They also cover the store picker's pinyin-ordered provinces, its
 * side-bar jump and store popup, and where the comparator puts "#". The tests lean on Host's rule
 * and helpers (until, click, text, toast, account).
 */
package com.example.lycgw;

import static com.example.lycgw.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;
import com.example.lycgw.activity.*;
import com.example.lycgw.entity.*;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.ui.view.*;
import com.example.lycgw.utils.*;
import java.util.*;
import org.junit.*;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

/** The car detail and its submission, the store choice, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailTest {
	/**
	 * Built in setUp but not started, so each test can choose how far to drive the lifecycle.
	 */
	ActivityController<Activity_Carinfo> detail;
	Activity_Carinfo a;

	@Rule
	public final TestRule host = Host.rule();

	@Before
	public void setUp() {
		detail = Robolectric.buildActivity(Activity_Carinfo.class,
				new Intent(app(), Activity_Carinfo.class).putExtra("carbaseid", "1"));
	}

	/**
	 * setup() runs create through visible; plans() then waits until the asynchronously loaded plan
	 * has filled in the product name.
	 */
	void open() throws Exception {
		a = detail.setup().get();
		plans();
	}

	void plans() throws Exception {
		until("plan", () -> !text(a, R.id.carinfo_productname).isEmpty());
	}

	/**
	 * Runs stop and restart so that onStart and onResume run again; the tests call it after
	 * writing storeId so the screen shows the new store.
	 */
	void restart() {
		detail.pause().stop().restart().start().resume();
	}

	static View pop(int id) {
		return shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** Taps submit, then the confirm popup's sure button. */
	void submit() {
		click(a, R.id.carinfo_commit);
		assertEquals("确定要提交申请吗", ((TextView) pop(R.id.popalert_uname)).getText());
		pop(R.id.popalert_sure).performClick();
	}

	String plan() {
		return text(a, R.id.carinfo_productname) + " " + text(a, R.id.carinfo_firstpay) + " "
				+ text(a, R.id.carinfo_monthpay) + " " + text(a, R.id.carinfo_qishu);
	}

	/**
	 * Consumes the next started activity; if none was started, this throws NullPointerException.
	 */
	String started() {
		return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
	}

	@Test
	public void detailPlansAndSubmission() throws Exception {
		open();
		assertEquals("吉利帝豪 1.5L 手动|首付8千开回家|指导价：7.98万", text(a, R.id.carinfo_carname) + "|"
				+ text(a, R.id.carinfo_saletext) + "|" + text(a, R.id.carinfo_carprice));
		assertEquals("轻松贷36期 0.80万 1980元 36期", plan());
		click(a, R.id.carinfo_product_lay);
		((ListView) Activity_Carinfo.popupWindow.getContentView().findViewById(R.id.baselist)).performItemClick(null, 2, 0);
		assertEquals("快乐贷24期 1.60万 2680元 24期", plan());
		click(a, R.id.carinfo_commit);
		// With no session, commit asks the user to log in first, and the sure button opens the
		// login screen.
		assertEquals("您还未登录，是否先登录", ((TextView) pop(R.id.popalert_uname)).getText());
		pop(R.id.popalert_sure).performClick();
		assertEquals(".activity.Activity_Login", started());
		account(PASSWORD);
		click(a, R.id.carinfo_commit);
		// The user is logged in, but with no storeId in preferences, commit stops with a toast.
		toast("请选择门店");
		SharedPreferencesHelper.setString(app(), "storeId", "BJ001");
		restart();
		submit();
		toast("申请成功");
		assertEquals(".activity.Activity_Personal_Myshenqing", started());
	}

	@Test
	public void planToastAndApplicationLimit() throws Exception {
		account(PASSWORD);
		// Twenty successful applications made beforehand use up the account's allowance, so the
		// screen's own submit is refused.
		for (int i = 0; i < 20; i++)
			assertTrue(ask(l -> RequestService.applyCar(app(), "MKAPI", IMEI, "101", "BJ001", l)).contains("successful"));
		a = detail.create().get();
		// Only create has run, so no plan has loaded yet and commit must ask for a plan.
		a.findViewById(R.id.carinfo_commit).performClick(); // before the plans arrive
		assertEquals("请选择产品方案", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// postCreate is called by hand because create() was run on its own rather than through
		// setup().
		detail.start().postCreate(null).resume().visible();
		plans();
		SharedPreferencesHelper.setString(app(), "storeId", "BJ001");
		restart();
		submit();
		until("error popup", () -> shadowOf(app()).getLatestPopupWindow() instanceof Error_Alert_Pop);
		assertEquals("申请次数已达上限", ((TextView) pop(R.id.popalert_uname)).getText());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	Activity_Store_Select s;

	/**
	 * Reads each province row from the adapter wrapped inside the XListView's header and footer
	 * adapter, putting the letter heading in front when it is visible.
	 */
	List<String> provinces() throws Exception {
		XListView lv = s.findViewById(R.id.test_listview);
		until("provinces", () -> lv.getAdapter() != null);
		ListAdapter ad = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < ad.getCount(); i++) {
			View v = ad.getView(i, null, lv);
			TextView l = v.findViewById(R.id.province_item_letter);
			rows.add((l.getVisibility() == View.VISIBLE ? l.getText() : "")
					+ ((TextView) v.findViewById(R.id.province_item_name)).getText().toString());
		}
		return rows;
	}

	/**
	 * Taps every row whose text ends with name; the +1 skips the header, because item click
	 * positions count it but rows do not.
	 */
	void tap(List<String> rows, String name) {
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).endsWith(name))
				((ListView) s.findViewById(R.id.test_listview)).performItemClick(null, i + 1, 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void storeChoice() throws Exception {
		open();
		click(a, R.id.carinfo_provinces_lay);
		s = start(Activity_Store_Select.class, shadowOf(a).getNextStartedActivity());
		List<String> rows = provinces();
		View bar = s.findViewById(R.id.sidrbar);
		// The side bar's height is split evenly across SideBar.letters, so the middle of the S
		// cell lies (index + 0.5) cells down.
		float y = (Arrays.asList(SideBar.letters).indexOf("S") + 0.5f) * bar.getHeight() / SideBar.letters.length;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		int first = ((ListView) s.findViewById(R.id.test_listview)).getFirstVisiblePosition();
		// first - 1 converts the list position back to a row index by removing the header; that
		// row must be the first of the S group.
		assertTrue(rows.get(first - 1), rows.get(first - 1).startsWith("S"));
		tap(rows, "北京");
		until("stores", () -> Activity_Store_Select.popupWindow != null);
		((ListView) Activity_Store_Select.popupWindow.getContentView().findViewById(R.id.baselist)).performItemClick(null, 0, 0);
		assertTrue(s.isFinishing());
		// Picking a store finishes the picker and stores the store's name, its id and its province
		// in preferences.
		assertEquals("北京朝阳来用车汽车销售服务有限公司 BJ001 北京", SharedPreferencesHelper.getString(app(), "storeName", "")
				+ " " + SharedPreferencesHelper.getString(app(), "storeId", "") + " "
				+ SharedPreferencesHelper.getString(app(), "provinceName", ""));
		restart();
		assertEquals("北京    北京朝阳来用车汽车销售服务有限公司", text(a, R.id.carinfo_storename));
		// Pinyin order with a heading on each letter's first row.
		assertEquals("[A安徽, B北京, F福建, G广东, H湖北, 河南, J江苏, Q青海, S上海, 四川, 陕西, 山东, X西藏, Z浙江]", rows.toString());
	}

	@Test
	public void noStoreToastAndHashGroup() throws Exception {
		// Tapping a province that has no stores shows a toast and leaves the store popup unset.
		s = start(Activity_Store_Select.class);
		tap(provinces(), "安徽");
		toast("该省份没有公司门店");
		assertNull(Activity_Store_Select.popupWindow);
		List<ProvinceEntity> l = new All_JSON_jiexi().json_provincelist(
				"[{\"id\":1,\"name\":\"9号\"},{\"id\":2,\"name\":\"浙江\"},{\"id\":3,\"name\":\"安徽\"}]");
		// Of the three parsed provinces, one has a name starting with a digit, and its sort letter
		// is "#"; sorting puts the two letters in order and "#" last.
		Collections.sort(l, new PinyinComparator());
		String letters = "";
		for (ProvinceEntity p : l)
			letters += p.getSortLetters();
		assertEquals("AZ#", letters);
	}
}
