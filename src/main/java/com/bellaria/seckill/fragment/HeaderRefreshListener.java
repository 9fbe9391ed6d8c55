/*
 * Reloads the list from page 1 when the header is pulled, reusing the fragment's status,
 * limitBuyId and index; ListHandler installs it when a list reply first creates the adapter, and
 * later replies swap in ListRefreshListener.
 */
package com.bellaria.seckill.fragment;

import coffee.frame.App;
import coffee.frame.pull2refresh.RefreshListeners;

import com.bellaria.api.ApiClient;

	 class HeaderRefreshListener implements RefreshListeners.OnHeaderRefreshListener {
		final SecListFragment.ListHandler handler;
		final SecListFragment fragment;
		
		HeaderRefreshListener(SecListFragment.ListHandler handler, SecListFragment fragment) {
			this.handler = handler;
			this.fragment = fragment;
		}

		@Override
		public void onHeaderRefresh() {
			App mapp = (App) fragment.mActivity.getContext().getApplication();
			fragment.requestList(ApiClient.getInstance().getLimitBuyList(fragment.status, 1, fragment.limitBuyId, mapp, fragment.index));
		}

	}
