/*
 * Supplies rows of list_houtcar_item for a list of Car_Jingxuan_Entity records, each showing an
 * image, a name, first pay, monthly pay and the sale phrase. updatelist must be called with the
 * list before the adapter is used, because getCount and getView read it directly. Each inflated
 * row keeps its ViewHolder in its tag, so recycled rows are refilled without view lookups.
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
import com.example.lycgw.entity.Car_Jingxuan_Entity;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class Shouye_hotcar_Adapter extends BaseAdapter{

	private List<Car_Jingxuan_Entity> list;
	private Context context;
	
	public Shouye_hotcar_Adapter(Context context) {
		super();
		this.context = context;
	}
	/**
	 * Swaps in the list reference only; the caller has to trigger the redraw.
	 */
	public void updatelist(List<Car_Jingxuan_Entity> test_list) {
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
		// A null convertView means a new row must be inflated; a non-null one is a recycled row
		// whose tag already holds its ViewHolder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_houtcar_item, null);
			holder.listhoutcar_item_carimage = (ImageView) convertView.findViewById(R.id.listhoutcar_item_carimage);
			holder.listhoutcar_item_carname = (TextView) convertView.findViewById(R.id.listhoutcar_item_carname);
			holder.listhoutcar_item_firstpay = (TextView) convertView.findViewById(R.id.listhoutcar_item_firstpay);
			holder.listhoutcar_item_monthpay = (TextView) convertView.findViewById(R.id.listhoutcar_item_monthpay);
			holder.listhoutcar_item_datails = (TextView) convertView.findViewById(R.id.listhoutcar_item_datails);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		Car_Jingxuan_Entity car_Jingxuan_Entity = list.get(position);
		// A new BitmapUtils per bound row loads the entity's image address into the row's
		// ImageView.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(holder.listhoutcar_item_carimage, car_Jingxuan_Entity.getCarImg());
		holder.listhoutcar_item_carname.setText(car_Jingxuan_Entity.getCarName());
		// Only units are appended here, with no label prefix, so 3 and 2000 show as "3万" and
		// "2000元".
		holder.listhoutcar_item_firstpay.setText(car_Jingxuan_Entity.getFirstPay()+"万");
		holder.listhoutcar_item_monthpay.setText(car_Jingxuan_Entity.getMonthPay()+"元");
		// The sale phrase goes into the details view unchanged.
		holder.listhoutcar_item_datails.setText(car_Jingxuan_Entity.getSalePhrase());//促销
		return convertView;
	}
	
	/**
	 * Caches one row's image and four text views, linked to the row through setTag.
	 */
	static class ViewHolder{
		ImageView listhoutcar_item_carimage;
		TextView listhoutcar_item_carname;
		TextView listhoutcar_item_firstpay;
		TextView listhoutcar_item_monthpay;
		TextView listhoutcar_item_datails;
	}

}
