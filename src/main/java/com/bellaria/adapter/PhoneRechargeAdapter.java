/*
 * Shows each stored phone number with its getIsptype value in a simple list row.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.bean.PhoneRechargeBean;

import java.util.List;

public class PhoneRechargeAdapter extends BaseAdapterExt<PhoneRechargeBean.PhoneNumBean> {

	public PhoneRechargeAdapter(final List<PhoneRechargeBean.PhoneNumBean> variables, final Activity context) {
		super(variables, context);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh row is inflated on every call, so there is no holder
		// or recycled state to reset.
		convertView = LayoutInflater.from(context).inflate(R.layout.phone_recharge_item, parent, false);
		
		TextView phone_num = (TextView) convertView.findViewById(R.id.phone_num);
		TextView phone_type = (TextView) convertView.findViewById(R.id.phone_type);
		
		final PhoneRechargeBean.PhoneNumBean item = (PhoneRechargeBean.PhoneNumBean) getItem(position);
		phone_num.setText(item.getMobilenum());
		phone_type.setText(item.getIsptype());
		
		return convertView;
	}
	
	
}
