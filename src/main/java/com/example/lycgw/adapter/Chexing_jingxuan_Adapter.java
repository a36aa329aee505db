/*
 * Fills rows of list_chexing_jingxuan_item from a Car_Jingxuan_Entity list set through updatelist,
 * showing car name, labelled first and monthly payments and an image. getView inflates a row and
 * looks up its views only when no row is passed in. Otherwise it reuses the ViewHolder kept in the
 * recycled row's tag.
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

public class Chexing_jingxuan_Adapter extends BaseAdapter{

	private List<Car_Jingxuan_Entity> list;
	private Context context;
	
	public Chexing_jingxuan_Adapter(Context context) {
		super();
		this.context = context;
	}
	/**
	 * Stores the reference only; the caller must set it before the adapter is used and must
	 * request a redraw after replacing it.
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_chexing_jingxuan_item, null);
			holder.listcxjx_item_carname = (TextView) convertView.findViewById(R.id.listcxjx_item_carname);
			holder.listcxjx_item_firstpay = (TextView) convertView.findViewById(R.id.listcxjx_item_firstpay);
			holder.listcxjx_item_monthpay = (TextView) convertView.findViewById(R.id.listcxjx_item_monthpay);
			holder.listcxjx_item_carimage = (ImageView) convertView.findViewById(R.id.listcxjx_item_carimage);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		Car_Jingxuan_Entity car_Jingxuan_Entity = list.get(position);
		holder.listcxjx_item_carname.setText(car_Jingxuan_Entity.getCarName());
		// First pay takes the ten-thousand unit and monthly pay the yuan unit, so 3 and 2000
		// become "首付 3万" and "月供 2000元".
		holder.listcxjx_item_firstpay.setText("首付 "+car_Jingxuan_Entity.getFirstPay()+"万");
		holder.listcxjx_item_monthpay.setText("月供 "+car_Jingxuan_Entity.getMonthPay()+"元");
		BitmapUtils bitmap = new BitmapUtils(context);
		bitmap.display(holder.listcxjx_item_carimage, car_Jingxuan_Entity.getCarImg());
		return convertView;
	}
	
	/**
	 * Caches the row's four views so a recycled row skips findViewById; setTag links it to its
	 * row.
	 */
	static class ViewHolder{
		TextView listcxjx_item_carname;
		TextView listcxjx_item_firstpay;
		TextView listcxjx_item_monthpay;
		ImageView listcxjx_item_carimage;
	}

}
