/*
 * Picker for a province and then a store. On start it loads the province list, sorts it with
 * PinyinComparator and shows it in an XListView, where the SideBar letter index scrolls to
 * matching rows. Tapping a province stores its id and asks for that province's stores. If there
 * are any, a dark overlay and a bottom popup list appear. Choosing a store saves its name, its id
 * and the province name to SharedPreferences, clears the NetConfig memory and the caches, and
 * finishes. Pull-to-refresh loads the provinces again. Load-more only stops the list's indicators.
 */
package com.example.lycgw.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lycgw.R;
import com.example.lycgw.adapter.Province_Adapter;
import com.example.lycgw.adapter.Store_Adapter;
import com.example.lycgw.entity.All_JSON_jiexi;
import com.example.lycgw.entity.ProvinceEntity;
import com.example.lycgw.entity.Storelist_Entity;
import com.example.lycgw.net.NetConfig;
import com.example.lycgw.net.NetRequest;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.ui.view.SideBar;
import com.example.lycgw.ui.view.TitleView;
import com.example.lycgw.ui.view.XListView;
import com.example.lycgw.utils.CharacterParser;
import com.example.lycgw.utils.DataCleanManager;
import com.example.lycgw.utils.PinyinComparator;
import com.example.lycgw.utils.SharedPreferencesHelper;
import com.example.lycgw.utils.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择门店
 *
 *
 */

