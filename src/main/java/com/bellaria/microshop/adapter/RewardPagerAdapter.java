/*
 * Supplies a tabbed pager with three fixed reward pages: order rewards, activity rewards and
 * partner rewards. The constructor fills a title list and a fragment list in matching order, and
 * the pager reads both by the same position.
 */
package com.bellaria.microshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bellaria.microshop.fragment.ActivityRewardFragment;
import com.bellaria.microshop.fragment.PartenershipAwardFragment;
import com.bellaria.microshop.fragment.SaleOrderRewardFragment;

import java.util.ArrayList;

public class RewardPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Titles and fragments are paired by index, so the two lists must stay the same length and
	 * order. getCount reads only this list, so an extra fragment would never be shown and a
	 * missing one would make getItem throw.
	 */
	private ArrayList<String> titles = new ArrayList<>();
	private ArrayList<Fragment> fragments = new ArrayList<>();

	public RewardPagerAdapter(FragmentManager fm) {
		super(fm);

		titles.add("订单奖励");
		titles.add("活动奖励");
		titles.add("合伙人奖励");

		fragments.add(new SaleOrderRewardFragment());
		fragments.add(new ActivityRewardFragment());
		fragments.add(new PartenershipAwardFragment());

	}

	/**
	 * Single-method callback that hands back one string result.
	 */
	public interface StringCallback {
		void onResult(String string);
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the instance built in the constructor rather than a new fragment; position runs
		// from 0 to 2, as bounded by getCount.
		return fragments.get(position);
	}

}
