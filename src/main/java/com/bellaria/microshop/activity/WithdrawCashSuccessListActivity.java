/*
 * Shows completed cash withdrawals, page by page. Each resume with a logged-in user shows a
 * loading bar and requests page 1 through ApiClient. WithdrawCashHandler's message 952 carries a
 * page response as JSON: the handler parses it, resets or extends the collected rows, and on the
 * first good page wires the adapter and both pull listeners. Those listeners use
 * withdrawCashListBean to fetch the next page or start again at page 1.
 */
package com.bellaria.microshop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.WithdrawCashAdapter;
import com.bellaria.microshop.bean.WithdrawCashListBean;
import com.bellaria.session.UserInfoPreferences;
import com.util.LoginHelper;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * WithdrawCashSuccessListActivity.java
 * 已提现交易明细
 */
public class WithdrawCashSuccessListActivity extends BaseActivity {

    private XListView mXlistView;// 申请提现成功订单列表
    private WithdrawCashAdapter mAdapter;
    /**
     * Holds the last page response as parsed, and the load-more listener adds one to its current
     * page; a failed parse sets it to null.
     */
    WithdrawCashListBean withdrawCashListBean;
    /**
     * Holds all rows loaded so far; the adapter receives this list when it is created.
     */
    private ArrayList<WithdrawCashListBean.WithdrawCashBean> withdrawCashBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is set before super.onCreate, so it already exists while the base class
        // builds the screen.
        this.mHandler = new WithdrawCashHandler(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化view
     */
    @Override
    protected void findViewById() {
        // The layout is set before super.findViewById and the list lookup, so the views they look
        // for exist.
        setContentView(R.layout.activity_withdraw_cash_list);
        super.findViewById();
        mXlistView = (XListView) findViewById(R.id.activity_withdraw_cash_list);

        setCommonTitle("已提现交易明细");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting page 1 on every resume refreshes the list each time the user returns to this
        // screen; nothing is requested while logged out.
        if (LoginHelper.checkLogin(getContext(), UserInfoPreferences.getUserInfo(getContext()))) {
            App app = (App) getContext().getApplication();
            showLoadingBar();
            ApiClient.getInstance().getUserOrderPage(1, app);
        }
    }

    static class WithdrawCashHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while messages are pending; messages
         * that arrive after that are dropped.
         */
        private final WeakReference<WithdrawCashSuccessListActivity> activityRef;

        WithdrawCashHandler(WithdrawCashSuccessListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WithdrawCashSuccessListActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // msg.obj holds the response JSON. The loading bar is hidden first, so it
                    // clears for good and failed results alike.
                    case 952:
                        activity.cancelLoadingBar();
                        if (activity.isRetOK(msg.obj)) {
                            activity.mXlistView.setVisibility(View.VISIBLE);
                            activity.withdrawCashListBean = JsonParser2.parseBean("" + msg.obj, WithdrawCashListBean.class);
                            if (activity.withdrawCashListBean != null) {
                                // Page 1 clears the rows so a refresh replaces them; later pages
                                // append.
                                if (activity.withdrawCashListBean.getCurrentPage() == 1) {
                                    activity.withdrawCashBeen.clear();
                                }
                                activity.withdrawCashBeen.addAll(activity.withdrawCashListBean.getWithdrawCashs());
                                // The first good page builds the adapter and registers the pull
                                // listeners once; later pages only update the adapter.
                                if (activity.mAdapter == null) {
                                    activity.mAdapter = new WithdrawCashAdapter(activity.withdrawCashBeen, activity, true);
                                    activity.mXlistView.setAdapter(activity.mAdapter);
                                    //设置刷新
                                    activity.mXlistView.setHeaderListener(new WithdrawCashSuccessRefreshListener(this, activity));
                                    //设置加载更多
                                    activity.mXlistView.setFooterListener(new WithdrawCashLoadMoreListener(this, activity));
                                } else {
                                    if (activity.withdrawCashListBean.getCurrentPage() == 1) {
                                        activity.mAdapter.setItems(activity.withdrawCashBeen, true);
                                    } else {
                                        activity.mAdapter.notifyDataSetChanged();
                                    }
                                }
                                activity.mXlistView.setMoreText(activity.withdrawCashListBean.getCurrentPage(), activity.withdrawCashListBean.getTotalPages());
                                activity.setEmptyView(activity.mXlistView, null);
                            } else {
                                // When the JSON does not parse, only the footer layout is
                                // re-enabled and the rows stay as they were.
                                activity.mXlistView.setFooterLayoutEnable(true);
                            }
                        } else {
                            activity.mXlistView.setFooterLayoutEnable(true);
                            // String.valueOf turns a missing msg field into the text "null", so
                            // that text is replaced by the default message just like an empty one.
                            String errorMsg = String.valueOf(JsonParser2.getField(msg.obj.toString(), "msg"));
                            if (activity.isEmpty(errorMsg) || "null".equals(errorMsg))
                                errorMsg = "未知错误";
                            Toast.makeText(activity.getContext(), errorMsg, Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