public class Activity_Store_Select extends BaseActivity implements
View.OnClickListener, XListView.IXListViewListener{

    /**
     * Static, so the outside-touch interceptor, the dismiss listener and the popup's row clicks
     * all reach the same window. initPopuptWindow sets it and dismissal sets it back to null.
     */
    public static PopupWindow popupWindow;
    public static Activity_Store_Select instance = null;
	/** 标题 */
	private TitleView title_bar;

	private XListView test_listview;
    private TextView dialog;
    private SideBar sideBar;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

	/**
	 * Shown when the store popup opens and hidden in onDismiss; it is also the anchor view used to
	 * place the popup.
	 */
	private View darkblack;
	private Province_Adapter adapter;

	private List<ProvinceEntity> list_province;
	private List<Storelist_Entity> list_store ;
	private Store_Adapter storeadapter;
	/**
	 * Set by a province tap just before getstore, which sends it as the store query.
	 */
	private String  provinceId = "";
	String  szImei;
	/**
	 * True until the first successful province load. After that, refreshes rely on the pull header
	 * instead of the loading dialog. A failed load leaves it true.
	 */
	boolean  isshowview=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_select);
		  TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		  szImei = TelephonyMgr.getDeviceId();
		list_province = new ArrayList<ProvinceEntity>();
		list_store = new ArrayList<Storelist_Entity>();
		characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
		adapter = new Province_Adapter(getApplicationContext());
		storeadapter= new Store_Adapter(getApplicationContext());
		inittitleview();
		initview();
		initconstant();
	}
	private void inittitleview() {
		title_bar=(TitleView) findViewById(R.id.title_bar);
		title_bar.setTitlebar_left_clicklistener(this);
		title_bar.setTitlebar_title_text("选择省");
		title_bar.setTitlebar_left_isshow(true);
		title_bar.setTitlebar_right_isshow(false);
		title_bar.setTitlebar_right_text_isshow(false);
		title_bar.setTitlebar_left_bg(getResources().getDrawable(R.drawable.nav_direction_back));
	}
    private void initview(){

		darkblack = findViewById(R.id.darkblack);
		sideBar = (SideBar)findViewById(R.id.sidrbar);

		dialog = (TextView)findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		darkblack = findViewById(R.id.darkblack);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
			public void onTouchingLetterChanged(String s) {
                // Any exception here, such as charAt on an empty letter string, is ignored, so the
                // touch is simply dropped.
                try {
    				// Looks up the first character of the touched letter. The code treats -1 as no
    				// matching province and leaves the list where it is.
    				int position=adapter.getPositionForSection(s.charAt(0));
    				System.out.println(""+position);
    				if (position != -1) {
    					// Plus one for XListView's header row, as in onItemClick.
    					test_listview.setSelection(position + 1);
    				}
				} catch (Exception e) {
				}
            }
        });
        test_listview = (XListView) findViewById(R.id.test_listview);
        test_listview.setXListViewListener(this);
        test_listview.setPullLoadEnable(true);
        test_listview.setPullRefreshEnable(true);
        test_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	@Override
        	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
        			long arg3){
        		// The position counts XListView's header row, so the first province row arrives as
        		// 1 and maps to index 0.
        		ProvinceEntity entity=list_province.get(arg2-1);
        		// Must be set before getstore, which reads the field rather than taking the id as
        		// an argument.
        		provinceId=entity.getId();
        		getstore(entity.getName());
        	}
        });
	}
    private void initconstant(){
    	if(isshowview){
    		startLoadingDialog();
		}
		RequestService.provinceList(getApplicationContext(), "MKAPI",szImei,
				new NetRequest.RequestListener2(){
					@Override
					public void onSuccess(String resultData){
						dismissLoadingDialog();
						isshowview=false;
						try{
							JSONObject obj = new JSONObject(resultData);
							String status = obj.optString("status");
							String message = obj.optString("message");
							if (status.equals("successful")){
								String list = obj.optString("list");
								All_JSON_jiexi json = new All_JSON_jiexi();

								list_province.clear();
								list_province = json.json_provincelist(list);
								// Sorted before it reaches the adapter, so the SideBar lookup runs
								// on the same order the list shows.
								Collections.sort(list_province,pinyinComparator);
								adapter.updatelist(list_province);
								// The adapter is set again on every successful load, including
								// pull refreshes.
								test_listview.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else{
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}

							// Stops the pull header on a successful reply and on a server error;
							// a parse error is handled as a failure, which stops it too.
							onLoad();
						} catch (JSONException e){
							e.printStackTrace();
							onFailed(e, "");
						}
					}
					@Override
					public void onFailed(Exception error, String msg){
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
						onLoad();
					}
				});
	}

    /**门店列表*/
    private void getstore(final String provicename){
    	// Unlike initconstant, this always shows the dialog; the overlay appears only if the reply
    	// holds at least one store.
    	startLoadingDialog();
    	RequestService.storeList(getApplicationContext(),"MKAPI",
				szImei, provinceId, new NetRequest.RequestListener2() {
					@Override
					public void onSuccess(String resultData){
						dismissLoadingDialog();
						try {
							JSONObject obj = new JSONObject(resultData);
							String status = obj.optString("status");
							String message = obj.optString("message");
							if (status.equals("successful")){
								String   list=obj.optString("list");
								All_JSON_jiexi json = new All_JSON_jiexi();
								list_store.clear();
								// The parsed list replaces the field. The popup's row clicks read
								// list_store when tapped, so they see this list.
								list_store=json.json_storelist(list);
								// An empty list only shows a toast; the overlay and popup stay
								// hidden.
								if(list_store.size()>0)
								{	darkblack.setVisibility(View.VISIBLE);
									initPopuptWindow(provicename);
								}
								else
								{
									showToast("该省份没有公司门店");
								}
							}else{
								Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e){
							e.printStackTrace();
							onFailed(e, "");
						}
					}
					@Override
					public void onFailed(Exception error, String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);

					}
		});

     }

	protected void initPopuptWindow(String string){

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		// The popup spans the full display width and wraps its content height. The last
		// constructor argument makes it focusable, so it takes input while it is open.
		int width = wm.getDefaultDisplay().getWidth();// 设置popwshow的大小
		View popupWindow_view = getLayoutInflater().inflate(R.layout.base_list, null, false);
		popupWindow = new PopupWindow(popupWindow_view, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(new poponDismissListener());
		// A PopupWindow needs a background drawable on older platform versions for outside touches
		// and back presses to dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// An outside touch dismisses the window, which also runs poponDismissListener.
				// Returning true consumes the event.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					popupWindow = null;
					return true;
				}
				return false;
			}
		});
		// Anchored to the window that holds darkblack, at the bottom edge with no offset.
		popupWindow.showAtLocation(darkblack, Gravity.BOTTOM, 0, 0);
		// Rows are filled after the window is shown; notifyDataSetChanged in initpopview redraws
		// the list.
		initpopview(popupWindow_view,string);
	}

	private void initpopview(View popupWindow_view, final String string){
		ListView baselistview = (ListView) popupWindow_view.findViewById(R.id.baselist);
		baselistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0,
					View arg1, int arg2, long arg3){
				// Dismissing first runs poponDismissListener, which hides the overlay and clears
				// popupWindow before the choice is handled.
				popupWindow.dismiss();
				// The popup's ListView has no header row, so arg2 indexes list_store directly,
				// unlike the province list.
				Storelist_Entity  bean=list_store.get(arg2);
				// A row named 取消 only closes the popup. Any other row saves three preferences and
				// leaves the screen.
				if(!bean.getStoreName().equals("取消")){
					SharedPreferencesHelper.setString(getApplicationContext(),"storeName",bean.getStoreName());
					SharedPreferencesHelper.setString(getApplicationContext(),"storeId",bean.getSaleStoreId());
					SharedPreferencesHelper.setString(getApplicationContext(),"provinceName",string);
					// The store and province are saved before NetConfig memory and caches are
					// cleared and the screen finishes.
					NetConfig.clearMem(getApplicationContext());
					DataCleanManager.clearAllCache(getApplicationContext());
					finish();
				}
			}
		});
		storeadapter.updatelist(list_store);
		baselistview.setAdapter(storeadapter);
		storeadapter.notifyDataSetChanged();
	}

    @Override
	public void onClick(View v){

		switch (v.getId()) {
		case R.id.titlebar_left:
			DataCleanManager.clearAllCache(getApplicationContext());
			finish();
			break;
		default:
			break;
		}
	}

    class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// Hides the overlay, then calls dismiss again on the same window before dropping the
			// static reference.
			darkblack.setVisibility(View.GONE);
			popupWindow.dismiss();
			popupWindow = null;
		}

	}

	@Override
	public void onRefresh(){
		initconstant();
	}
	@Override
	public void onLoadMore(){
		onLoad();
	}
    /**
     * Stops both pull indicators and stamps the refresh time from the current millis, formatted by
     * StringHelper.
     */
    private void onLoad(){
		test_listview.stopRefresh();
		test_listview.stopLoadMore();
		test_listview.setRefreshTime(StringHelper.formatDate(System.currentTimeMillis() + ""));
	}
}
