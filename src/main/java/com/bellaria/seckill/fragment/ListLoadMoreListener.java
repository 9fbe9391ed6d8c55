/*
 * Requests the page after listBean's current page when the footer is pulled, or shows a short
 * toast when no reply has been parsed yet. ListHandler installs it in place of FooterLoadListener,
 * which behaves the same way, on each list reply once the adapter exists.
 */
package com.bellaria.seckill.fragment;

import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.RefreshListeners;

import com.bellaria.api.ApiClient;

 class ListLoadMoreListener implements RefreshListeners.OnFooterLoadListener {
	final SecListFragment.ListHandler handler;
	final SecListFragment fragment;
	
	ListLoadMoreListener(SecListFragment.ListHandler handler, SecListFragment fragment) {
		this.handler = handler;
		this.fragment = fragment;
	}
	
	@Override
	public void onFooterLoad() {
		App mapp = (App) fragment.mActivity.getContext().getApplication();
		if (fragment.listBean != null) {
			fragment.requestList(ApiClient.getInstance().getLimitBuyList(fragment.status, fragment.listBean.getCurrentPage() + 1, fragment.limitBuyId, mapp, fragment.index));
		} else {
			Toast.makeText(fragment.mActivity.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
		}
	}
}
