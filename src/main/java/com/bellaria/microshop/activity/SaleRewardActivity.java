/*
 * Hosts a tab strip bound to a ViewPager whose pages come from RewardPagerAdapter, under the title
 * "交易中金额明细". Each time it resumes, it closes itself if the login check fails.
 */
package com.bellaria.microshop.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseFragmentActivity;
import com.bellaria.microshop.adapter.RewardPagerAdapter;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.DensityUtils;
import com.bellaria.view.PagerSlidingTabStrip;
import com.util.LoginHelper;

/**
 * 微店主收益
 */

public class SaleRewardActivity extends BaseFragmentActivity implements View.OnClickListener {
	private PagerSlidingTabStrip mSlindingTab;
	private ViewPager mPages;
	private int mCurrentPage = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check sits in onResume, so the screen also closes when it comes back to the
		// foreground after a logout, not only on first launch.
		if (!LoginHelper.checkLogin(getContext(),
				UserInfoPreferences.getUserInfo(getContext()))) {
			finish();
		}
		
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_sale_reward);
		super.findViewById();
		initViews();
		setCommonTitle("交易中金额明细");
	}


	private void initViews() {
		mSlindingTab = (PagerSlidingTabStrip) findViewById(R.id.activity_sale_reward_sliding_tab);
		mPages = (ViewPager) findViewById(R.id.activity_sale_reward_pages);
		mSlindingTab.setTextSize(DensityUtils.sp2px(SaleRewardActivity.this, 15f));
		mSlindingTab.setTextColor(ContextCompat.getColor(getContext(),R.color.mine_text_color));
		mPages.setAdapter(new RewardPagerAdapter(getSupportFragmentManager()));
		// ViewPager treats any limit below 1 as its default of 1, so neighboring pages are still
		// kept alive despite the 0.
		mPages.setOffscreenPageLimit(0);
		mSlindingTab.setViewPager(mPages,1);
		mSlindingTab.setDividerPadding(DensityUtils.dip2px(getContext(),5f));
		mSlindingTab.setDividerColor(ContextCompat.getColor(getContext(),R.color.c1c1c1));
		// mCurrentPage is never changed in this class, so the pager always opens on its first
		// page.
		mPages.setCurrentItem(mCurrentPage);
	}
}
