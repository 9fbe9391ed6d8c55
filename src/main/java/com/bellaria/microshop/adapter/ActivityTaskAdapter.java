/*
 * Binds each activity-task record into a reusable list row and turns the row's "see order" text
 * into a link. getView inflates item_activity_task once per new row, caches its child views in an
 * ActivityTaskViewHolder stored as the view's tag, and on every call refills the texts from the
 * record at that position in the inherited items list. Tapping the link starts
 * SaleActivityOrderActivity with the record's activityId as an extra.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.microshop.activity.SaleActivityOrderActivity;
import com.bellaria.microshop.bean.ActivityRewardListBean;

import java.util.List;

public class ActivityTaskAdapter extends BaseAdapterExt<ActivityRewardListBean.ActivityBean> {

	public ActivityTaskAdapter(List<ActivityRewardListBean.ActivityBean> items, Activity context) {
		super(items, context);
	}

	@Override
	public View getView(int position, final View convertView, ViewGroup arg2) {
		View view = convertView;
		ActivityTaskViewHolder holder;
		// A null convertView means no row is being recycled, so the child views are looked up once
		// here; recycled rows take the holder from their tag and skip the findViewById calls.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_activity_task, null);
			holder = new ActivityTaskViewHolder();
			holder.activityLayout = (LinearLayout) view.findViewById(R.id.item_activity_task_activity_layout);// 活动内容
			holder.numberText = (TextView) view.findViewById(R.id.item_activity_task_number);// 活动编号文字
			holder.describeText = (TextView) view.findViewById(R.id.item_activity_task_describe);// 活动描述文字
			holder.timeText = (TextView) view.findViewById(R.id.item_activity_task_time);// 活动时间文字
			holder.rewardText = (TextView) view.findViewById(R.id.item_activity_task_reward);// 活动奖励文字
			holder.saleCountText = (TextView) view.findViewById(R.id.item_activity_task_sale_count);// 销售数量文字
			holder.seeOrderText = (TextView) view.findViewById(R.id.item_activity_task_see_order);// 查看订单文字

			view.setTag(holder);
		} else {
			holder = (ActivityTaskViewHolder) view.getTag();
		}

		// Every text is set on each call because a recycled row still shows the previous record's
		// values.
		final ActivityRewardListBean.ActivityBean activity = items.get(position);
		holder.numberText.setText(activity.getActivityCode());
		holder.describeText.setText(activity.getActivityDescribe());
		holder.timeText.setText(activity.getActivityTime());
		holder.rewardText.setText(activity.getActivityReward());
		holder.saleCountText.setText(activity.getFinishCount());
		// A new listener replaces the old one on each bind, so the captured final activity is the
		// one now shown in this row.
		holder.seeOrderText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View viewTemp) {
				Intent mIntent = new Intent();
				mIntent.putExtra("activityId", activity.getActivityId());// 所要跳转到的订单信息

				mIntent.setClass(context, SaleActivityOrderActivity.class);
				context.startActivity(mIntent);
			}
		});
		return view;
	}

	/**
	 * Its fields are filled only in the null-convertView branch of getView and read back from the
	 * row's tag afterwards.
	 */
	class ActivityTaskViewHolder {
		TextView numberText;// 活动编号文字
		TextView describeText;// 活动描述文字
		TextView timeText;// 活动时间文字
		TextView rewardText;// 活动奖励文字
		TextView saleCountText;// 销售数量文字
		TextView seeOrderText;// 查看订单文字

		LinearLayout activityLayout;// 活动内容
	}
}
