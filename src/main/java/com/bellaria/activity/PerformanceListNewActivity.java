/*
 * Shows a paged sales performance log in a plain `ListView`. `processBiz` requests the current
 * page, and `init` builds the adapter from `performance` and shows or hides the empty-state view.
 * The scroll listener loads the next page when the list rests at its last row, no load is already
 * flagged, and pages remain; it shows a footer spinner while doing so. Tapping a row asks for that
 * order's detail by alias code. Replies are handled by `PerformanceListHandler`, which is set up
 * in `onCreate`.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import coffee.frame.App;
import coffee.frame.pull2refresh.FooterLayout;
import coffee.lib.R;

import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.PerformanceListBean;
import com.bellaria.adapter.PerformanceListNewAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.session.AppPreferences;

/**
 * 业绩单日志界面
 */
@SuppressLint("HandlerLeak")
public class PerformanceListNewActivity extends BaseActivity {

    ListView listView;
    PerformanceListNewAdapter adapter;
    PerformanceListBean performance;
    FooterLayout mFooterView;
    /**
     * The page number that was last requested; it starts at 1 and only grows.
     */
    int currentPage = 1;
    /**
     * Once true, further bottom-of-list scrolls request no new page.
     */
    boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is assigned before `super.onCreate`, so it is already in place when the base
        // class's setup runs.
        mHandler = new PerformanceListHandler(this, this);
        super.onCreate(savedInstanceState);
    }

    final void init() {
        // `performance` must be non-null here, and each call replaces the adapter.
        adapter = new PerformanceListNewAdapter(performance.getSaleAccountList(), this, listView);
        listView.setAdapter(adapter);
        // The visibility is toggled on the empty text's parent, so its whole container is shown or
        // hidden.
        if (performance.getSaleAccountList().isEmpty()) {
            ((View) findViewById(R.id.empty_text).getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) findViewById(R.id.empty_text).getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    protected void findViewById() {
        setContentView(com.pinzhi.bshm.R.layout.performancelist_admin);
        super.findViewById();
        setCommonTitle("业绩单日志");

        LinearLayout layout = (LinearLayout) findViewById(com.pinzhi.bshm.R.id.member_performance_list_buttom);
        // The footer is built in code, added below the list, and stays hidden until a page load
        // starts.
        mFooterView = new FooterLayout(getContext());
        layout.addView(mFooterView);
        mFooterView.setVisibility(View.GONE);

        listView = (ListView) findViewById(com.pinzhi.bshm.R.id.member_performancelist_admin_listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The last row is on screen when the last visible position equals count − 1.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (!isRefresh && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        int totalPages = performance.getTotalPages();
                        // With page 2 of 3 loaded, the footer shows and page 3 is requested. At
                        // page 3 of 3 nothing happens.
                        if (currentPage < totalPages) {
                            mFooterView.setFooterText(currentPage, totalPages, true);
                            mFooterView.startAnimation();
                            mFooterView.setVisibility(View.VISIBLE);
                            listView.setSelection(listView.getLastVisiblePosition());

                            String username = AppPreferences.getInstance().getSavedUsername();
                            // The counter is incremented before the call, so the request carries
                            // the next page number.
                            currentPage++;
                            isRefresh = true;
                            App app = (App) getContext().getApplication();
                            ApiClient.getInstance().getArticleFavorites(username, currentPage + "",app);
                        }
                    }
                } else {
                    // Scrolling away from the bottom hides the footer.
                    mFooterView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Assumes every adapter item is a `PerformanceListBean.Performance`.
                PerformanceListBean.Performance per = (PerformanceListBean.Performance) adapter.getItem(position);
                loadOrderDetail(per.getAliasCode());
            }
        });
    }

    @Override
    protected void processBiz() {
        showLoadingBar();
        String username = AppPreferences.getInstance().getSavedUsername();
        App app = (App) getApplication();
        ApiClient.getInstance().getArticleFavorites(username, currentPage + "",app);
    }

    public void loadOrderDetail(String code) {
        showLoadingBar();
        // 根据订单编码获取订单详情
        String username = AppPreferences.getInstance().getSavedUsername();
        App app = (App) getApplication();
        ApiClient.getInstance().addToFavorites(username, code,app);
    }
}
