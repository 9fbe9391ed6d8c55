/*
 * Shows the user's phone recharge orders in a pull-to-refresh list that is split into two tabs. A
 * tap on a tab sets `type` and calls `requestData`, which asks the API for page 1 of that type's
 * history. The reply comes back to `handleMessage` as message 152. It is parsed into an
 * `OrderPhoneListBean`: page 1 replaces `userOrders`, and later pages are appended to it. The
 * adapter is created once, from the same list object, so later changes to `userOrders` show up
 * after a refresh. When a payment succeeds, the order whose alias code matches the base class's
 * `order` is switched to state 6.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BasePayActivity;
import com.bellaria.adapter.OrderPhoneAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.OrderPhoneListBean;
import com.util.file.JsonParser2;

import java.util.ArrayList;
import java.util.List;

public class OrderPhoneActivity extends BasePayActivity {
    private XListView mListView;
    private List<OrderPhoneListBean.OrderPhoneBean> userOrders = new ArrayList<OrderPhoneListBean.OrderPhoneBean>();
    private OrderPhoneAdapter mAdapter;
    OrderPhoneListBean item;

    private RelativeLayout mLeftTable;
    private RelativeLayout mRightTable;
    private TextView mLeftText;
    private TextView mRightText;
    private View mLeftLine;
    private View mRightLine;

    /**
     * 1 selects the left tab and 2 the right tab; the value is sent as the second argument of
     * `getTransactionHistory`.
     */
    int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 152:
                cancelLoadingBar();

                // Concatenating with "" turns a null `msg.obj` into the text "null" instead of
                // throwing here.
                item = JsonParser2.parseObject(msg.obj + "", OrderPhoneListBean.class);
                // A failed parse or a missing order list skips the list update and only enables
                // the footer layout.
                if (item != null && item.getUserOrders() != null) {
                    // Page 1 is a fresh load, for example after a tab switch, so the old rows are
                    // dropped before the new ones are added.
                    if (item.getCurrentPage() == 1) {
                        userOrders.clear();
                    }
                    userOrders.addAll(item.getUserOrders());
                    // The first successful reply builds the adapter and attaches the refresh and
                    // load-more listeners, so they are set only once.
                    if (mAdapter == null) {
                        mAdapter = new OrderPhoneAdapter(userOrders, getContext(), mListView.getListView());
                        mListView.setAdapter(mAdapter);

                        mListView.setHeaderListener(new OrderPhoneRefreshListener(this));// 下拉，上拉
                        mListView.setFooterListener(new OrderPhoneLoadMoreListener(this));
                    } else {
                        // On page 1 the adapter is handed the rebuilt list again. On later pages
                        // the adapter already holds `userOrders`, so a redraw is enough to show
                        // the appended rows.
                        if (item.getCurrentPage() == 1) {
                            mAdapter.setItems(userOrders, true);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // The footer text is taken from the reply's current page and total page count.
                    mListView.setMoreText(item.getCurrentPage(), item.getTotalPages());
                    setEmptyView(mListView, null);
                } else {
                    mListView.setFooterLayoutEnable(true);
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
        // Returns true for every message, including those passed on to the base class.
        return true;
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.order_phone);
        super.findViewById();
        setCommonTitle("充值订单");

        mListView = (XListView) findViewById(R.id.list);
        mLeftTable = (RelativeLayout) findViewById(R.id.order_phone_tab_left_layout);
        mLeftText = (TextView) findViewById(R.id.order_phone_tab_left);
        mLeftLine = (View) findViewById(R.id.order_phone_tab_left_line);
        mRightTable = (RelativeLayout) findViewById(R.id.order_phone_tab_right_layout);
        mRightText = (TextView) findViewById(R.id.order_phone_tab_right);
        mRightLine = (View) findViewById(R.id.order_phone_tab_right_line);
        mLeftTable.setOnClickListener(this);
        mRightTable.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.order_phone_tab_left_layout:
                // `type` must be set before `requestData`, because the request reads it.
                type = 1;
                requestData();
                mLeftText.setTextColor(getResources().getColor(R.color.f43e66));
                mRightText.setTextColor(getResources().getColor(R.color.grey_disable));

                mLeftLine.setVisibility(View.VISIBLE);
                mRightLine.setVisibility(View.GONE);
                break;
            case R.id.order_phone_tab_right_layout:
                type = 2;
                requestData();
                mLeftText.setTextColor(getResources().getColor(R.color.grey_disable));
                mRightText.setTextColor(getResources().getColor(R.color.f43e66));
                mLeftLine.setVisibility(View.GONE);
                mRightLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void processBiz() {
        // The first load uses the default `type` of 1, which matches the left tab being
        // highlighted below.
        requestData();

        // 一开始默认为左边
        mLeftText.setTextColor(getResources().getColor(R.color.f43e66));
        mRightText.setTextColor(getResources().getColor(R.color.grey_disable));
        mLeftLine.setVisibility(View.VISIBLE);
        mRightLine.setVisibility(View.GONE);
    }

    private void requestData() {
        showLoadingBar();
        App app = (App) getApplication();
        // Always asks for page 1, so the reply clears the list and refills it.
        ApiClient.getInstance().getTransactionHistory(1, type,app);
    }

    @Override
    protected void onPaySuccess() {
        for (OrderPhoneListBean.OrderPhoneBean i : userOrders) {
            // Only the first match is updated; the loop then stops.
            if (i.getAliasCode() == order.getAliasCode()) {
                i.setStateId(6);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void onPayFailed() {
    }

}
