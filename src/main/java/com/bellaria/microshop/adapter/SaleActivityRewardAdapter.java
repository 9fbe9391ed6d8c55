/*
 * Binds sales-activity reward records into item_sale_activity_reward rows. getView inflates the
 * layout once per new row and keeps its views in a SaleActivityRewardViewHolder tag. On each call
 * it sets the code, description, time, reward and state texts from the record at that position.
 * The date-range block is shown only when the record carries a non-empty range.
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
import com.bellaria.microshop.bean.ActivityRewardListBean;

import java.util.List;

public class SaleActivityRewardAdapter extends BaseAdapterExt<ActivityRewardListBean.ActivityBean> {

	public SaleActivityRewardAdapter(List<ActivityRewardListBean.ActivityBean> items, Activity context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view = convertView;
		SaleActivityRewardViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_sale_activity_reward, null);
			holder = new SaleActivityRewardViewHolder();
			holder.timeText = (TextView) view.findViewById(R.id.item_sale_activity_reward_time);//活动时间文字
			holder.stateText = (TextView) view.findViewById(R.id.item_sale_activity_reward_state);//活动状态
			holder.rewardText = (TextView) view.findViewById(R.id.item_sale_activity_reward_money);//奖励文字
			holder.codeText = (TextView) view.findViewById(R.id.item_sale_activity_reward_number);// 活动编号文字
			holder.describeText = (TextView) view.findViewById(R.id.item_sale_activity_reward_describe);// 活动描述文字
			holder.rangeDateText = (TextView) view.findViewById(R.id.item_sale_activity_reward_rangeDate);//时间范围文字
			holder.rangeDateLayout = (LinearLayout) view.findViewById(R.id.item_sale_activity_reward_rangeDateLayout);//时间范围布局
			view.setTag(holder);
		} else {
			holder = (SaleActivityRewardViewHolder) view.getTag();
		}
		ActivityRewardListBean.ActivityBean activity = items.get(position);
		holder.codeText.setText(activity.getActivityCode());
		holder.describeText.setText(activity.getActivityDescribe());
		holder.timeText.setText(activity.getActivityTime());
		holder.rewardText.setText(activity.getActivityReward());
		holder.stateText.setText(activity.getState());
		// Null and empty ranges both hide the whole block. The else branch sets VISIBLE explicitly
		// because a recycled row may have had the block hidden for an earlier record; for example,
		// a range of "" hides it, while any non-empty string is shown as is.
		if (activity.getActivityRange() == null || "".equals(activity.getActivityRange())) {
			holder.rangeDateLayout.setVisibility(View.GONE);
		} else {
			holder.rangeDateText.setText(activity.getActivityRange());
			holder.rangeDateLayout.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Filled only when a new row is inflated; later binds read it back from the row's tag.
	 */
	class SaleActivityRewardViewHolder {
		TextView codeText;//活动编号文字
		TextView describeText;//活动描述文字
		TextView timeText;//活动时间文字
		TextView rewardText;//活动奖励文字
		TextView stateText;//活动状态文字
		TextView rangeDateText;//时间范围
		LinearLayout rangeDateLayout;//时间范围布局
	}
}
