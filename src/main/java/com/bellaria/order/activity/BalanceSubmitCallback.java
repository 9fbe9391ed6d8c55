/*
 * Retrofit callback for BalanceActivity's submit request, whose reply is parsed as a
 * SeckillSubmitResultBean. It closes the loading dialog first and then branches. Ret 1000 routes
 * by payState to payment or the goods-order list and finishes the activity. Ret 1510 opens
 * BalanceErrorAddressActivity with the parsed errorArticles. Any other result shows msg and
 * unlocks the commit button and clicks. A null body or a failed call toasts a network error and
 * unlocks the same controls.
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
import com.bellaria.seckill.bean.SeckillSubmitResultBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

class BalanceSubmitCallback implements retrofit2.Callback<ResponseBody> {

    final BalanceActivity activity;

    BalanceSubmitCallback(BalanceActivity balanceactivity) {
        super();
        activity = balanceactivity;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.cancelLoadingDialog();
        if (response.body() != null) {
            String result = ResponseBodyUtil.readBody(response);
            SeckillSubmitResultBean submitResult = JsonParser2.parse(
                    result, SeckillSubmitResultBean.class);
            // Taken only when a result was parsed and its ret is 1000; a body that does not parse
            // falls to the final else branch.
            if (submitResult != null
                    && (submitResult == null || submitResult.getRet() == 1000)) {
                // When the activity is already finishing, no screen is started and finish is not
                // called again.
                if (!activity.isFinishing()) {
                    // payState "300" hands the order, converted by seckillBeanToOrderInfo, to
                    // ThirdPartyPaymentActivity with its needPay amount as orderPrice. "330" opens
                    // OrderGoodsActivity. Any other payState starts nothing but still reaches
                    // finish below.
                    if (submitResult.getPayState().equals("300")) {
                        Toast.makeText(activity.getContext(), "请在30分钟内支付,未支付将自动取消订单",
                                Toast.LENGTH_SHORT).show();

                        Order_Info info = activity.seckillBeanToOrderInfo(submitResult);
                        Intent intent = new Intent(activity.getContext(),
                                ThirdPartyPaymentActivity.class);
                        intent.putExtra("orderInfo", info);
                        intent.putExtra("orderPrice", info.getNeedPay());
                        // 标识为优品消费支付
                        intent.putExtra("business", "GOODS");
                        intent.putExtra("isCanAnotherPay", true);
                        activity.startActivity(intent);
                    } else if (submitResult.getPayState().equals("330")) {
                        activity.startActivity(new Intent(activity.getContext(), OrderGoodsActivity.class), true);
                    }
                    activity.finish();
                }
            } else if (submitResult != null && submitResult.getRet() == 1510) {
                ArrayList goodsErrorAddress = new ArrayList();
                List errorAddress = JsonParser2.parseField(result,
                        "errorArticles", ErrorGoodsAddressBean.class);
                for (int j = 0; j < errorAddress.size(); j++) {
                    goodsErrorAddress.add(errorAddress.get(j));
                }
                Intent errorAddrIntent = new Intent(activity.getContext(),
                        BalanceErrorAddressActivity.class);
                // The extra carries the list exactly as parseField returned it, cast to
                // Serializable, so that list's type must implement Serializable or the cast
                // throws.
                errorAddrIntent.putExtra("list", (Serializable) errorAddress);
                activity.startActivity(errorAddrIntent);
            } else {
                // Reached for any other parsed ret and for a body that failed to parse;
                // re-enabling the button and clicks lets the user submit again.
                activity.showErrorMsg(result, "msg");
                activity.btnCommit.setEnabled(true);
                activity.clickAble(true);
            }
        } else {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
            activity.btnCommit.setEnabled(true);
            activity.clickAble(true);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
        activity.btnCommit.setEnabled(true);
        activity.cancelLoadingDialog();
        activity.clickAble(true);
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
