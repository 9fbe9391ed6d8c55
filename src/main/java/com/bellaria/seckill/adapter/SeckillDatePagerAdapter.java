/*
 * Supplies one list page per flash-sale date to a pager. The constructor builds every
 * SecListFragment up front from the dates list. getItem, getCount and getPageTitle then read that
 * list and the matching fragment list at the same position.
 */
package com.bellaria.seckill.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bellaria.seckill.bean.SeckillDateBean;
import com.bellaria.seckill.fragment.SecListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀按日期 adapter
 */
public class SeckillDatePagerAdapter extends FragmentPagerAdapter {

	List<SeckillDateBean> dates;
	private List<SecListFragment> fragments;

	public SeckillDatePagerAdapter(FragmentManager fm, List<SeckillDateBean> dates) {
		super(fm);
		this.dates = dates;
		this.fragments = new ArrayList<SecListFragment>();
		// Each fragment gets a running index that starts at this value, plus its date's
		// limitBuyId, as arguments. The first date gets 999999 and the second gets 1000000.
		int index = 999999;
		for (SeckillDateBean date : this.dates) {
			SecListFragment listFragmemt = new SecListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("fragmentIndex", index);
			bundle.putInt("limitBuyId", date.getLimitBuyId());
			listFragmemt.setArguments(bundle);
			fragments.add(listFragmemt);
			index++;
		}
	}

	@Override
	public int getCount() {
		return this.dates.size();
	}

	/**
	 * The title is the date and state joined by a comma, so date "D" with state 1 gives "D,1".
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// 日期，状态
		return dates.get(position).getDate() + "," + dates.get(position).getState();
	}

	@Override
	public Fragment getItem(int position) {
		// 返回界面fragment对象
		return fragments.get(position);
	}

	public interface OnResultCallback {
		void onResult(String string);
	}
}
