/*
 * Abstract base for an order list with four filter tabs. A tab click sets type to 0–3 and calls
 * requestOrderList, which sends type, orderType and a row count and passes the reply to
 * MemberOrderCallback. Tapping an order stores it in orderBean and opens OrderDetailActivity with
 * request code 101. On return, refreshOrderList fetches that one order again. signOrder and
 * deleteOrder send per-order requests whose callbacks receive the bean. Every request builds an
 * ApiClient parameter map, encodes it with ParamsEncoder and enqueues it on a service created for
 * Config's domain.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BasePayActivity;
import com.bellaria.adapter.MemberOrderAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseOrderGoodsActivity extends BasePayActivity {

    XListView mListView;
    MemberOrderAdapter mAdapter;
    MemberOrderListBean item;
    public MemberOrderListBean.OrderBean orderBean;
    /**
     * Backs the list. The item click indexes it by position, so it must stay in the same order as
     * the adapter's rows.
     */
    public ArrayList<MemberOrderListBean.OrderBean> userOrders = new ArrayList<>();
    /**
     * Sent with every list request. It is not assigned here, so it stays 0 unless a subclass sets
     * it.
     */
    protected int orderType;
    protected LinearLayout mGroupTitle;
    private int type = 0;// 全部0，待付款1，待使用2，待收货3

    private TextView tabAll;
    private TextView tabNonpayment;
    private TextView tabPrepaid;
    private TextView tabUnreceipted;
    private ImageView tabAllBar;
    private ImageView tabNonpaymentBar;
    private ImageView tabPrepaidBar;
    private ImageView tabUnreceiptedBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fields are only assigned in findViewById, so they must exist once super.onCreate
        // returns. That is why the listeners are attached after it.
        super.onCreate(savedInstanceState);
        tabAll.setOnClickListener(this);
        tabNonpayment.setOnClickListener(this);
        tabPrepaid.setOnClickListener(this);
        tabUnreceipted.setOnClickListener(this);
        // The first load uses type 0 and row count 1.
        showLoadingBar();
        requestOrderList(1);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.order_goods);
        super.findViewById();

        mListView = (XListView) this.findViewById(R.id.list);//代替ListView

        // The four tabs and their underline bars are inside the order_state_title view, so they
        // are looked up through it using ids from coffee.lib.
        View mView = this.findViewById(R.id.order_state_title);
        tabAll = (TextView) mView.findViewById(coffee.lib.R.id.tab_all);
        tabNonpayment = (TextView) mView.findViewById(coffee.lib.R.id.tab_nonpayment);
        tabPrepaid = (TextView) mView.findViewById(coffee.lib.R.id.tab_prepaid);
        tabUnreceipted = (TextView) mView.findViewById(coffee.lib.R.id.tab_unreceipted);
        // 底部切换滑块
        tabAllBar = (ImageView) mView.findViewById(coffee.lib.R.id.tab_all_bar);
        tabNonpaymentBar = (ImageView) mView.findViewById(coffee.lib.R.id.tab_nonpayment_bar);
        tabPrepaidBar = (ImageView) mView.findViewById(coffee.lib.R.id.tab_prepaid_bar);
        tabUnreceiptedBar = (ImageView) mView.findViewById(coffee.lib.R.id.tab_unreceipted_bar);
        mGroupTitle = (LinearLayout) findViewById(R.id.order_goods_groupordertitle);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // orderBean keeps the tapped order so that onActivityResult can refresh it after
                // the detail screen closes.
                orderBean = userOrders.get(position);
                Intent mIntent = new Intent(BaseOrderGoodsActivity.this, OrderDetailActivity.class);
                mIntent.putExtra("activity_order", userOrders.get(position));
                // onActivityResult matches on request code 101.
                startActivityForResult(mIntent, 101);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onClick(View v) {
        // Each case colors its own label #f03133, turns the other three black, shows only its own
        // bar, hides the list, sets type and reloads with row count 1. type must be set before
        // requestOrderList because the request reads it. For example, tapping tab_prepaid sends
        // type 2.
        switch (v.getId()) {
            case coffee.lib.R.id.tab_all:
                tabAll.setTextColor(Color.parseColor("#f03133"));
                tabNonpayment.setTextColor(Color.BLACK);
                tabPrepaid.setTextColor(Color.BLACK);
                tabUnreceipted.setTextColor(Color.BLACK);
                tabAllBar.setVisibility(View.VISIBLE);
                tabNonpaymentBar.setVisibility(View.GONE);
                tabPrepaidBar.setVisibility(View.GONE);
                tabUnreceiptedBar.setVisibility(View.GONE);
                type = 0;
                mListView.setVisibility(View.INVISIBLE);
                requestOrderList(1);
                break;

            case coffee.lib.R.id.tab_nonpayment:
                tabNonpayment.setTextColor(Color.parseColor("#f03133"));
                tabAll.setTextColor(Color.BLACK);
                tabPrepaid.setTextColor(Color.BLACK);
                tabUnreceipted.setTextColor(Color.BLACK);
                tabAllBar.setVisibility(View.GONE);
                tabNonpaymentBar.setVisibility(View.VISIBLE);
                tabPrepaidBar.setVisibility(View.GONE);
                tabUnreceiptedBar.setVisibility(View.GONE);
                mListView.setVisibility(View.INVISIBLE);
                type = 1;
                requestOrderList(1);
                break;

            case coffee.lib.R.id.tab_prepaid:
                tabPrepaid.setTextColor(Color.parseColor("#f03133"));
                tabAll.setTextColor(Color.BLACK);
                tabNonpayment.setTextColor(Color.BLACK);
                tabUnreceipted.setTextColor(Color.BLACK);
                tabAllBar.setVisibility(View.GONE);
                tabNonpaymentBar.setVisibility(View.GONE);
                tabPrepaidBar.setVisibility(View.VISIBLE);
                tabUnreceiptedBar.setVisibility(View.GONE);
                mListView.setVisibility(View.INVISIBLE);
                type = 2;
                requestOrderList(1);
                break;

            case coffee.lib.R.id.tab_unreceipted:
                tabUnreceipted.setTextColor(Color.parseColor("#f03133"));
                tabAll.setTextColor(Color.BLACK);
                tabNonpayment.setTextColor(Color.BLACK);
                tabPrepaid.setTextColor(Color.BLACK);
                tabAllBar.setVisibility(View.GONE);
                tabNonpaymentBar.setVisibility(View.GONE);
                tabPrepaidBar.setVisibility(View.GONE);
                tabUnreceiptedBar.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.INVISIBLE);
                type = 3;
                requestOrderList(1);
                break;
        }
        // Runs after every click, including ids that match no case above.
        showLoadingBar();
    }

    @Override
    protected void onPaySuccess() {

    }

    @Override
    protected void onPayFailed() {

    }

    /**
     * Builds the parameters from rowcount, the current type and orderType, then enqueues them
     * under code 104. MemberOrderCallback is given this activity as its target.
     */
    final void requestOrderList(int rowcount) {
        // 请求订单列表
        App application = (App) getApplication();
        Map<String, String> map = ApiClient.getInstance().getOrderListByType(rowcount, type, orderType, application);
        ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN()).request("104", ParamsEncoder.encode(map)).enqueue(new MemberOrderCallback(BaseOrderGoodsActivity.this));
    }

    /**
     * Sends the order id, using the getOrderDetail parameter map, under code 134.
     * OrderReceiptCallback receives the bean for handling the reply.
     */
    public void signOrder(final MemberOrderListBean.OrderBean bean) {
        App application = (App) getApplication();
        Map<String, String> map = ApiClient.getInstance().getOrderDetail(bean.getOrderId(), application);
        ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN()).request("134", ParamsEncoder.encode(map)).enqueue(new OrderReceiptCallback(this, bean));
    }

    /**
     * Same pattern as signOrder, but with getOrderRefundInfo parameters under code 940.
     * DeleteOrderCallback receives the bean.
     */
    public void deleteOrder(final MemberOrderListBean.OrderBean bean) {
        App application = (App) getApplication();
        Map<String, String> map = ApiClient.getInstance().getOrderRefundInfo(bean.getOrderId(), application);
        ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN()).request("940", ParamsEncoder.encode(map)).enqueue(new DeleteOrderCallback(this, bean));
    }

    /**
     * Fetches a single order by its alias code under code 996 and gives the order to
     * BaseOrderGoodsCallback. order must be non-null because getAliasCode is called on it.
     */
    final void refreshOrderList(MemberOrderListBean.OrderBean order) {
        App application = (App) getApplication();
        Map<String, String> map = ApiClient.getInstance().getOrderInfoByUser(order.getAliasCode(), application);
        ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN()).request("996", ParamsEncoder.encode(map)).enqueue(new BaseOrderGoodsCallback(this, order));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code triggers the refresh, including a cancel. orderBean is the order that
        // was tapped before the detail screen opened.
        if (requestCode == 101) {
            refreshOrderList(orderBean);
        }
    }

}
