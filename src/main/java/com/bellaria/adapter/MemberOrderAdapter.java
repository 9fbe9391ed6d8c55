/*
 * Binds each member order to a list row. The first product fills the row's fixed slot, and any
 * further products are inflated into layoutCell. The status text is normalised, a net total is
 * computed, and btnDetail is set up from orderStateId and the status text as shown. Each click
 * handler stores the row's item in the host BaseOrderGoodsActivity's orderBean and then starts a
 * screen with request code 101. For orders that have shipped but are not signed, a delivery
 * countdown is shown: 15 days from shipment, plus 10 more when delaySignCount is 1. The delete and
 * confirm-receipt dialogs pass the adapter and the item to listener classes.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.activity.BaseOrderGoodsActivity;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.activity.TrackDeliveryActivity;
import com.bellaria.activity.base.BasePayActivity;
import com.bellaria.afterservice.activity.AfterServiceRefundActivity;
import com.bellaria.afterservice.activity.ApplyAfterServiceActivity;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.order.timeformat.CountdownFormatter;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Each list element is a MemberOrderListBean.OrderBean, and the adapter keeps no per-row state
 * outside the views it binds.
 */
public class MemberOrderAdapter extends BaseAdapterExt<MemberOrderListBean.OrderBean> {
    /**
     * Holds the net total of the row bound last; every getView call overwrites it, so it is not
     * per-row state.
     */
    private String realityPrice;
    /**
     * The same object as the activity passed to the constructor, typed so that click handlers can
     * write its orderBean field before they launch a screen.
     */
    BaseOrderGoodsActivity orderGoodsActivity;


    /**
     * The activity must be a BaseOrderGoodsActivity, or the cast below throws ClassCastException
     * when the adapter is built.
     */
    public MemberOrderAdapter(List<MemberOrderListBean.OrderBean> list, Activity activity,
        AbsListView listView) {
        super(list, activity, listView);
        orderGoodsActivity = (BaseOrderGoodsActivity)activity;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MemberOrderListBean.OrderBean item = getItem(position);
        ViewHolder viewHolder = null;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // from the tag, so every view below must be reset on each bind, not just set once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            viewHolder = new ViewHolder();
            viewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.imgProduct);
            viewHolder.textOrderId = (TextView) convertView.findViewById(R.id.order_id);
            viewHolder.textOrderTime = (TextView) convertView.findViewById(R.id.order_time);
            viewHolder.textOrderStatus = (TextView) convertView.findViewById(R.id.textOrderStatus);
            viewHolder.textTotalPrice = (TextView) convertView.findViewById(R.id.textTotalPrice);
            viewHolder.textProductName = (TextView) convertView.findViewById(R.id.textProductName);
            viewHolder.layoutCell = (LinearLayout) convertView.findViewById(R.id.layout_cell);
            viewHolder.textDescription = (TextView) convertView.findViewById(R.id.textDescription);
            viewHolder.textPrice = (TextView) convertView.findViewById(R.id.textPrice);
            viewHolder.textCount = (TextView) convertView.findViewById(R.id.textCount);
            viewHolder.imgLine = (ImageView) convertView.findViewById(R.id.line);
            viewHolder.btnDetail = (Button) convertView.findViewById(R.id.btnDetail);
            viewHolder.btnDeleteOrder = (Button) convertView.findViewById(R.id.item_order_delet_order_btn);
            viewHolder.layoutDelivery = convertView.findViewById(R.id.order_delivery_layout);
            viewHolder.textDeliveryTime = (TextView) convertView.findViewById(R.id.order_delivery_time);
            viewHolder.viewDeliverySure = convertView.findViewById(R.id.order_delivery_sure);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        if (item.orderProducts.size() > 0) {
            String articlePicPath = item.orderProducts.get(0).articlePicPath;
            // The placeholder is set before showImage so that a recycled row never keeps the
            // previous order's picture in this slot.
            viewHolder.imgProduct.setImageResource(coffee.lib.R.drawable.pic_loading_150);
            showImage(articlePicPath, viewHolder.imgProduct, getListView(), null);
            viewHolder.textProductName.setText(item.orderProducts.get(0).articleTitle);
            viewHolder.textPrice.setText("¥" + item.orderProducts.get(0).articlePrice);
            viewHolder.textCount.setText(item.orderProducts.get(0).orderAmount);
        }

        viewHolder.textOrderId.setText("订单号:" + item.aliasCode);
        viewHolder.textOrderTime.setText(item.createTime);

