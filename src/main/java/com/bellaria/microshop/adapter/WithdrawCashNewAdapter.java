/*
 * Shows each withdrawal record as a row of time, mode and amount, reusing inflated rows through a
 * holder kept in the view's tag. There is no format switch, so every field is copied to its text
 * view unchanged.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.microshop.activity.WithdrawCashListActivity;
import com.bellaria.microshop.bean.WithdrawCashListBean.WithdrawCashBean;

import java.util.List;

public class WithdrawCashNewAdapter extends BaseAdapterExt<WithdrawCashBean> {

	/**
	 * The constructor casts the given Activity, so it must be a WithdrawCashListActivity or
	 * construction throws ClassCastException.
	 */
	private WithdrawCashListActivity activity;

	public WithdrawCashNewAdapter(List<WithdrawCashBean> items, Activity a) {
		super(items, a);
		activity = (WithdrawCashListActivity) a;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		WithdrawCashNewViewHolder holder;
		// Inflate and look up the child views only when no recycled row is passed in; otherwise
		// take the holder back from the tag.
		if(null == v) {
			v = LayoutInflater.from(context).inflate(R.layout.transcation_detail_item, null);
			holder = new WithdrawCashNewViewHolder();
			holder.timeText = (TextView) v.findViewById(R.id.transcation_detail_item_time);
			holder.typeText = (TextView) v.findViewById(R.id.transcation_detail_item_typeText);
			holder.moneyText = (TextView) v.findViewById(R.id.transcation_detail_item_money);
			v.setTag(holder);
		} else {
			holder = (WithdrawCashNewViewHolder) v.getTag();
		}
		WithdrawCashBean bean = items.get(position);
		holder.timeText.setText(bean.getWithdrawCashTime());
		// The mode value is shown exactly as stored, with no mapping from code to label.
		holder.typeText.setText(bean.getWithdrawCashMode());
		holder.moneyText.setText(bean.getWithdrawCashMoney());
		return v;
	}

	class WithdrawCashNewViewHolder {
		TextView timeText;
		TextView typeText;
		TextView moneyText;
	}
}
