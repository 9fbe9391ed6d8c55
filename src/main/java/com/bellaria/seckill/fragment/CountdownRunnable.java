/*
 * Runs as a one-second countdown tick on the fragment's handler: it stamps the shared clock cTime
 * on each listed item, stores each item's time left until start or end, reloads page 1 once a gap
 * falls under 1000, and reschedules itself while the list has items.
 */
package com.bellaria.seckill.fragment;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.bellaria.seckill.bean.SeckillListBean;

	 class CountdownRunnable implements Runnable {
		final SecListFragment fragment;
		
		CountdownRunnable(SecListFragment fragment) {
			this.fragment = fragment;		
		}
		
		public void run() {
			// mAdapter is created only by a list reply that carries a list, so it may still be
			// missing when the time reply starts this tick.
			if (fragment.mAdapter == null) {
				return;
			}
			if (fragment.mAdapter.getItems() != null && fragment.mAdapter.getItems().size() > 0) {
				for (SeckillListBean.SeckillBean seck : fragment.mAdapter.getItems()) {
					seck.setCurrentTime(fragment.cTime);
					// Example: start 5000, end 9000 and cTime 3000 give 2000 to start, while cTime
					// 6000 gives 3000 to end; an item matching neither branch keeps the previous
					// item's differTime.
					if (seck.getCurrentTime() > seck.getStartTime() && seck.getCurrentTime() < seck.getEndTime()) {
						fragment.differTime = seck.getEndTime() - seck.getCurrentTime();
					} else if (seck.getCurrentTime() < seck.getStartTime()) {
						fragment.differTime = seck.getStartTime() - seck.getCurrentTime();
					}
					if (fragment.differTime < 1000) {
						App mapp = (App) fragment.mActivity.getContext().getApplication();
						fragment.requestList(ApiClient.getInstance().getLimitBuyList(fragment.status, 1, fragment.limitBuyId, mapp, fragment.index));
					} else {
						seck.setDifferTime(fragment.differTime);
					}
				}
				fragment.mHandler.postDelayed(this, fragment.intervalTime);
			} else {
				fragment.mHandler.removeCallbacks(fragment.runnable);
			}
			fragment.cTime += 1000;
			fragment.mAdapter.notifyDataSetChanged();
			fragment.setEmptyView(fragment.mListView, null);
		}
	}
