/*
 * Shows phone-recharge orders with alias code, time, content, number, amount and state text,
 * caching row views in a holder on the row tag. Rows in state 0 get a pay button. It builds an
 * Order_Info from the row, hands it to the hosting OrderPhoneActivity, then fires that activity's
 * pay listener.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.activity.OrderPhoneActivity;
import com.bellaria.bean.OrderPhoneListBean;
import com.bellaria.order.bean.Order_Info;
import com.util.file.DecimalUtil;

import java.util.List;

public class OrderPhoneAdapter extends BaseAdapterExt<OrderPhoneListBean.OrderPhoneBean> {

    public OrderPhoneAdapter(final List<OrderPhoneListBean.OrderPhoneBean> variables //
        , final Activity context, final ViewGroup viewGroup) {
        super(variables, context, viewGroup);
    }

    @Override
    public int getCount() {
        // Returns the same count as the base adapter.
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderPhoneViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                R.layout.order_phone_item, parent, false);
            holder = new OrderPhoneViewHolder();
            holder.orderId = (TextView) convertView.findViewById(R.id.order_id);
            holder.title = (TextView) convertView
                .findViewById(R.id.order_title);
            holder.time = (TextView) convertView
                .findViewById(R.id.order_time);
            holder.phone = (TextView) convertView
                .findViewById(R.id.order_phone);
            holder.price = (TextView) convertView
                .findViewById(R.id.order_price);
            holder.state = (TextView) convertView
                .findViewById(R.id.order_state);

            holder.payButton = (Button) convertView.findViewById(R.id.order_pay);
            convertView.setTag(holder);
        } else {
            holder = (OrderPhoneViewHolder) convertView.getTag();
        }
        final OrderPhoneListBean.OrderPhoneBean item = (OrderPhoneListBean.OrderPhoneBean) getItem(position);
        holder.orderId.setText(item.getAliasCode());
        holder.time.setText(item.getCreateTime());
        holder.title.setText(item.getChargeContent());
        holder.phone.setText(item.getMobileNum());
        holder.price.setText(getPrice(item.getAmount()));
        holder.payButton.setVisibility(View.GONE);
        holder.state.setText(item.getStateDesc());

        // Hidden on every bind so a recycled row from an unpaid order does not keep its button;
        // only state 0 shows it again.
        holder.payButton.setVisibility(View.GONE);
        // Only state 0 rows get a new listener. Other rows may keep a recycled view's listener,
        // but their button is gone and cannot be tapped.
        if(item.getStateId() == 0){
            holder.payButton.setVisibility(View.VISIBLE);
            holder.payButton.setText("支付");
            holder.payButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The cast requires this adapter to be hosted by OrderPhoneActivity.
                    OrderPhoneActivity activity = (OrderPhoneActivity) context;
                    // 生成支付实体类
                    Order_Info orderInfo = new Order_Info();
                    orderInfo.aliasCode = item.getAliasCode();
                    orderInfo.paySerialNumber = item.getPaySerialNumber();
                    // A null or empty amount becomes "0.0". Otherwise the amount is parsed and
                    // divided by 100, so "1250" becomes 12.5 and needPay becomes "12.5". A
                    // non-numeric amount makes parseDouble throw.
                    if (item.getOrderAmt() == null || item.getOrderAmt().equals("")) {
                        orderInfo.needPay = "" + 0.0;
                    } else {
                        double needPayt = DecimalUtil.divide(Double.parseDouble(item.getOrderAmt()), 100.0);
                        orderInfo.needPay = "" + needPayt;
                    }
                    orderInfo.sign = item.getOrderSign(); // 签名
                    orderInfo.merchantID = item.getMerchantId();
                    orderInfo.merchantOrderTime = item.getOrderTime();


                    // Must come before the listener call, which runs the activity's pay action on
                    // the info just set; null is passed as the clicked view.
                    activity.setOrderInfo(orderInfo); // 设置支付实体类
                    activity.getPayOnClickListener().onClick(null);


                }
            });
        }

        return convertView;
    }

    /**
     * Row views are found once, at inflation.
     */
    private class OrderPhoneViewHolder {
        TextView orderId;
        TextView title;
        TextView time;
        TextView phone;
        TextView price;
        TextView state;
        Button payButton;
    }

}
