/*
 * Forwards each tab selection in the seckill module's tab strip to the fragment's selectTab,
 * together with the session list the tabs were built from. Unselect and reselect events are
 * ignored.
 */
package com.bellaria.fragment;

import android.support.design.widget.TabLayout;

import java.util.List;

class SeckillTabListener implements TabLayout.OnTabSelectedListener {
    final SeckillDataCallback owner;
    final List seckillList;

    SeckillTabListener(SeckillDataCallback owner, List seckillList) {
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
