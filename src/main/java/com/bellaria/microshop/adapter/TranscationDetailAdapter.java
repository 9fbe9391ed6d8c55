/*
 * Lists withdrawal records as rows of time, mode and amount. getView inflates
 * transcation_detail_item once per new row and keeps its three text views in a
 * TranscationDetailViewHolder tag. On each call it copies the three values of the record at that
 * position into them, so a recycled row never keeps the previous record's text.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.microshop.bean.WithdrawCashListBean;

import java.util.List;

public class TranscationDetailAdapter extends BaseAdapterExt<WithdrawCashListBean.WithdrawCashBean> {

	public TranscationDetailAdapter(List<WithdrawCashListBean.WithdrawCashBean> items, Activity context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view = convertView;
		TranscationDetailViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.transcation_detail_item, null);
			holder = new TranscationDetailViewHolder();

			holder.timeText = (TextView) view.findViewById(R.id.transcation_detail_item_time);
			holder.typeText = (TextView) view.findViewById(R.id.transcation_detail_item_typeText);
			holder.moneyText = (TextView) view.findViewById(R.id.transcation_detail_item_money);

			view.setTag(holder);
		} else {
			holder = (TranscationDetailViewHolder) view.getTag();
		}
		WithdrawCashListBean.WithdrawCashBean item = items.get(position);

		holder.timeText.setText(item.getWithdrawCashTime());
		holder.typeText.setText(item.getWithdrawCashMode());
		holder.moneyText.setText(item.getWithdrawCashMoney());

		return view;
	}

	/**
	 * Holds the three text views found at inflation so later binds skip findViewById.
	 */
	class TranscationDetailViewHolder {
		TextView timeText, typeText, moneyText;
	}

}
