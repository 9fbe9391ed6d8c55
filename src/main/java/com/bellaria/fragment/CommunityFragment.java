/*
 * Shows community content as swipeable tabs, one page per tab entry returned by the server. Each
 * onCreateView inflates the layout once, keeps it, and then enqueues a request for the tab list
 * with a CommunityTabListCallback that is given this fragment. initContent turns a tab list into
 * CommunityContentFragment pages and installs them in a CommunityTabAdapter on the ViewPager.
 * initTab styles the TabLayout and links it to that same ViewPager, so tabs and pages stay in
 * step.
 */
package com.bellaria.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.api.ApiClient;
import com.bellaria.community.bean.CommunityTabListBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;

import java.util.ArrayList;
import java.util.Map;

public class CommunityFragment extends BaseFragment {


    /**
     * Inflated root view, kept across onCreateView calls so the layout and the two widget
     * references below are created only once per fragment instance.
     */
    private View mView;
    private TabLayout mTablayout;
    private ViewPager mViewpager;

    public CommunityFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and view lookups run only on the first call; when the view is recreated later,
        // the cached hierarchy is returned as it is.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_community, container, false);
            mTablayout = (TabLayout) mView.findViewById(R.id.fragment_community_tablayout);
            mViewpager = (ViewPager) mView.findViewById(R.id.fragment_community_viewpager);
        }
        // Called on every onCreateView, not only the first, so the tab list is fetched again each
        // time the fragment's view is created.
        requestCommunityTabs();

        return mView;
    }

    /**
     * Package-private and final; it sets a scrollable tab mode, black text with the accent colour
     * for the selected tab, and an elevation of 1.
     */
    final void initTab() {
        mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);// 设置tab模式为可滚动
        mTablayout.setTabTextColors(ContextCompat.getColor(getThisContext(), coffee.lib.R.color.black),
                ContextCompat.getColor(getThisContext(), R.color.f43e66));// 设置tab文字颜色
        mTablayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getThisContext(), R.color.f43e66));
        ViewCompat.setElevation(mTablayout, 1);
        // After this link, the tab strip takes its tabs from the ViewPager's adapter and selecting
        // a tab moves the pager.
        mTablayout.setupWithViewPager(mViewpager);// 此方法就是让tablayout和viewpager联动
    }

    /**
     * Builds one page per list entry, in list order. The tab strip shows only when there are at
     * least two entries: three entries show it, one hides it. An empty list also hides it and
     * leaves the pager's current adapter unchanged.
     */
    final void initContent(ArrayList<CommunityTabListBean.CommunityTabBean> list) {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

        if (list.size() > 0) {
            if (list.size() > 1) {
                mTablayout.setVisibility(View.VISIBLE);
            } else {
                mTablayout.setVisibility(View.GONE);

            }
            for (int i = 0; i < list.size(); i++) {
//设置Fragment内容
                CommunityContentFragment contentFragment = new CommunityContentFragment();
                Bundle bundle = new Bundle();

                // Each page gets its entry's id and title through its arguments bundle before it
                // is attached.
                bundle.putString("", list.get(i).getId());
                bundle.putString("title", list.get(i).getTitle());
                contentFragment.setArguments(bundle);
                fragmentArrayList.add(contentFragment);
            }

            // The child fragment manager is used because the pages live inside this fragment and
            // must follow its lifecycle.
            FragmentManager manager = getChildFragmentManager();
            mViewpager.setAdapter(new CommunityTabAdapter(this, manager, list, fragmentArrayList));// 给ViewPager设置适配器


        } else {
            mTablayout.setVisibility(View.GONE);
        }


    }

    /**
     * Builds the user-preference parameter map through ApiClient, encodes it, and sends it under
     * request code "1035" to the domain from Config. The call is asynchronous; the result goes to
     * CommunityTabListCallback.
     */
    private void requestCommunityTabs() {
        App app = (App) getThisContext().getApplication();
        UserInfoPreferences.getUserInfo(getThisContext());
        Map<String, String> params = ApiClient.getInstance().getUserPreference(app);
        ServiceFactory.createService(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
                .request("1035", ParamsEncoder.encode(params)).enqueue(new CommunityTabListCallback(this));
    }
}
