/*
 * Fills each row of the province picker with one province name, sharing the item_address_select
 * layout with the city and area adapters.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.bean.AreaListBean;

import java.util.List;

public class AddressSelectProvinceAdapter extends BaseAdapterExt<AreaListBean.ProvinceBean> {

	public class ProvinceViewHolder {
		TextView nameText;
	}

	private Activity context;

	public AddressSelectProvinceAdapter(List<AreaListBean.ProvinceBean> items, Activity context) {
		super(items, context);
		this.context = context;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ProvinceViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ProvinceViewHolder();
			// Inflating with a null parent skips layout parameters from the list, so the row's
			// root layout_ attributes are not applied.
			view = LayoutInflater.from(context).inflate(R.layout.item_address_select, null);
			viewHolder.nameText = (TextView) view.findViewById(R.id.item_address_select_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ProvinceViewHolder) view.getTag();
		}
		// Position i is assumed to lie within items; otherwise get throws
		// IndexOutOfBoundsException.
		AreaListBean.ProvinceBean item = items.get(i);
		viewHolder.nameText.setText(item.getProvinceName());
		return view;
	}

}
