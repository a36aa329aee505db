/*
 * Binds a list of Car_Jingxuan_Entity records to rows of list_chexing_item for an AdapterView,
 * showing name, guide price, first and monthly payment and a car image. The caller supplies the
 * list through updatelist, and getCount and getView then read it by position. Rows are recycled
 * through the ViewHolder kept in each row's tag, so view lookups by id happen only once for each
 * inflated row.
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

public class Chexing_Adapter extends BaseAdapter{

	private List<Car_Jingxuan_Entity> list;
	private Context context;
	
	public Chexing_Adapter(Context context) {
		super();
		this.context = context;
	}
	/**
	 * Keeps the caller's list reference as given and does not notify the view, so the caller must
	 * call notifyDataSetChanged afterwards. It must also run before the adapter is attached,
	 * because getCount reads list directly.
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
		// convertView is null only when there is no row to recycle; otherwise its tag holds the
		// ViewHolder stored when it was first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_chexing_item, null);
			holder.listcx_item_carname = (TextView) convertView.findViewById(R.id.listcx_item_carname);
			holder.chexing_item_activity = (TextView) convertView.findViewById(R.id.chexing_item_activity);
			holder.chexing_item_firstpay = (TextView) convertView.findViewById(R.id.chexing_item_firstpay);
			holder.chexing_item_monthpay = (TextView) convertView.findViewById(R.id.chexing_item_monthpay);
			holder.listcx_item_carimage = (ImageView) convertView.findViewById(R.id.listcx_item_carimage);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Car_Jingxuan_Entity car_Jingxuan_Entity = list.get(position);
		holder.listcx_item_carname.setText(car_Jingxuan_Entity.getCarName());
		// The price gets a label and the ten-thousand unit, so a price of 12.8 shows as "指导价
		// 12.8万"; first and monthly pay are shown exactly as the entity returns them.
		holder.chexing_item_activity.setText("指导价 "+car_Jingxuan_Entity.getCarPrice()+"万");
		holder.chexing_item_firstpay.setText(car_Jingxuan_Entity.getFirstPay());
		holder.chexing_item_monthpay.setText(car_Jingxuan_Entity.getMonthPay());
		// A new BitmapUtils is created for each bound row and loads the image from the entity's
		// address into the row's ImageView.
		BitmapUtils bitmap = new BitmapUtils(context);
		bitmap.display(holder.listcx_item_carimage, car_Jingxuan_Entity.getCarImg());
		return convertView;
	}
	
	static class ViewHolder{
        TextView listcx_item_carname;
        TextView chexing_item_activity;
        TextView chexing_item_firstpay;
        TextView chexing_item_monthpay;
        ImageView listcx_item_carimage;
	}

}
