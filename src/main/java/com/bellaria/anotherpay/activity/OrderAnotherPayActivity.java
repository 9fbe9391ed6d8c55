/*
 * Shows the user's another-pay order records as a paged pull-to-refresh list. Each resume asks
 * ApiClient for page 1. Replies arrive as message 989 at a static handler, which parses them,
 * merges pages into one list and builds the adapter and pull listeners on first success. The
 * header and footer listeners then request page 1 or the next page, and those replies pass through
 * the same handler path.
 */
package com.bellaria.anotherpay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.anotherpay.adapter.AnotherOrderAdapter;
import com.bellaria.anotherpay.bean.AnotherPayOrderListBean;
import com.bellaria.api.ApiClient;
import com.bellaria.util.PreferenceStore;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OrderAnotherPayActivity extends BaseActivity {

    /**
     * Holds every page received so far. The adapter is built on this same list, so clearing it or
     * adding to it changes what the rows show.
     */
    private ArrayList<AnotherPayOrderListBean.AnotherPay> anotherPays = new ArrayList<>();

    /**
     * Last parsed reply; its current page decides whether rows are cleared and which page the
     * footer asks for next.
     */
    AnotherPayOrderListBean anotherPayOrderListBean;
    private AnotherOrderAdapter mAdapter;
    private XListView mOrderList;// 列表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mHandler is assigned before super.onCreate() so it is already in place while the base
        // class sets up.
        mHandler = new OrderAnotherPayHandler(this);
        super.onCreate(savedInstanceState);
    }

    // 初始化视图对象
    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_anotherpay_order);
        super.findViewById();
        setCommonTitle("代付订单记录");
        mOrderList = (XListView) this.findViewById(R.id.activity_anotherpay_order_listview);
    }

    @Override
    protected void onResume() {
        // Every resume shows the loading bar and reloads page 1. Returning from the payment screen
        // therefore refetches the order states.
        showLoadingBar();
        App app = (App) getApplication();
        ApiClient.getInstance().getUserLogRecords(1, app);
        super.onResume();
    }

    /**
     * Static, holding only a weak reference, so a queued message does not keep a finished activity
     * alive. Messages that arrive after the activity is collected are dropped.
     */
    static class OrderAnotherPayHandler extends Handler {
        private final WeakReference<OrderAnotherPayActivity> activityRef;

        OrderAnotherPayHandler(OrderAnotherPayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderAnotherPayActivity activity = this.activityRef.get();
            if (activity == null)
                return;

            switch (msg.what) {
                case 989:// 获取订单
                    if (activity.isRetOK(msg.obj)) {
                        activity.cancelLoadingBar();
                        activity.mOrderList.setVisibility(View.VISIBLE);
                        // msg.obj + "" turns the raw reply into a string for parsing. The bean is
                        // stored on the activity for the paging listeners.
                        activity.anotherPayOrderListBean = JsonParser2.parseObject(msg.obj + "",
                            AnotherPayOrderListBean.class);
                        if (activity.anotherPayOrderListBean != null
                            && activity.anotherPayOrderListBean.getAnotherPayList() != null) {
                            //设置最新代付单时间
                            PreferenceStore.setAnotherPayTime(activity, activity.anotherPayOrderListBean.getAnotherPayNewTime());
                            // A page-1 reply, from the first load, a resume or a pull-down,
                            // empties the rows before adding; later pages append.
                            if (activity.anotherPayOrderListBean.getCurrentPage() == 1) {
                                // 第一页数据table 清空
                                activity.anotherPays.clear();
                            }
                            activity.anotherPays.addAll(activity.anotherPayOrderListBean.getAnotherPayList());

                            // The adapter and both pull listeners are created only on the first
                            // successful reply, so paging cannot start before a current page is
                            // known.
                            if (activity.mAdapter == null) {
                                activity.mAdapter = new AnotherOrderAdapter(activity.anotherPays, activity, activity.mOrderList.getListView());
                                activity.mOrderList.setAdapter(activity.mAdapter);

                                activity.mOrderList.setHeaderListener(new HeaderRefreshListener(this, activity));

                                activity.mOrderList.setFooterListener(new FooterLoadListener(this, activity));
                            } else {
                                if (activity.anotherPayOrderListBean.getCurrentPage() == 1) {
                                    // For page 1 the adapter is handed the same list again with
                                    // the flag true; for other pages the appended rows only need a
                                    // notify.
                                    activity.mAdapter.setItems(activity.anotherPays, true);
                                } else {
                                    activity.mAdapter.notifyDataSetChanged();
                                }
                            }
                            // Current and total pages decide the footer state; for example, page 2
                            // of 5 still has more to load.
                            activity.mOrderList.setMoreText(activity.anotherPayOrderListBean.getCurrentPage(), activity.anotherPayOrderListBean.getTotalPages());
                            activity.setEmptyView(activity.mOrderList, null);
                        } else {
                            // A reply that parses to null or carries no list re-enables the
                            // footer, so the user can pull again.
                            activity.mOrderList.setFooterLayoutEnable(true);
                        }


                    } else {
                        // Failed replies also clear the loading bar so it does not stay on screen,
                        // then show a network error toast.
                        activity.mOrderList.setFooterLayoutEnable(true);
                        activity.cancelLoadingBar();
                        Toast.makeText(activity.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
