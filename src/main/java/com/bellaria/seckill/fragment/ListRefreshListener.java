/*
 * Reloads page 1 on a header pull with the fragment's status, limitBuyId and index; ListHandler
 * installs it on list replies once the adapter exists, and it takes the App from the activity
 * rather than through getContext().
 */
package com.bellaria.seckill.fragment;

import coffee.frame.App;
import coffee.frame.pull2refresh.RefreshListeners;

import com.bellaria.api.ApiClient;

	 class ListRefreshListener implements RefreshListeners.OnHeaderRefreshListener {
		
		final SecListFragment.ListHandler handler;
		final SecListFragment fragment;
		
		ListRefreshListener(SecListFragment.ListHandler handler, SecListFragment fragment) {
			this.handler = handler;
			this.fragment = fragment;
		}

		@Override
		public void onHeaderRefresh() {
			App mapp = (App) fragment.mActivity.getApplication();
			fragment.requestList(ApiClient.getInstance().getLimitBuyList(fragment.status, 1, fragment.limitBuyId, mapp, fragment.index));
		}

	}
