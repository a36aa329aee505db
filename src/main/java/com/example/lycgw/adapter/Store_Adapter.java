/*
 * Adapter for the store pop-up list: each row shows a Storelist_Entity's store name and address,
 * with both TextViews cached in a view holder. updatelist replaces the list reference without
 * notifying, and the list must be set before getCount is called. getItem returns null and
 * getItemId returns 0, so callers map clicks by position into their own list.
 */
package com.example.lycgw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lycgw.R;
import com.example.lycgw.entity.Storelist_Entity;

import java.util.List;

/**
 * 门店弹出列表：名称和地址
 */
public class Store_Adapter extends BaseAdapter {

	private List<Storelist_Entity> list;
	private Context context;

	public Store_Adapter(Context context) {
		super();
		this.context = context;
	}

	public void updatelist(List<Storelist_Entity> test_list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.list_store_item, null);
			holder.store_item_name = (TextView) convertView.findViewById(R.id.store_item_name);
			holder.store_item_address = (TextView) convertView.findViewById(R.id.store_item_address);
			// Tagging the holder lets recycled rows reuse the two looked-up TextViews.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Storelist_Entity entity = list.get(position);
		holder.store_item_name.setText(entity.getStoreName());
		holder.store_item_address.setText(entity.getAddress());
		return convertView;
	}

	static class ViewHolder {
		TextView store_item_name;
		TextView store_item_address;
	}

}
