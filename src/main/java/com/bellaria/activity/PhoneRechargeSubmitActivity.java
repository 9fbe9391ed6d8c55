/*
 * Confirmation screen for a submitted phone recharge order. The order arrives in the intent and is
 * read before `super.onCreate`, because `findViewById` immediately writes its code and price into
 * the views. A `payState` of "330" is treated as already paid by wallet and goes straight to the
 * success view. Any other state wires the pay button to the base class's `mPayClick`. On success
 * the title, tips and button change, and the button then closes the screen.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BasePayActivity;
import com.bellaria.order.bean.Order_Info;

public class PhoneRechargeSubmitActivity extends BasePayActivity {

    private TextView mOrderCode;
    private TextView mOrderPrice;
    private Button mOrderPay;
    private TextView mOrderPayType;
    private TextView mOrderPayTips;
    private TextView phoneRechargeResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            order = (Order_Info) getIntent().getSerializableExtra("activity_order");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.phone_recharge_submit);
        super.findViewById();

        setCommonTitle("提交成功");
        // 页面控件设置
        mOrderCode = (TextView) findViewById(R.id.order_code);
        mOrderPrice = (TextView) findViewById(R.id.order_price);
        mOrderPayType = (TextView) findViewById(R.id.order_pay_type);
        mOrderPay = (Button) findViewById(R.id.order_pay);
        mOrderPayTips = (TextView) findViewById(R.id.order_pay_tips);
        phoneRechargeResult = (TextView) findViewById(R.id.order_pay_result);

        // 获取订单编号、订单金额、支付状态，设置控件值
        mOrderCode.setText(order.getAliasCode());
        mOrderPrice.setText("¥" + order.getNeedPay());
        mOrderPayType.setText("在线支付");
        // Comparing against the constant first means a null `payState` simply counts as unpaid.
        if ("330".equals(order.payState)) {
            mOrderPayType.setText("E钱包支付");
            onPaySuccess();
        } else {
            // 点击支付订单
            mOrderPay.setOnClickListener(mPayClick);
        }

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void processBiz() {
    }

    @Override
    protected void onPaySuccess() {
        setCommonTitle("支付成功");
        mOrderPayTips.setText(R.string.recharge_tips);
        phoneRechargeResult.setText("订单已支付成功");
        mOrderPay.setText("继续逛逛");
        mOrderPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the button replaces the earlier result code 1 with `RESULT_OK` (−1).
                // Leaving any other way keeps 1.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        setResult(1);
        // Hides the payment-info block once payment is done.
        findViewById(R.id.order_pay_info).setVisibility(View.GONE);
    }

    @Override
    protected void onPayFailed() {

    }

}
