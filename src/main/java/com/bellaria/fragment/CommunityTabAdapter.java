/*
 * Pager adapter for CommunityFragment that pairs each tab bean with the fragment at the same
 * index. Page count and titles come from tabs while pages come from fragments, so fragments must
 * have at least as many entries as tabs. Each instantiation writes that tab's id and title into
 * the page's arguments and calls setCommunityId.
 */
package com.bellaria.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.bellaria.community.bean.CommunityTabListBean;

import java.util.ArrayList;

class CommunityTabAdapter extends FragmentPagerAdapter
{
    final CommunityFragment fragment;
    final ArrayList tabs;
    final ArrayList fragments;

    CommunityTabAdapter(CommunityFragment fragment, FragmentManager fm, ArrayList tabs, ArrayList fragments)
    {
        super(fm);
        this.fragment = fragment;
        this.tabs = tabs;
        this.fragments = fragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // FragmentPagerAdapter may hand back an already attached fragment here without calling
        // getItem, so the tab data is re-applied on every call; a page with no arguments bundle
        // gets neither the bundle entries nor setCommunityId.
        CommunityContentFragment contentFragment = (CommunityContentFragment)super.instantiateItem(container, position);
        if(contentFragment != null && contentFragment.getArguments() != null)
        {
            contentFragment.getArguments().putString("", ((CommunityTabListBean.CommunityTabBean)tabs.get(position)).getId());
            contentFragment.getArguments().putString("title", ((CommunityTabListBean.CommunityTabBean)tabs.get(position)).getTitle());
            contentFragment.setCommunityId(((CommunityTabListBean.CommunityTabBean)tabs.get(position)).getId());
        }
        return contentFragment;
    }

    @Override
    public Fragment getItem(int position)
    {
        return (Fragment)fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return ((CommunityTabListBean.CommunityTabBean)tabs.get(position)).getTitle();
    }
}
