/*
 * Turns each sale order list response into list content on the activity. Page 1 replaces the
 * accumulated orders and later pages append to them. Error results show the server's message, and
 * a missing body or a failed call shows a network toast.
 */
package com.bellaria.microshop.activity;

import android.view.View;
import android.widget.Toast;

import com.bellaria.microshop.adapter.SaleOrderAdapter;
import com.bellaria.microshop.bean.SaleOrderListBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

/**
 * SaleOrderListCallback.java 功能描述：:销售订单列表 接口回调
 */
class SaleOrderListCallback implements Callback<ResponseBody> {

    final SaleOrderActivity activity;

    SaleOrderListCallback(final SaleOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The loading bar is hidden before anything else, so it clears on every outcome, errors
        // included.
        activity.cancelLoadingBar();
        if (null != response.body()) {
            String responseBody = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(responseBody)) {
                activity.mXlistView.setVisibility(View.VISIBLE);
                // 解析失败时留着上一页的分页信息，再加载更多时仍从它往下取
                SaleOrderListBean saleOrderListBean = JsonParser2.parseBean(responseBody, SaleOrderListBean.class);
                if (null != saleOrderListBean) {
                    activity.saleOrderListBean = saleOrderListBean;
                    // A response for page 1 clears the collected orders, so a refresh replaces
                    // them instead of adding duplicates.
                    if (1 == activity.saleOrderListBean.getCurrentPage()) {
                        activity.saleOrders.clear();
                    }
                    activity.saleOrders.addAll(activity.saleOrderListBean.getSaleOrders());
                    // The first good page creates the adapter and registers both pull listeners.
                    // The listeners hold this callback to reach the activity and its last parsed
                    // page.
                    if (activity.mAdapter == null) {
                        activity.mAdapter = new SaleOrderAdapter(activity.saleOrders, activity);
                        activity.mXlistView.setAdapter(activity.mAdapter);
                        activity.mXlistView.setHeaderListener(new SaleOrderHeaderListener(this));
                        activity.mXlistView.setFooterListener(new SaleOrderFooterListener(this));
                    } else {
                        // Once the adapter exists, a page-1 response resets its items, while later
                        // pages only notify it of the appended orders.
                        if (1 == activity.saleOrderListBean.getCurrentPage()) {
                            activity.mAdapter.setItems(activity.saleOrders, true);
                        } else {
                            activity.mAdapter.notifyDataSetChanged();
                        }
                    }
                    activity.mXlistView.setMoreText(activity.saleOrderListBean.getCurrentPage(),
                            activity.saleOrderListBean.getTotalPages());
                    activity.setEmptyView(activity.mXlistView, null);
                } else {
                    // When the JSON does not parse, only the footer layout is re-enabled and the
                    // list keeps its items.
                    activity.mXlistView.setFooterLayoutEnable(true);
                }

            } else {
                activity.showErrorMsg(responseBody, "msg");
            }
        } else {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.cancelLoadingBar();
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
