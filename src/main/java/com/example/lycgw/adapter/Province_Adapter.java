/*
 * Adapter for province rows sorted by letter. Each row shows the name, and only the first row of
 * each initial letter also shows that letter as a header. getView asks getPositionForSection for
 * the first index whose sortLetters begins with the same character, and shows the header only when
 * that index is the current position. For this to work, rows must be grouped by first letter and
 * every entity needs a non-empty sortLetters.
 */
package com.example.lycgw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lycgw.R;
import com.example.lycgw.entity.ProvinceEntity;

import java.util.List;

/**
 * 省份列表，每个首字母的第一行显示字母
 */
public class Province_Adapter extends BaseAdapter {

	private List<ProvinceEntity> list;
	private Context context;

	public Province_Adapter(Context context) {
		super();
		this.context = context;
	}

	public void updatelist(List<ProvinceEntity> test_list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.list_province_item, null);
			holder.province_item_letter = (TextView) convertView.findViewById(R.id.province_item_letter);
			holder.province_item_name = (TextView) convertView.findViewById(R.id.province_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProvinceEntity entity = list.get(position);
		// Example: for rows with letters A, A, B, positions 0 and 2 show a header and position 1
		// hides it.
		if (position == getPositionForSection(entity.getSortLetters().charAt(0))) {
			holder.province_item_letter.setVisibility(View.VISIBLE);
			holder.province_item_letter.setText(entity.getSortLetters());
		} else {
			// Recycled rows may still show a header from an earlier position, so it is hidden
			// explicitly.
			holder.province_item_letter.setVisibility(View.GONE);
		}
		holder.province_item_name.setText(entity.getName());
		return convertView;
	}

	/** 该首字母第一次出现的位置，没有返回 -1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	static class ViewHolder {
		TextView province_item_letter;
		TextView province_item_name;
	}

}
