/*
 * Shows a pull-to-refresh list of car entries in an XListView inflated from fragment_gc_qbcx.
 * onCreateView resolves the context, inflates the layout, creates a fresh list, wires up the list
 * view, then fills the list with seven placeholder entities. The refresh and load-more callbacks
 * only reset or advance the page counter and the first-page flag. onLoad stops both pull
 * indicators and stamps the refresh time.
 */
package com.example.lycgw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.lycgw.R;
import com.example.lycgw.adapter.Chexing_Adapter;
import com.example.lycgw.entity.HoutCarEntity;
import com.example.lycgw.ui.view.XListView;
import com.example.lycgw.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class Fragment_shi extends Fragment implements XListView.IXListViewListener {

	private List<HoutCarEntity> list_chexing;
	private Context context;
	/**
	 * Page number, starting at 1; onRefresh resets it to 1 and each onLoadMore adds one.
	 */
	private int pagesize = 1;
	private XListView chexing_listview;
	private View view;
	private Chexing_Adapter cxadapter;
	private boolean isfirst = true;
	
	

	/**
	 * Stores the given context. When the fragment is rebuilt through the no-argument constructor,
	 * onCreateView takes the context from the host activity instead.
	 */
	public Fragment_shi(Context context) {
		super();
		this.context = context;
	}

	/** 系统重建时使用，context取自所在的Activity */
	public Fragment_shi() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (context == null) {
			context = getActivity();
		}
		view = inflater.inflate(R.layout.fragment_gc_qbcx, container, false);
		// A new list is created on every view creation, so entries from a previous view are
		// dropped before initinfo fills it.
		list_chexing = new ArrayList<HoutCarEntity>();
		initview();
		initinfo();

		return view;
	}

	private void initview() {
		chexing_listview = (XListView) view.findViewById(R.id.chexing_listview);
		chexing_listview.setXListViewListener(this);
		chexing_listview.setPullLoadEnable(true);
		chexing_listview.setPullRefreshEnable(true);
		cxadapter = new Chexing_Adapter(context);

		chexing_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Toast.makeText(context, position + "", Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	private void initinfo() {
		// Adds seven default-constructed entities, so the list always holds seven items after
		// onCreateView.
		for (int i = 0; i < 7; i++) {
			HoutCarEntity entity = new HoutCarEntity();
			list_chexing.add(entity);

		}
	}

	@Override
	public void onRefresh() {
		pagesize = 1;
		isfirst = true;
	}

	@Override
	public void onLoadMore() {
		pagesize++;
		isfirst = false;
	}

	private void onLoad() {
		chexing_listview.stopRefresh();
		chexing_listview.stopLoadMore();
		// Shows the current time as the last refresh time; StringHelper.formatDate formats it from
		// the millisecond count passed as a string.
		chexing_listview.setRefreshTime(StringHelper
				.formatDate(System.currentTimeMillis() + ""));
	}

}
