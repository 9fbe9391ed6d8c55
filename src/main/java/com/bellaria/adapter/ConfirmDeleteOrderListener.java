/*
 * Confirm button of the delete-order dialog; the order is captured when the dialog is built, so
 * the row acted on is the one tapped even if the list changes later.
 */
package com.bellaria.adapter;

import android.content.DialogInterface;

import com.bellaria.bean.MemberOrderListBean;

/**
 * "确认删除订单？"的确认按钮：删除这条订单(940)。
 */
class ConfirmDeleteOrderListener implements DialogInterface.OnClickListener {

    final MemberOrderAdapter adapter;
    final MemberOrderListBean.OrderBean item;

    ConfirmDeleteOrderListener(MemberOrderAdapter adapter, MemberOrderListBean.OrderBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loading dialog goes up before the request so it covers the whole round trip; the
        // activity's callback has to close it.
        adapter.orderGoodsActivity.showLoadingDialog();
        adapter.orderGoodsActivity.deleteOrder(item);
    }
}
