/*
 * Shows partnership award records in the shared item_sale_activity_reward row, reusing it as a
 * plain order list. getView inflates that layout once per new row and caches its views in a
 * PartenershipAwardViewHolder. On each call it fills in the order number, time and amount from the
 * record at that position, and hides the state text, the activity content block and the date-range
 * block.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.microshop.bean.PartenershipAwardListBean;

import java.util.List;

public class PartenershipAwardAdapter extends BaseAdapterExt<PartenershipAwardListBean.ActivityBean> {

	public PartenershipAwardAdapter(List<PartenershipAwardListBean.ActivityBean> items, Activity context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view = convertView;
		PartenershipAwardViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_sale_activity_reward, null);
			holder = new PartenershipAwardViewHolder();
			holder.timeText = (TextView) view.findViewById(R.id.item_sale_activity_reward_time);// 订单时间文字
			holder.stateText = (TextView) view.findViewById(R.id.item_sale_activity_reward_state);// 订单状态文字
			holder.moneyText = (TextView) view.findViewById(R.id.item_sale_activity_reward_money);// 订单金额文字
			holder.orderIdText = (TextView) view.findViewById(R.id.item_sale_activity_reward_number);// 订单号文字

			//以下控件在此列表中隐藏
			holder.rangeDateLayout = (LinearLayout) view.findViewById(R.id.item_sale_activity_reward_rangeDateLayout);// 活动时间
			holder.contentLayout = (LinearLayout) view.findViewById(R.id.item_sale_activity_reward_contentLayout);// 活动主体
			holder.orderIdLabel = (TextView) view.findViewById(R.id.item_sale_activity_reward_orderId);// 订单号标签

			view.setTag(holder);
		} else {
			holder = (PartenershipAwardViewHolder) view.getTag();
		}
		PartenershipAwardListBean.ActivityBean activity = items.get(position);
		// The label is rewritten on every bind so the shared layout reads as an order-number row
		// whatever label text it was inflated with.
		holder.orderIdLabel.setText("订单编号:");
		holder.orderIdText.setText(activity.getOrderId());
		holder.timeText.setText(activity.getActivityTime());
		// The record's activity reward is what appears in the amount text.
		holder.moneyText.setText(activity.getActivityReward());
		// These three views are hidden on each bind, not only at inflation, so the hidden state
		// also holds for every recycled row.
		holder.stateText.setVisibility(View.GONE);
		holder.contentLayout.setVisibility(View.GONE);
		holder.rangeDateLayout.setVisibility(View.GONE);

		return view;
	}

	class PartenershipAwardViewHolder {
		TextView orderIdText;//订单号文字/合伙人编号
		TextView timeText;//时间文字
		TextView moneyText;//金额文字
		//状态文字
		TextView stateText;
		//时间范围布局
		LinearLayout rangeDateLayout;
		//活动主体
		LinearLayout contentLayout;
		TextView orderIdLabel;//订单号标签
	}
}
