/*
 * Writes each page reply directly into the activity's item, userOrders, mAdapter and mListView
 * fields. Every failure path re-enables the list footer so loading can be tried again.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.Toast;

import com.bellaria.adapter.MemberOrderAdapter;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

/**
 * 订单列表(104)的结果：第1页替换列表，后面的页追加；第一次成功时建 adapter 和上下拉监听。
 */
class MemberOrderCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final BaseOrderGoodsActivity activity;

	MemberOrderCallback(BaseOrderGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		activity.cancelLoadingBar();
		// The list is made visible on every reply, so earlier pages stay on screen even when this
		// reply fails.
		activity.mListView.setVisibility(View.VISIBLE);
		if (response.body() == null) {
			activity.mListView.setFooterLayoutEnable(true);
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}
		String body = ResponseBodyUtil.readBody(response);
		if (!activity.isRetOK(body)) {
			activity.mListView.setFooterLayoutEnable(true);
			activity.showErrorMsg(body, "msg");
			return;
		}
		// activity.item keeps the paging data of the newest successful page and is overwritten on
		// each one.
		activity.item = JsonParser2.parseObject(body, MemberOrderListBean.class);
		if (activity.item == null || activity.item.getUserOrders() == null) {
			activity.mListView.setFooterLayoutEnable(true);
			return;
		}
		// 第1页(刷新或切换 tab)先清掉之前的订单
		if (activity.item.getCurrentPage() == 1) {
			activity.userOrders.clear();
		}
		activity.userOrders.addAll(activity.item.getUserOrders());
		// The adapter and both pull listeners are created only on the first successful page. After
		// that, a first page hands the cleared and refilled list to setItems, and later pages just
		// notify the adapter.
		if (activity.mAdapter == null) {
			activity.mAdapter = new MemberOrderAdapter(activity.userOrders, activity, activity.mListView.getListView());
			activity.mListView.setAdapter(activity.mAdapter);
			activity.mListView.setHeaderListener(new OrderListRefreshListener(this));
			activity.mListView.setFooterListener(new OrderListLoadMoreListener(this));
		} else if (activity.item.getCurrentPage() == 1) {
			activity.mAdapter.setItems(activity.userOrders, true);
		} else {
			activity.mAdapter.notifyDataSetChanged();
		}
		activity.mListView.setMoreText(activity.item.getCurrentPage(), activity.item.getTotalPages());
		activity.setEmptyView(activity.mListView, null);
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
		activity.cancelLoadingBar();
		activity.mListView.setFooterLayoutEnable(true);
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
