/*
 * Handles the reply to a request about one order. On success it parses the reply as a fresh order
 * and swaps it into the activity's order list at the old order's position, then refreshes the
 * adapter; otherwise it shows an error or a short toast. The loading dialog is closed first on
 * every outcome, including a network failure.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

class BaseOrderGoodsCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

    final BaseOrderGoodsActivity activity;
    /**
     * The order as it was when the request was sent; it is found in userOrders with indexOf, so
     * matching relies on OrderBean's equals.
     */
    final MemberOrderListBean.OrderBean order;

    BaseOrderGoodsCallback(BaseOrderGoodsActivity activity, MemberOrderListBean.OrderBean order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        activity.cancelLoadingDialog();
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(body)) {
                // The position is read before the list changes. For example, an order at index 2
                // is removed and the parsed order is inserted at 2, so the row order stays the
                // same; at -1 nothing is replaced, but the adapter is still notified.
                int position = activity.userOrders.indexOf(order);
                MemberOrderListBean.OrderBean order1 = JsonParser2.parseObject(body,
                        MemberOrderListBean.OrderBean.class);
                if (position != -1) {
                    activity.userOrders.remove(order);
                    activity.userOrders.add(position, order1);
                }
                activity.mAdapter.notifyDataSetChanged();

            } else {
                activity.showErrorMsg(body, "msg");
            }
        } else {
            Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        activity.cancelLoadingDialog();
        Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
