/*
 * Confirm button of the receipt dialog; the order is captured when the dialog is built, so the
 * acted-on row stays the tapped one even if the list changes.
 */
package com.bellaria.adapter;

import android.content.DialogInterface;

import com.bellaria.bean.MemberOrderListBean;

/**
 * "确认收货？"的确认按钮：确认收货(134)，成功后刷新这条订单。
 */
class ConfirmSignOrderListener implements DialogInterface.OnClickListener {

    final MemberOrderAdapter adapter;
    final MemberOrderListBean.OrderBean item;

    ConfirmSignOrderListener(MemberOrderAdapter adapter, MemberOrderListBean.OrderBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Loading is shown first so the user cannot act again while signOrder runs; the activity's
        // callback must close it.
        adapter.orderGoodsActivity.showLoadingDialog();
        adapter.orderGoodsActivity.signOrder(item);
    }
}
