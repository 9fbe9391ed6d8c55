/*
 * Feeds a view pager with prebuilt home content fragments and writes each fragment's column data
 * into it whenever the pager instantiates it. Fragment i is paired with column i, and the page
 * count comes from the fragment list.
 */
package com.bellaria.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.bellaria.activity.bean.ColumnItem;

import java.util.ArrayList;
import java.util.List;

class ColumnFragmentPagerAdapter extends FragmentPagerAdapter {
    final NewHomeFragment fragment;
    final List columnList;
    final ArrayList fragmentList;
    ColumnFragmentPagerAdapter(NewHomeFragment fragment, FragmentManager manager, List columnList,
                               ArrayList fragmentList) {
        super(manager);
        this.fragment = fragment;
        this.columnList = columnList;
        this.fragmentList = fragmentList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns the fragment the FragmentManager already holds, or a new one from
        // getItem. Either way its column id and name are refreshed, both in the arguments bundle
        // and through the setters. A fragment with no arguments bundle is returned unchanged.
        BaseHomeContentFragment fragment = (BaseHomeContentFragment) super.instantiateItem(container,
                position);
        if (fragment != null && fragment.getArguments() != null) {
            fragment.getArguments().putInt("columnId",
                    ((ColumnItem) this.columnList.get(position)).getColumnId());
            fragment.getArguments().putString("name",
                    ((ColumnItem) this.columnList.get(position)).getName());
            fragment.setColumnId(((ColumnItem) this.columnList.get(position)).getId());
            fragment.setName(((ColumnItem) this.columnList.get(position)).getName());
        }
        return fragment;
    }

    public Fragment getItem(int position) {
        Fragment fragment = (Fragment) this.fragmentList.get(position);
        return fragment;
    }

    public int getCount() {
        // The column list must have at least this many entries, or columnList.get(position) above
        // throws IndexOutOfBoundsException.
        return this.fragmentList.size();
    }
}
