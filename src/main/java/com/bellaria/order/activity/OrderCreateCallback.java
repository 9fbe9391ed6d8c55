/*
 * Retrofit callback for BalanceActivity's order-creation request, with the body parsed as
 * Order_Info. When isRetOK accepts it, an orderIsPaid of "false" sends the order to
 * ThirdPartyPaymentActivity and "true" opens OrderGoodsActivity with payResult set; the activity
 * then finishes. On failure it re-enables the commit button and clicks, then branches on ret. 1510
 * lists error articles in BalanceErrorAddressActivity, 4001 and 4002 show non-cancelable dialogs
 * wired to the Bind and Later listeners, and anything else toasts msg or a fallback. A null body
 * or a failed call toasts a network error.
 */
package com.bellaria.order.activity;

import android.content.Intent;
import android.widget.Toast;

import retrofit2.Response;

import com.bellaria.activity.BalanceErrorAddressActivity;
import com.bellaria.activity.OrderGoodsActivity;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.activity.bean.ErrorGoodsAddressBean;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.util.ResponseBodyUtil;
import com.bellaria.view.CommonDialog;
import com.util.file.JsonParser2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

 class OrderCreateCallback implements retrofit2.Callback<ResponseBody> {

    final BalanceActivity activity;

    OrderCreateCallback(BalanceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
        // The loading dialog is closed before any check, so it goes away on every response,
        // including one that arrives while the activity is finishing.
        activity.cancelLoadingDialog();
        if (response.body() != null) {
            String result = ResponseBodyUtil.readBody(response);
            Order_Info order = JsonParser2.parse(result, Order_Info.class);
            // Everything after parsing is skipped while the activity is finishing, including
            // re-enabling the controls.
            if (!activity.isFinishing()) {
                // A null order means the body did not parse as Order_Info; it drops to the else
                // branch, where every ret test checks order first, so it ends at the msg toast.
                if (order != null && activity.isRetOK(result)) {
                    //成功状态(完全支付不成功)
                    if (order.getOrderIsPaid() != null && order.getOrderIsPaid().equals("false")) {
                        Intent payIntent = new Intent(
                                activity.getContext(),
                                ThirdPartyPaymentActivity.class);
                        payIntent.putExtra("orderInfo", order);
                        payIntent.putExtra("orderPrice", order.getNeedPay());
                        //标识为优品消费支付
                        payIntent.putExtra("business", "GOODS");
                        payIntent.putExtra("isCanAnotherPay", true);
                        activity.startActivity(payIntent);
                    } else {
                        //完全支付成功
                        if ("true".equals(order.getOrderIsPaid())) {
                            Intent ordersIntent = new Intent(
                                    activity.getContext(),
                                    OrderGoodsActivity.class);
                            ordersIntent.putExtra("payResult", true);
                            activity.startActivity(ordersIntent, true);
                        }
                    }
                    activity.finish();
                } else {
                    // Controls are unlocked before branching, so every failure path, including the
                    // two dialogs, leaves the form usable again.
                    activity.btnCommit.setEnabled(true);
                    activity.clickAble(true);
                    if (order != null && order.getRet() == 1510) {
                        ArrayList goodsErrorAddress = new ArrayList();
                        List errorAddress = JsonParser2.parseField(
                                result, "errorArticles", ErrorGoodsAddressBean.class);
                        for (int j = 0; j < errorAddress.size(); j++) {
                            goodsErrorAddress.add(errorAddress.get(j));
                        }
                        Intent errorAddrIntent = new Intent(
                                activity.getContext(),
                                BalanceErrorAddressActivity.class);
                        // Unlike the submit path in BalanceSubmitCallback, this one also tells
                        // BalanceErrorAddressActivity that it came from the shop cart.
                        errorAddrIntent.putExtra("fromShopCart", true);
                        errorAddrIntent.putExtra("list", (Serializable) errorAddress);
                        activity.startActivity(errorAddrIntent);
                    } else if (order != null && order.getRet() == 4001) {
                        // With setCancelable(false), back or outside taps do not close the dialog;
                        // each of its two buttons dismisses it, and the right one also opens the
                        // referrer screen.
                        CommonDialog.CommonDialogBuilder dialogBuilder = new CommonDialog.CommonDialogBuilder(
                                activity.getContext());
                        dialogBuilder.setMessage("您还未绑定推荐人，绑定推荐人才可以购买");
                        dialogBuilder.setRightButton("去绑定", new BindReferrerListener(this));
                        dialogBuilder.setLeftButton("暂不绑定", new LaterReferrerBindListener(this));
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.create().show();
                    } else if (order != null && order.getRet() == 4002) {
                        // Same non-cancelable two-button pattern as the 4001 dialog, but the right
                        // button opens the phone-binding screen.
                        CommonDialog.CommonDialogBuilder dialogBuilder = new CommonDialog.CommonDialogBuilder(
                                activity.getContext());
                        dialogBuilder.setMessage("您还未绑定手机，绑定手机后才可以购买");
                        dialogBuilder.setRightButton("去绑定", new BindPhoneListener(this));
                        dialogBuilder.setLeftButton("暂不绑定", new LaterPhoneBindListener(this));
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.create().show();
                    } else {
                        // isNotEmpty chooses between the server's msg and the fixed order-failed
                        // fallback.
                        String error = String.valueOf(JsonParser2.getField(result, "msg"));
                        if(activity.isNotEmpty(error)) {
                            Toast.makeText(activity.getContext(), error, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity.getContext(), "订单生成失败,请稍后重试", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        } else {
            activity.btnCommit.setEnabled(true);
            activity.clickAble(true);
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
        activity.cancelLoadingDialog();
        activity.btnCommit.setEnabled(true);
        activity.clickAble(true);
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
