/*
 * Button handler for the all-category coupon explanation window; it only dismisses the window and
 * changes no coupon state.
 */
package com.bellaria.adapter;

import android.content.DialogInterface;

/**
 * 全品类优惠券说明窗口的“我知道了”：关闭窗口
 */
class DismissCouponDialogListener implements DialogInterface.OnClickListener {

    final MemberCouponNewEditionAdapter adapter;

    DismissCouponDialogListener(MemberCouponNewEditionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
