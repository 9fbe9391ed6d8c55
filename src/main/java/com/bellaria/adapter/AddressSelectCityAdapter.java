/*
 * Lists city names for address selection, using the same row layout and holder-reuse pattern as
 * the province and area adapters, so only the bound name differs.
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

public class AddressSelectCityAdapter extends BaseAdapterExt<AreaListBean.CityBean> {

	public class CityViewHolder {
		TextView nameText;
	}

	private Activity context;

	public AddressSelectCityAdapter(List<AreaListBean.CityBean> items, Activity context) {
		super(items, context);
		this.context = context;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		CityViewHolder viewHolder;
		// The holder is built and tagged only for freshly inflated rows; later binds reuse it and
		// just replace the text.
		if (view == null) {
			viewHolder = new CityViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_address_select, null);
			viewHolder.nameText = (TextView) view.findViewById(R.id.item_address_select_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) view.getTag();
		}
		// Indexes the base adapter's items list directly rather than going through getItem, as the
		// address adapter does.
		AreaListBean.CityBean item = items.get(i);
		viewHolder.nameText.setText(item.getCityName());
		return view;
	}

}
