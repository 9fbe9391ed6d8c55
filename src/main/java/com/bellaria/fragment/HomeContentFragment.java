/*
 * Home-page content fragment that uses the fixed column id 2170 and reads its data from a JSON
 * string cached in the default shared preferences under "Home", instead of requesting it over the
 * network.
 */
package com.bellaria.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

/**
 * 主页内容显示fragment
 */

public class HomeContentFragment extends BaseHomeContentFragment {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        /**首页内容fragment*/
        columnId = 2170;
        if (getArguments() != null) {
            name = getArguments().getString("name");
        }
        // columnId and name are assigned before super.onCreate, so they are already in place while
        // the base class's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void requestDate() {
        SharedPreferences sharedPreferenced = PreferenceManager.getDefaultSharedPreferences(getContext());
        // If nothing is stored under "Home", the default empty string is what initData receives.
        String json = sharedPreferenced.getString("Home", "");
        initData(json);
    }
}
