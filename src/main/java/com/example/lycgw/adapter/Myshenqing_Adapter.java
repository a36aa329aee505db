/*
 * Shows MyShenQing_entity application records in rows of list_myshenqing_item. Each row carries
 * the creation time, pickup store, status, car name, first pay, monthly pay with its term, a fixed
 * balance line and a car image. The list comes in through updatelist and is read by position in
 * getCount and getView. Each recycled row carries its ViewHolder in its view tag, so the views are
 * looked up only when a row is first inflated.
 */
package com.example.lycgw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lycgw.R;
import com.example.lycgw.entity.MyShenQing_entity;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class Myshenqing_Adapter extends BaseAdapter {

	private List<MyShenQing_entity> list;
	private Context context;

	public Myshenqing_Adapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Replaces the list reference without notifying the view; it must be called before the adapter
	 * is attached, because getCount reads list directly.
	 */
	public void updatelist(List<MyShenQing_entity> test_list) {
		this.list = test_list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_myshenqing_item, null);
			holder.myshenqing_item_createtime = (TextView) convertView.findViewById(R.id.myshenqing_item_createtime);
			holder.myshenqing_item_store = (TextView) convertView.findViewById(R.id.myshenqing_item_store);
			holder.myshenqing_item_status = (TextView) convertView.findViewById(R.id.myshenqing_item_status);
			holder.myshenqing_item_carname = (TextView) convertView.findViewById(R.id.myshenqing_item_carname);
			holder.myshenqing_item_firstpay = (TextView) convertView.findViewById(R.id.myshenqing_item_firstpay);
			holder.myshenqing_item_monthpay = (TextView) convertView.findViewById(R.id.myshenqing_item_monthpay);
			holder.myshenqing_item_weikuan = (TextView) convertView.findViewById(R.id.myshenqing_item_weikuan);
			holder.myshenqing_item_carimage = (ImageView) convertView.findViewById(R.id.myshenqing_item_carimage);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyShenQing_entity myShenQing_entity = list.get(position);
		holder.myshenqing_item_createtime.setText(myShenQing_entity.getCreateAt());
		// The store alias follows the fixed pickup-store label and two spaces.
		holder.myshenqing_item_store.setText("提车门店  "+myShenQing_entity.getStoreNameAlias());
		holder.myshenqing_item_status.setText(myShenQing_entity.getApplyStatus());
		holder.myshenqing_item_carname.setText(myShenQing_entity.getCarName());
		holder.myshenqing_item_firstpay.setText(myShenQing_entity.getFirstPay()+"万");
		// Monthly pay and term are joined as amount, "*", terms and 期, so 2000 and 36 give
		// "2000*36期".
		holder.myshenqing_item_monthpay.setText(myShenQing_entity.getMonthPay()+"*"+myShenQing_entity.getProductTerm()+"期");
		// Every row shows this same text; no entity field feeds it.
		holder.myshenqing_item_weikuan.setText("尾款或展期  0元");
		
		// A fresh BitmapUtils is built for each bound row to load the entity's car image into the
		// row's ImageView.
		BitmapUtils bitmap = new BitmapUtils(context);
		bitmap.display(holder.myshenqing_item_carimage, myShenQing_entity.getCarImg());
		return convertView;
	}

	/**
	 * Holds the eight views of one row so rebinding a recycled row needs no findViewById calls.
	 */
	static class ViewHolder{
		TextView myshenqing_item_createtime;
		TextView myshenqing_item_store;
		TextView myshenqing_item_status;
		TextView myshenqing_item_carname;
		TextView myshenqing_item_firstpay;
		TextView myshenqing_item_monthpay;
		TextView myshenqing_item_weikuan;
		ImageView myshenqing_item_carimage;
	}
}
