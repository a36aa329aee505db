/*
 * List adapter that shows one BaseEntity name per row and caches the row's TextView in a view
 * holder. getCount reads list directly, so updatelist must run before the list view first asks for
 * a count. updatelist only swaps the reference and does not notify, so callers refresh the view
 * themselves. getItem returns null and getItemId returns 0 for every row, so click handlers must
 * use the position.
 */
package com.example.lycgw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lycgw.R;
import com.example.lycgw.entity.BaseEntity;

import java.util.List;

/**
 * 排序方式和品牌的弹出列表，一行一个名称
 */
public class Chexing_Pinpai_Adapter extends BaseAdapter {

	private List<BaseEntity> list;
	private Context context;

	public Chexing_Pinpai_Adapter(Context context) {
		super();
		this.context = context;
	}

	public void updatelist(List<BaseEntity> test_list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.list_pinpai_item, null);
			holder.pinpai_item_name = (TextView) convertView.findViewById(R.id.pinpai_item_name);
			// The holder is stored as the row's tag so a recycled convertView skips the
			// findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.pinpai_item_name.setText(list.get(position).getName());
		return convertView;
	}

	static class ViewHolder {
		TextView pinpai_item_name;
	}

}
