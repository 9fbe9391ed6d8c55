/*
 * Forwards each tab selection in mTempSeckillTabLayout, the second seckill tab strip, to the
 * fragment's selectTab, together with the session list both strips were built from. Unselect and
 * reselect events do nothing.
 */
package com.bellaria.fragment;

import android.support.design.widget.TabLayout;

import java.util.List;

class TempSeckillTabListener implements TabLayout.OnTabSelectedListener {
    final SeckillDataCallback owner;
    final List seckillList;

    TempSeckillTabListener(SeckillDataCallback owner, List seckillList) {
        this.owner = owner;
        this.seckillList = seckillList;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        owner.fragment.selectTab(seckillList, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
