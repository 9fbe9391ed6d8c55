/*
 * Pager adapter that shows a fixed list of prebuilt guide views in WelcomeActivity's ViewPager. It
 * adds a page's view to the pager when the page is instantiated and removes it when the page is
 * destroyed.
 */
package com.bellaria.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class WelcomeGuidePagerAdapter extends PagerAdapter {
    final WelcomeActivity activity;
    final ArrayList views;

    @Override
    public Parcelable saveState() {
        // Returning null saves no adapter state, and restoreState below ignores whatever it
        // receives.
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }

    WelcomeGuidePagerAdapter(WelcomeActivity welcomeActivity, ArrayList arrayList) {
        this.activity = welcomeActivity;
        this.views = arrayList;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page's key object is its view, so this identity check matches a child to its page.
        return view == obj;
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView((View) this.views.get(i));
    }

    @Override
    public Object instantiateItem(View view, int i) {
        ((ViewPager) view).addView((View) this.views.get(i));
        return this.views.get(i);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public void finishUpdate(View view) {
    }
}
