/*
 * Shows the user's sales orders, filtered by status tabs, in a pull-to-refresh list and opens an
 * order's detail on tap. Five tabs each set a status code in type, highlight themselves and
 * request page 1 again. requestData builds the request parameters from the page and the current
 * type, encodes them and posts them under code "950" to the configured domain. The reply is passed
 * to SaleOrderListCallback with this activity. The list data, adapter and list view are
 * package-private fields, and the click handling relies on the base activity being a
 * View.OnClickListener.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.SaleOrderAdapter;
import com.bellaria.microshop.bean.SaleOrderListBean;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class SaleOrderActivity extends BaseActivity {

    /**
     * Orders currently shown; only the "all" tab's data is requested on first open.
     */
    ArrayList<SaleOrderListBean.SaleOrderBean> saleOrders = new ArrayList<>();
    SaleOrderListBean saleOrderListBean;
    SaleOrderAdapter mAdapter;
    XListView mXlistView;

    private TextView mSaleOrderAll;
    private View mSaleOrderAllLine;

    private TextView mSaleOrderPaid;
    private View mSaleOrderPaidLine;

    private TextView mSaleOrderShipping;
    private View mSaleOrderShippingLine;

    private TextView mSaleOrderSign_For;
    private View mSaleOrderSign_ForLine;

    private TextView mSaleOrderFinish;
    private View mSaleOrderFinishLine;

    private static int RESQUEST_CODE = 0X65;//101

    /**
     * Status filter sent with each request: 0 all, 2 paid, 3 shipping, 4 signed for, 5 finished.
     * No tab sets the value 1.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The first load uses type 0 (all) and page 1, after the base setup has run.
        requestData(1);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_saleorder);

        super.findViewById();

        mSaleOrderAll = (TextView) findViewById(R.id.activity_saleorder_all);
        mSaleOrderAllLine = findViewById(R.id.activity_saleorder_all_line);

        mSaleOrderPaid = (TextView) findViewById(R.id.activity_saleorder_paid);
        mSaleOrderPaidLine = findViewById(R.id.activity_saleorder_paid_line);

        mSaleOrderShipping = (TextView) findViewById(R.id.activity_saleorder_shipping);
        mSaleOrderShippingLine = findViewById(R.id.activity_saleorder_shipping_line);

        mSaleOrderSign_For = (TextView) findViewById(R.id.activity_saleorder_sign_for);
        mSaleOrderSign_ForLine = findViewById(R.id.activity_saleorder_sign_for_line);

        mSaleOrderFinish = (TextView) findViewById(R.id.activity_saleorder_finish);
        mSaleOrderFinishLine = findViewById(R.id.activity_saleorder_finish_line);

        mXlistView = (XListView) findViewById(R.id.activity_saleorder_list);

        // Each tab uses this activity as its listener, so all taps reach onClick below.
        mSaleOrderAll.setOnClickListener(this);
        mSaleOrderPaid.setOnClickListener(this);
        mSaleOrderShipping.setOnClickListener(this);
        mSaleOrderSign_For.setOnClickListener(this);
        mSaleOrderFinish.setOnClickListener(this);


        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The item comes from parent's adapter, so positions stay aligned if the list adds
                // header rows.
                SaleOrderListBean.SaleOrderBean saleOrder = ((SaleOrderListBean.SaleOrderBean) (parent.getAdapter()
                        .getItem(position)));

                Intent intent = new Intent();
                intent.putExtra("orderId", saleOrder.getAliasCode());
                intent.setClass(getContext(), SaleOrderDetailActivity.class);
                startActivity(intent);
            }
        });

        setCommonTitle("我的销售订单");


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_saleorder_all:
                // defaultView must run first; otherwise it would turn the tab just highlighted
                // black again.
                defaultView();
                // type is set before requestData because requestData reads it to build the filter.
                type = 0;
                mSaleOrderAll.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
                mSaleOrderAllLine.setVisibility(View.VISIBLE);
                requestData(1);
                break;

            case R.id.activity_saleorder_paid:
                defaultView();
                type = 2;
                mSaleOrderPaid.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
                mSaleOrderPaidLine.setVisibility(View.VISIBLE);
                requestData(1);
                break;

            case R.id.activity_saleorder_shipping:
                defaultView();
                type = 3;
                mSaleOrderShipping.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
                mSaleOrderShippingLine.setVisibility(View.VISIBLE);
                requestData(1);
                break;

            case R.id.activity_saleorder_sign_for:
                defaultView();
                type = 4;
                mSaleOrderSign_For.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
                mSaleOrderSign_ForLine.setVisibility(View.VISIBLE);
                requestData(1);
                break;

            case R.id.activity_saleorder_finish:
                defaultView();
                type = 5;
                mSaleOrderFinish.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
                mSaleOrderFinishLine.setVisibility(View.VISIBLE);
                requestData(1);
                break;

        }
    }

    /**
     * Turns every tab black and hides every underline, so only one tab is highlighted after each
     * click.
     */
    private void defaultView() {
        mSaleOrderAll.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.black));
        mSaleOrderPaid.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.black));
        mSaleOrderShipping.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.black));
        mSaleOrderSign_For.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.black));
        mSaleOrderFinish.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.black));


        mSaleOrderAllLine.setVisibility(View.GONE);
        mSaleOrderPaidLine.setVisibility(View.GONE);
        mSaleOrderShippingLine.setVisibility(View.GONE);
        mSaleOrderSign_ForLine.setVisibility(View.GONE);
        mSaleOrderFinishLine.setVisibility(View.GONE);
    }

    /**
     * Unlike the activity-order screen, returning here does not reload; data is fetched only on
     * create and on tab clicks.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * For example, page 1 on the shipping tab sends page 1 with type 3. The loading bar is shown
     * before the request is queued.
     */
    final void requestData(int page) {
        showLoadingBar();

        App app = (App) getApplication();
        // The parameter map is built by ApiClient, then encoded and posted under code "950" to the
        // domain from Config.
        HashMap<String, String> params = ApiClient.getInstance().getBalanceList(page, type, app);

        ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN())
                .post("950", ParamsEncoder.encode(params))
                .enqueue(new SaleOrderListCallback(this));
    }

}