        // Only these exact combined strings are collapsed, for example "已签收,已支付,已售后" shows "已售后";
        // any other value is shown verbatim. The branch choice in the switch further down reads
        // this shown text, so changing the mapping changes which buttons appear.
        if (item.order_states.equals("待备货,已支付,已售后") || item.order_states.equals("已签收,已支付,已售后")
            || item.order_states.equals("已发货,已支付,已售后")) {
            viewHolder.textOrderStatus.setText("已售后");
        }
        else if (item.order_states.equals("已签收,已支付,部分售后")
            || item.order_states.equals("待备货,已支付,部分售后")
            || item.order_states.equals("已发货,已支付,部分售后")) {
            viewHolder.textOrderStatus.setText("部分售后");
        }
        else {
            viewHolder.textOrderStatus.setText(item.order_states);
        }

        // The net total is productAmt minus couponPay as BigDecimal, keeping decimal digits; with
        // amounts "99.90" and "10.00" the text is 89.90.
        realityPrice = new BigDecimal(item.productAmt).subtract(new BigDecimal(item.couponPay))
            .toString();

        viewHolder.textTotalPrice.setText("¥" + realityPrice);
        viewHolder.textDescription.setText("");

        // The divider under the first product appears only when more products follow it.
        viewHolder.imgLine.setVisibility(item.orderProducts.size() > 1 ? View.VISIBLE : View.GONE);

        // Removes the extra product rows added by an earlier bind of this recycled view while
        // keeping child 0, the first-product slot; with only that child present the count is 0 and
        // nothing is removed.
        viewHolder.layoutCell.removeViews(1, viewHolder.layoutCell.getChildCount() - 1);

        if (item.orderProducts.size() > 1) {
            // Each product after the first gets its own inflated row inserted at index i, so the
            // on-screen order matches orderProducts; with three products, rows go in at indices 1
            // and 2.
            for (int i = 1; i < item.orderProducts.size(); i++) {
                RelativeLayout mLayout = (RelativeLayout)LayoutInflater.from(context).inflate(
                    R.layout.item_order_product, null);
                TextView textProductName = (TextView)mLayout.findViewById(R.id.textProductName);
                TextView textDescription = (TextView)mLayout.findViewById(R.id.textDescription);
                TextView textPrice = (TextView)mLayout.findViewById(R.id.textPrice);
                TextView textCount = (TextView)mLayout.findViewById(R.id.textCount);
                textProductName.setText(item.orderProducts.get(i).articleTitle);
                textDescription.setText("");
                textPrice.setText("¥" + item.orderProducts.get(i).articlePrice);
                textCount.setText(item.orderProducts.get(i).orderAmount);

                ImageView imgProduct = (ImageView)mLayout.findViewById(R.id.imgProduct);
                String articlePicPath = item.orderProducts.get(i).articlePicPath;
                // As with the first product, the placeholder is set before showImage for every
                // inserted row.
                imgProduct.setImageResource(coffee.lib.R.drawable.pic_loading_150);
                showImage(articlePicPath, imgProduct, getListView(), null);

                ImageView lineimg = (ImageView)mLayout.findViewById(R.id.line);
                // Only the last inserted row hides its divider; with three products, i equal to 2
                // hides it and i equal to 1 shows it.
                lineimg.setVisibility(i == item.orderProducts.size() - 1 ? View.GONE : View.VISIBLE);
                // The row was inflated with a null parent, so full-width, wrap-height LinearLayout
                // params are supplied here when it is added.
                LinearLayout.LayoutParams relative = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                viewHolder.layoutCell.addView(mLayout, i, relative);
            }
        }

        // Delete starts hidden on every bind; it is shown only for the cancelled status below or
        // in the signed-and-paid branch.
        viewHolder.btnDeleteOrder.setVisibility(View.GONE);

