/*
 * Loads the next page when the list footer is pulled, asking for the page after the one in the
 * last parsed reply with the fragment's status, limitBuyId and index. ListHandler installs it when
 * the first list reply creates the adapter, and the reply comes back through that handler.
 */
package com.bellaria.seckill.fragment;

import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.RefreshListeners;

import com.bellaria.api.ApiClient;

	 class FooterLoadListener implements RefreshListeners.OnFooterLoadListener {
		final SecListFragment.ListHandler handler;
		final SecListFragment fragment;
		
		FooterLoadListener(SecListFragment.ListHandler handler, SecListFragment fragment) {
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
