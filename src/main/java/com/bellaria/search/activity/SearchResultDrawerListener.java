/*
 * Acts only when the filter drawer closes: if the activity reports that its filter conditions
 * differ from the ones the server last used, the search reloads from page 1. The other drawer
 * callbacks do nothing.
 */
package com.bellaria.search.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 筛选抽屉的监听: 关闭时筛选条件与服务器上次使用的不同则按新条件从第一页重新搜索
 */
class SearchResultDrawerListener implements DrawerLayout.DrawerListener {

	final SearchResultActivity activity;

	SearchResultDrawerListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		// Checking on close sends one request per drawer session, however many filters were
		// changed while it was open.
		if (activity.conditionIsChange()) {
			activity.requestData(1);
		}
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}
