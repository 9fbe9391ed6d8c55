/*
 * Binds another-pay records to list rows: applicant name, apply time, expiry date, a coloured
 * amount and a state button. Rows are recycled through a ViewHolder kept in each row's tag.
 * Because a reused row may still show an earlier record's state, the state view's listener and
 * visibility are reset before each bind. Only state "1" gets a click that opens
 * ThirdPartyPaymentActivity with the record's order and another-pay ids.
 */
package com.bellaria.anotherpay.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.anotherpay.bean.AnotherPayOrderListBean;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.util.DensityUtils;

import java.util.List;

public class AnotherOrderAdapter extends BaseAdapterExt<AnotherPayOrderListBean.AnotherPay> {

    public AnotherOrderAdapter(List<AnotherPayOrderListBean.AnotherPay> list, Activity activity, AbsListView mAbsListView) {
        super(list, activity, mAbsListView);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The five TextViews are looked up once per inflated row. Recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_anotherpay_order_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.adapter_anotherpay_order_item_applyname);
            holder.timeView = (TextView) convertView.findViewById(R.id.adapter_anotherpay_order_item_applytime);
            holder.expiryView = (TextView) convertView.findViewById(R.id.adapter_anotherpay_order_item_expirydate);
            holder.priceView = (TextView) convertView.findViewById(R.id.adapter_anotherpay_order_item_price);
            holder.stateView = (TextView) convertView.findViewById(R.id.adapter_anotherpay_order_item_state);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AnotherPayOrderListBean.AnotherPay pay = items.get(position);
        holder.nameView.setText(pay.getApplyName());
        holder.timeView.setText(pay.getApplyTime());
        holder.expiryView.setText(pay.getExpiryDate());
        SpannableStringBuilder builder = new SpannableStringBuilder("代付金额: ¥" + pay.getPrice());
        // The span starts at index 6, which is the "¥" after the six-character prefix "代付金额: ".
        // For price "12.50" the text has length 12, so characters 6 to 12, "¥12.50", are coloured.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.f43e66)), 6, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.priceView.setText(builder);
        // A recycled row may still carry the pay listener from a state-1 record. It is cleared
        // first so other states are not clickable.
        holder.stateView.setOnClickListener(null);
        // recycled rows may have been hidden by an unknown state
        holder.stateView.setVisibility(View.VISIBLE);
        // "1" is payable and gets a filled button with a click action, "2" is cancelled, "3" is
        // paid. Any other value hides the button but keeps its space.
        if ("1".equals(pay.getState())) {
            holder.stateView.setText("爽快支付");
            holder.stateView.setTextColor(ContextCompat.getColor(context, coffee.lib.R.color.white));
            holder.stateView.setBackgroundColor(ContextCompat.getColor(context, R.color.f43e66));
            // pay is the final local for this position, so the click always pays for the record
            // bound in this pass.
            holder.stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The payment screen gets an Order_Info whose alias code is the record's order
                    // id, plus the price, the business type "GOODS", the another-pay flag and the
                    // another-pay id.
                    Intent orderIntent = new Intent();
                    orderIntent.setClass(context, ThirdPartyPaymentActivity.class);
                    Order_Info orderInfo = new Order_Info();
                    orderInfo.setAliasCode(pay.getOrderId());
                    orderIntent.putExtra("orderInfo", orderInfo);
                    orderIntent.putExtra("orderPrice", pay.getPrice());
                    orderIntent.putExtra("business", "GOODS");
                    orderIntent.putExtra("isAnotherPay", true);
                    orderIntent.putExtra("anotherId", pay.getAnotherId());
                    context.startActivity(orderIntent);
                }
            });
        } else if ("2".equals(pay.getState())) {
            holder.stateView.setText("申请已取消");
            holder.stateView.setTextColor(ContextCompat.getColor(context, coffee.lib.R.color.font_gray_light));
            holder.stateView.setBackgroundResource(R.drawable.common_button_content_797979);
        } else if ("3".equals(pay.getState())) {
            holder.stateView.setText("已支付");
            holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.f43e66));
            holder.stateView.setBackgroundResource(R.drawable.common_button_content_f43e66);
        } else {
            holder.stateView.setVisibility(View.INVISIBLE);
        }
        // Padding is applied last because setting a drawable background can replace the view's
        // padding with the drawable's own. Every bound row ends with 15dp horizontal and 10dp
        // vertical padding.
        holder.stateView.setPadding(DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 10));
        return convertView;
    }

    /**
     * Kept in each row's tag so rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        private TextView nameView;
        private TextView timeView;
        private TextView expiryView;
        private TextView priceView;
        private TextView stateView;
    }

}