        // A fresh listener is attached on each bind so the dialog acts on this row's item rather
        // than one from an earlier bind of the recycled view.
        viewHolder.btnDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the anonymous listener, this is the OnClickListener itself, and that is
                // what the cancel listener receives; the confirm listener gets the adapter and the
                // item.
                new AlertDialog.Builder(context).setTitle("确认删除订单？")
                    .setNegativeButton("取消", new CancelDeleteOrderListener(this))
                    .setPositiveButton("确认", new ConfirmDeleteOrderListener(MemberOrderAdapter.this, item)).create().show();
            }
        });

        viewHolder.btnDeleteOrder.setVisibility(View.GONE);

        // This compares the shown status text, after the mapping above, not item.order_states
        // directly.
        if (viewHolder.textOrderStatus.getText().toString().equals("已取消")) {
            viewHolder.btnDeleteOrder.setVisibility(View.VISIBLE);
        }

        // Integer.parseInt throws NumberFormatException if orderStateId is not integer text. Code
        // 100 picks a button by status text, 101 offers payment, and every other code hides
        // btnDetail.
        switch (Integer.parseInt(item.orderStateId)) {
            case 100:
                if (viewHolder.textOrderStatus.getText().toString().equals("待备货,已支付")) {
                    // A refund is offered only when moneyBackState is 1 and orderType is not 34;
                    // otherwise the button is hidden.
                    if (item.getMoneyBackState() == 1 && item.getOrderType() != 34) {
                        viewHolder.btnDetail.setVisibility(View.VISIBLE);
                        viewHolder.btnDetail.setText("申请退款");
                        viewHolder.btnDetail.setEnabled(true);
                        viewHolder.btnDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(context,
                                    AfterServiceRefundActivity.class);
                                // The refund and tracking screens receive the item under
                                // "orderInfo", while the after-service screen receives it under
                                // "bean".
                                intent.putExtra("orderInfo", item);
                                orderGoodsActivity.orderBean = item;
                                // Every screen launched from a row uses request code 101, and
                                // orderBean is set just before, so it holds the most recently
                                // clicked order.
                                context.startActivityForResult(intent, 101);
                            }
                        });

                    }
                    else {
                        viewHolder.btnDetail.setVisibility(View.GONE);
                    }

                }
                else if (viewHolder.textOrderStatus.getText().toString().equals("已签收,已支付")) {
                    // A signed and paid order also offers deletion, besides after-service when
                    // customerServiceState is 1.
                    viewHolder.btnDeleteOrder.setVisibility(View.VISIBLE);
                    if (item.getCustomerServiceState() == 1) {
                        viewHolder.btnDetail.setVisibility(View.VISIBLE);
                        viewHolder.btnDetail.setText("申请售后");
                        viewHolder.btnDetail.setEnabled(true);

                        viewHolder.btnDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context,
                                    ApplyAfterServiceActivity.class);
                                intent.putExtra("bean", item);
                                orderGoodsActivity.orderBean = item;
                                context.startActivityForResult(intent, 101);

                            }
                        });
                    }
                    else {
                        viewHolder.btnDetail.setVisibility(View.GONE);
                    }

                }
                else if (viewHolder.textOrderStatus.getText().toString().equals("已售后")) {
                    // The button is hidden first and shown again only when customerServiceState is
                    // 1, so a fully after-sold order can still open another request.
                    viewHolder.btnDetail.setVisibility(View.GONE);
                    if (item.getCustomerServiceState() == 1) {
                        viewHolder.btnDetail.setVisibility(View.VISIBLE);
                        viewHolder.btnDetail.setText("申请售后");
                        viewHolder.btnDetail.setEnabled(true);

                        viewHolder.btnDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context,
                                    ApplyAfterServiceActivity.class);
                                intent.putExtra("bean", item);
                                orderGoodsActivity.orderBean = item;
                                context.startActivityForResult(intent, 101);
                            }
                        });
                    }
                    else {
                        viewHolder.btnDetail.setVisibility(View.GONE);
                    }
                }
                else if (viewHolder.textOrderStatus.getText().toString().equals("部分售后")) {
                    // Same rule as the full after-sale branch: after-service is offered only when
                    // customerServiceState is 1.
                    viewHolder.btnDetail.setVisibility(View.GONE);
                    if (item.getCustomerServiceState() == 1) {
                        viewHolder.btnDetail.setVisibility(View.VISIBLE);
                        viewHolder.btnDetail.setText("申请售后");
                        viewHolder.btnDetail.setEnabled(true);

                        viewHolder.btnDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context,
                                    ApplyAfterServiceActivity.class);
                                intent.putExtra("bean", item);
                                orderGoodsActivity.orderBean = item;
                                context.startActivityForResult(intent, 101);
                            }
                        });
                    }
                    else {
                        viewHolder.btnDetail.setVisibility(View.GONE);
                    }
                }
                else {
                    // Any other status text under code 100 gets the order-tracking button.
                    viewHolder.btnDetail.setVisibility(View.VISIBLE);
                    viewHolder.btnDetail.setText("追踪订单");
                    viewHolder.btnDetail.setEnabled(true);
                    viewHolder.btnDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, TrackDeliveryActivity.class);
                            intent.putExtra("orderInfo", item);
                            orderGoodsActivity.orderBean = item;
                            context.startActivityForResult(intent, 101);

                        }
                    });
                }
                break;
            case 101:
                viewHolder.btnDetail.setVisibility(View.VISIBLE);
                viewHolder.btnDetail.setText("去支付");
                viewHolder.btnDetail.setEnabled(true);
                viewHolder.btnDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only payModeId "303" goes to the third-party payment screen; every other
                        // mode calls BasePayActivity.showPayService with the context.
                        if (item.payModeId.equals("303")) {

                            // A cast to the same host type as orderGoodsActivity; this one is used
                            // for starting the payment screen.
                            BaseOrderGoodsActivity orderactivity = (BaseOrderGoodsActivity)context;
                            Intent toPayIntent = new Intent(context,
                                ThirdPartyPaymentActivity.class);
                            // The Order_Info copies the alias code, pay serial number, order time,
                            // merchant id and sign from the item; the amount goes separately as
                            // getNeedPay under "orderPrice", with business "GOODS".
                            Order_Info info = new Order_Info();
                            info.setAliasCode(item.aliasCode);
                            info.setPaySerialNumber(item.paySerialNumber);
                            info.setMerchantOrderTime(item.orderTime);
                            info.setMerchantID(item.merchantId);
                            info.setSign(item.orderSign);
                            toPayIntent.putExtra("orderInfo", info);
                            toPayIntent.putExtra("orderPrice", item.getNeedPay());
                            toPayIntent.putExtra("business", "GOODS");
                            orderGoodsActivity.orderBean = item;
                            orderactivity.startActivityForResult(toPayIntent, 101);

                        }
                        else {
                            BasePayActivity.showPayService(context);
                        }
                    }
                });
                break;

            case 102:
                // Code 102 hides the button, the same as any unlisted code.
                viewHolder.btnDetail.setVisibility(View.GONE);
                break;
            default:
                viewHolder.btnDetail.setVisibility(View.GONE);
                break;
        }
        // 确认收货
        String shipmentDate = item.shipmentDate;
        // The countdown is considered only when shipmentDate is non-blank and isSign is not "1";
        // writing "1".equals keeps a null isSign from throwing.
        if (shipmentDate != null && shipmentDate.trim().length() > 0
            && !"1".equals(item.isSign)) {// 已发货，未签收
            // If the date cannot be parsed into a Date, the delivery block is hidden.
            Date format = com.util.date.DateParser.parseDate(shipmentDate);
            if (format != null) {
                long shipmentDateTime = format.getTime();
                // The deadline is the shipment time plus 15 days in milliseconds, 1,296,000,000.
                // The L suffix keeps the product in long arithmetic. Only a delaySignCount of
                // exactly 1 adds 10 more days, a 25-day window.
                long finalSignTime = shipmentDateTime + 15L * 24 * 3600 * 1000;
                if (item.delaySignCount == 1) {
                    finalSignTime += 10L * 24 * 3600 * 1000;
                }

                long startTime = System.currentTimeMillis();
                long endTime = finalSignTime;
                // The remaining time is formatted from now to the deadline before it is known
                // whether the block will be shown.
                String timeDifference = new CountdownFormatter().formatDuration(startTime, endTime);

                // The block is shown only while the deadline has not passed. For a shipment 20
                // days ago with no delay, the 15-day deadline has passed and the block is hidden;
                // with delaySignCount 1 the deadline is day 25, so it shows about 5 days left.
                if (!"1".equals(item.isSign) && finalSignTime >= System.currentTimeMillis()) {
                    viewHolder.layoutDelivery.setVisibility(View.VISIBLE);
                    String remainTimeStr = "还有" + timeDifference + "确认收货";
                    viewHolder.textDeliveryTime.setText(remainTimeStr);
                }
                else {
                    viewHolder.layoutDelivery.setVisibility(View.GONE);
                }

                // The confirm-receipt dialog gets this listener as its cancel handler, and the
                // adapter and item go to ConfirmSignOrderListener.
                viewHolder.viewDeliverySure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context).setTitle("确认收货？")
                            .setNegativeButton("取消", new CancelSignOrderListener(this))
                            .setPositiveButton("确认", new ConfirmSignOrderListener(MemberOrderAdapter.this, item)).create()
                            .show();
                    }
                });
            }
            else {
                viewHolder.layoutDelivery.setVisibility(View.GONE);
            }
        }
        else {
            viewHolder.layoutDelivery.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the view's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView imgProduct;                     // 图片区域
        ImageView imgLine;                        // 价格的分割线
        TextView textOrderId;                     // 订单id或者兑换id
        TextView textOrderTime;                   // 下单时间或者兑换时间
        TextView textOrderStatus;                 // 订单状态或者兑换状态
        TextView textTotalPrice;                  // 商品的总价
        TextView textProductName;                 // 产品名称
        TextView textDescription;                 // 商品的description
        TextView textPrice;                       // 商品的价格
        TextView textCount;                       // 商品的数量
        Button btnDetail;                         // 追踪或者去支付按钮
        Button btnDeleteOrder;                    // 删除订单
        LinearLayout layoutCell;                  // 产品展示区域
        /**
         * layoutDelivery wraps the countdown text; its visibility is set on every bind by the
         * shipment checks.
         */
        View layoutDelivery;                      // 查看限期
        /**
         * Tapping it opens the confirm-receipt dialog; its listener is attached only when the
         * shipment date parses.
         */
        View viewDeliverySure;
        /**
         * Shows the remaining-time text built from the countdown formatter.
         */
        TextView textDeliveryTime;
    }
}
