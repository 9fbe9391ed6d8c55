/*
 * Feeds a view pager with prebuilt home content fragments, one page per column, and supplies page
 * titles. It writes each fragment's column data into the fragment whenever the pager instantiates
 * it. Fragment i is paired with column i.
 */
package com.bellaria.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.bellaria.activity.bean.ColumnItem;

import java.util.ArrayList;
import java.util.List;

class ColumnTitlePagerAdapter extends FragmentPagerAdapter {
    final NewHomeFragment fragment;
    final List columnList;
    final ArrayList fragmentList;
    ColumnTitlePagerAdapter(NewHomeFragment fragment, FragmentManager manager, List columnList,
                            ArrayList fragmentList) {
        super(manager);
        this.fragment = fragment;
        this.columnList = columnList;
        this.fragmentList = fragmentList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment comes from the FragmentManager or from getItem. Its column id and name are
        // written into the arguments bundle and set through the setters, or left alone when it has
        // no bundle.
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
        // The page count comes from the column list, so the fragment list needs at least this many
        // fragments or getItem throws IndexOutOfBoundsException.
        return this.columnList.size();
    }

    /**
     * The title of each page is the name of the column at the same index, for example for a tab
     * strip bound to the pager.
     */
    public CharSequence getPageTitle(int position) {
        return ((ColumnItem) this.columnList.get(position)).getName();
    }
}
