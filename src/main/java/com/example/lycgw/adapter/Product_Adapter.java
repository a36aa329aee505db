/*
 * Lists ProductList_Entity payment plans in list_item_product_select rows and shows in red the
 * plan whose id equals the one last passed to updatered. updatelist sets the data and updatered
 * sets the selected id. Both must be set before any row is bound, because getCount reads list and
 * getView calls equals on productid. The row at position 0 is formatted differently from all other
 * rows.
 */
package com.example.lycgw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lycgw.R;
import com.example.lycgw.entity.ProductList_Entity;

import java.util.List;

public class Product_Adapter extends BaseAdapter{ 
	
	private List<ProductList_Entity> list;
	private Context context;
	private String productid;
	public Product_Adapter(Context context) {
		super();
		this.context = context;
	}
	/**
	 * Keeps the given list reference; the caller must request a redraw after changing it.
	 */
	public void updatelist(List<ProductList_Entity> test_list) {
		this.list = test_list;
	}
	/**
	 * Stores the id that getView compares with each entity's getId; it does not redraw rows by
	 * itself.
	 */
	public void updatered(String productid) {
		this.productid = productid;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_product_select, null);
			holder.fistpay = (TextView) convertView.findViewById(R.id.fistpay);
			holder.monthpay = (TextView) convertView.findViewById(R.id.monthpay);
			holder.monthies = (TextView) convertView.findViewById(R.id.monthies);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductList_Entity productList_Entity = list.get(position);
		// Position 0 shows first and monthly pay unformatted, with the label 尾款或展期 in the third
		// column. Every other row adds units, so 3, 2000 and 36 give "3万", "2000元*36期" and "0元".
		if (position == 0) {
			holder.fistpay.setText(productList_Entity.getFirstPay());
			holder.monthpay.setText(productList_Entity.getMonthPay());
			holder.monthies.setText("尾款或展期");
		}else {
			holder.fistpay.setText(productList_Entity.getFirstPay()+"万");
			holder.monthpay.setText(productList_Entity.getMonthPay()+"元*"+productList_Entity.getProductTerm()+"期");
			holder.monthies.setText("0元");
		}
		// Both branches set all three colours, because a recycled row may still carry the red from
		// an earlier selected entity.
		if (productid.equals(productList_Entity.getId())) {
			holder.fistpay.setTextColor(context.getResources().getColor(R.color.red_text));
			holder.monthpay.setTextColor(context.getResources().getColor(R.color.red_text));
			holder.monthies.setTextColor(context.getResources().getColor(R.color.red_text));
		}else {
			holder.fistpay.setTextColor(context.getResources().getColor(R.color.dark_shen));
			holder.monthpay.setTextColor(context.getResources().getColor(R.color.dark_shen));
			holder.monthies.setTextColor(context.getResources().getColor(R.color.dark_shen));
		}
		return convertView;
	}
	
	static class ViewHolder{
		TextView fistpay,monthpay,monthies;
	}

}
