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

    CommunityTabAdapter(CommunityFragment communityfragment, FragmentManager fragmentmanager, ArrayList arraylist, ArrayList arraylist1)
    {
        super(fragmentmanager);
        fragment = communityfragment;
        tabs = arraylist;
        fragments = arraylist1;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        CommunityContentFragment communitycontentfragment = (CommunityContentFragment)super.instantiateItem(viewgroup, i);
        if(communitycontentfragment != null && communitycontentfragment.getArguments() != null)
        {
            communitycontentfragment.getArguments().putString("", ((CommunityTabListBean.CommunityTabBean)tabs.get(i)).getId());
            communitycontentfragment.getArguments().putString("title", ((CommunityTabListBean.CommunityTabBean)tabs.get(i)).getTitle());
            communitycontentfragment.setCommunityId(((CommunityTabListBean.CommunityTabBean)tabs.get(i)).getId());
        }
        return communitycontentfragment;
    }

    @Override
    public Fragment getItem(int i)
    {
        return (Fragment)fragments.get(i);
    }

    @Override
    public int getCount()
    {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int i)
    {
        return ((CommunityTabListBean.CommunityTabBean)tabs.get(i)).getTitle();
    }
}
