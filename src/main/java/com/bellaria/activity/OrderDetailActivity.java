/*
 * Shows one order. processBiz reads the order from the launching intent, fills in the status,
 * contact and product rows, and chooses the visible bottom actions (pay, cancel, refund,
 * after-sale, track) from the numeric state id and the status text. updateSigninLayout adds the
 * confirm-receipt countdown and the extension controls for shipped orders. Taps go through onClick
 * and anonymous listeners to the payment, tracking, after-sale or goods screens, or to the cancel,
 * sign and delay requests. Each onResume requests the order detail again behind a progress dialog,
 * so bean must already be set by then. Network results go to callback objects that receive this
 * activity.
 */
package com.bellaria.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.afterservice.activity.AfterServiceRefundActivity;
import com.bellaria.afterservice.activity.ApplyAfterServiceActivity;
import com.bellaria.afterservice.bean.AfterServiceOrderDetailBean;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.order.timeformat.CountdownFormatter;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.bellaria.view.CommonDialog;
import com.util.date.DateParser;
import com.util.framework.DialogUtil;
import com.util.image.ImageLoader;

import java.util.Map;

/**
 * 订单详情
 *
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * Order being shown. It is taken from the "activity_order" intent extra only while still null,
     * so a value set earlier is kept. Almost every method reads it without a null check.
     */
    MemberOrderListBean.OrderBean bean;
    private LinearLayout layoutCell;

    private TextView textAcceptName;
    private TextView textOrderId;
    private TextView textOrderTime;
    TextView textStatus;
    TextView textPayMode;
    private TextView textPhone;
    private Button btnPay;
    TextView totalGold;
    TextView textIdentity;
    TextView textAddress;
    TextView textGoodsPrice;
    TextView textTotalPrice;
    TextView textCoupon;
    Button btnDetail;

    private TextView mOrderSignTime;
    private View mOrderSignLayout;
    /**
     * After-sale detail. When it is non-null, its order status replaces the raw status text. The
     * bottom action in onClick reads its service and refund states, so it must be set before that
     * button is tapped.
     */
    AfterServiceOrderDetailBean afterServiceBean;

    View orderDetailNopaybottom;// 底部待支付
    TextView orderDeatilPayment;// 待支付付款按钮
    TextView orderDeatilCancels;// 待支付取消订单按钮
    /**
     * Its label also selects the action: onClick compares the text to choose between the refund
     * screen and the after-sale screen.
     */
    TextView orderDeatilWait;
    LinearLayout firstlayout;// 待售后退款布局
    private LinearLayout secondlayout;// 待支付布局

    TextView mRemark;// 备注信息
    TextView mBillInfo;// 开票信息
    /**
     * Replaced on each showDialog call; only the newest dialog is held here.
     */
    ProgressDialog progressDialog;
    LinearLayout mNewUserAccountLayout;
    TextView mNewUserAccount;
    TextView mNewUserPwd;
    LinearLayout mAnotherLayout;
    TextView mAnotherName;
    TextView mAnotherExpirydate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        // The content view is set first so that the base lookup and every findViewById below
        // search this layout.
        setContentView(R.layout.order_detail);
        super.findViewById();
        setCommonTitle("订单详情");
        textStatus = (TextView) findViewById(R.id.textStatus);
        textStatus.setTextColor(Color.parseColor("#ff2d2d"));
        textPayMode = (TextView) findViewById(R.id.textPayMode);
        textOrderId = (TextView) findViewById(R.id.textOrderId);
        textOrderTime = (TextView) findViewById(R.id.textOrderTime);
        textAcceptName = (TextView) findViewById(R.id.textAcceptName);
        textIdentity = (TextView) findViewById(R.id.textIdentity);

        textPhone = (TextView) findViewById(R.id.textPhone);
        textAddress = (TextView) findViewById(R.id.textAddress);
        textGoodsPrice = (TextView) findViewById(R.id.textGoodsPrice);
        textTotalPrice = (TextView) findViewById(R.id.textTotalPrice);
        textCoupon = (TextView) findViewById(R.id.textCoupon);
        btnDetail = (Button) findViewById(R.id.btnDetail);
        layoutCell = (LinearLayout) findViewById(R.id.layout_cell);

        mOrderSignLayout = (View) findViewById(R.id.order_delivery_layout);
        // Looked up inside the delivery block rather than the whole window, as the bottom-bar
        // views below are.
        mOrderSignTime = (TextView) mOrderSignLayout
                .findViewById(R.id.order_delivery_time);
        btnPay = (Button) findViewById(R.id.btnPay);

        orderDetailNopaybottom = (View) findViewById(R.id.order_detail_nopaybottom);
        orderDeatilPayment = (TextView) orderDetailNopaybottom
                .findViewById(R.id.order_deatil_payment);
        orderDeatilCancels = (TextView) orderDetailNopaybottom
                .findViewById(R.id.order_deatil_cancels);
        orderDeatilWait = (TextView) orderDetailNopaybottom
                .findViewById(R.id.order_deatil_wait);
        firstlayout = (LinearLayout) orderDetailNopaybottom
                .findViewById(R.id.order_detail_firstlayout);
        secondlayout = (LinearLayout) orderDetailNopaybottom
                .findViewById(R.id.order_detail_secondlayout);

        totalGold = (TextView) findViewById(R.id.order_detail_totalgold);
        mRemark = (TextView) findViewById(R.id.order_detail_remark);
        mBillInfo = (TextView) findViewById(R.id.order_detail_bill_text);
        mBillInfo.setVisibility(View.GONE);// 隐藏开票信息
        mNewUserAccountLayout = (LinearLayout) findViewById(R.id.order_detail_newUserAccountLayout);
        mNewUserAccount = (TextView) findViewById(R.id.order_detail_newUserAccountText);
        mNewUserPwd = (TextView) findViewById(R.id.order_detail_bewUserAccountPwd);
        mAnotherLayout = (LinearLayout) findViewById(R.id.order_detail_anotherpay_layout);
        mAnotherName = (TextView) findViewById(R.id.order_detail_anotherpay_name);
        mAnotherExpirydate = (TextView) findViewById(R.id.order_detail_anotherpay_expirydate);

    }

    /***
     * 更新确认收货布局
     */
    final void updateSigninLayout() {

        // Only state 100 can show the receipt block. It stays hidden when isSign is "1", when
        // shipmentDate is null or blank, and in every other state.
        if ("100".equals(bean.orderStateId)) {

            // 1--已收货
            if ("1".equals(bean.isSign)) {
                mOrderSignLayout.setVisibility(View.GONE);
            } else if (bean.shipmentDate != null
                    && bean.shipmentDate.trim().length() > 0) {
                mOrderSignLayout.setVisibility(View.VISIBLE);

                // Shown once an extension has been used; this method never hides it again.
                if (bean.delaySignCount > 0) {
                    findViewById(R.id.order_delivery_info).setVisibility(
                            View.VISIBLE);
                }

                // The parse result is used directly, so shipmentDate must be in a form DateParser
                // accepts.
                long shipmentDate = DateParser.parseDate(
                        bean.shipmentDate).getTime();

                // 发货后15天自动确认收货，延长一次再加10天
                long time = shipmentDate + 15 * 24 * 60 * 60 * 1000L;
                // Example: for a shipment at day 0 the deadline is day 15, or day 25 with
                // delaySignCount 1. Counts above 1 get no extra days.
                if (bean.delaySignCount == 1) {
                    time = time + (10 * 24 * 60 * 60 * 1000L);
                }

                String timeStr = new CountdownFormatter().formatDuration(
                        System.currentTimeMillis(), time);

                // After the deadline only the countdown text is hidden; the block and its buttons
                // stay visible.
                if (time > System.currentTimeMillis()) {
                    String sign_text = "还有" + timeStr + "来确认收货,超时系统将自动确认收货！";
                    mOrderSignTime.setText(sign_text);
                } else {
                    mOrderSignTime.setVisibility(View.GONE);
                }

                findViewById(R.id.order_delivery_sure).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder ad = new AlertDialog.Builder(context);
                                ad.setTitle("确认收货？");
                                // Here `this` is the anonymous click listener, while the confirm
                                // listener receives the activity itself.
                                ad.setNegativeButton("取消",
                                        new CancelDialogListener(this));
                                ad.setPositiveButton("确认",
                                        new DeleteConfirmListener(OrderDetailActivity.this));
                                ad.create().show();
                            }
                        });

                findViewById(R.id.order_delivery_delay).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 只能延长一次
                                if (bean.delaySignCount == 1) {
                                    DialogUtil.showToast("操作失败, "
                                            + "收货时间只能延长1次");
                                } else if ((System.currentTimeMillis() - shipmentDate) < (12 * 24 * 60 * 60 * 1000L)) {
                                    // Reached when fewer than 12 days have passed since shipment.
                                    // With the 15-day window, an extension can only be requested
                                    // from day 12 on. Example: on day 10 this dialog appears, and
                                    // on day 13 the request is sent.
                                    CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder(
                                            context);
                                    commonDialogBuilder
                                            .setMessage("您可以在"
                                                    + "离超时结束还剩最后3天时，申请延长确认收货时间！");

                                    commonDialogBuilder.setRightButton(
                                            "确定",
                                            new OrderDetailDismissListener(this));

                                    commonDialogBuilder.setCancelable(false);
                                    commonDialogBuilder.create().show();
                                } else {
                                    // The loading dialog is shown before the asynchronous delay
                                    // request. DelaySignOrderCallback receives the activity.
                                    showLoadingDialog();
                                    orderSignDelay(bean.orderId);
                                }

                            }
                        });

            } else {
                mOrderSignLayout.setVisibility(View.GONE);
            }
        } else {
            mOrderSignLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processBiz() {
        // "shop" gives a reduced view with no status, payment mode, receiver, phone or action
        // button. "performance" hides only btnDetail, after all other choices are made.
        boolean isOnlyShop = getIntent().getBooleanExtra("shop", false);
        // 判断是否是个人收益跳转过来
        boolean isFromPerformance = getIntent().getBooleanExtra("performance",
                false);
        if (bean == null) {
            bean = (MemberOrderListBean.OrderBean) getIntent().getSerializableExtra("activity_order");
        }

        // 更新收货布局信息
        updateSigninLayout();

        // The receipt block was already set up above, independent of this branch, so it can also
        // appear in shop mode.
        if (isOnlyShop) {
            textStatus.setVisibility(View.GONE);
            textPayMode.setVisibility(View.GONE);
            btnDetail.setVisibility(View.GONE);
            findViewById(R.id.order_detail_reciver).setVisibility(View.GONE);
            findViewById(R.id.order_detail_phoneNum).setVisibility(View.GONE);
        } else {
            // Combined states ending in 已售后 collapse to 已售后, and those ending in 部分售后 collapse to
            // 部分售后. Any other value shows the after-sale status if it is loaded, otherwise
            // order_states as is. order_states must be non-null here.
            if (bean.order_states.equals("待备货,已支付,已售后")
                    || bean.order_states.equals("已签收,已支付,已售后")
                    || bean.order_states.equals("已发货,已支付,已售后")) {
                textStatus.setText("已售后");
            } else if (bean.order_states.equals("已签收,已支付,部分售后")
                    || bean.order_states.equals("待备货,已支付,部分售后")
                    || bean.order_states.equals("已发货,已支付,部分售后")) {
                textStatus.setText("部分售后");
            } else {
                if (afterServiceBean != null) {
                    textStatus.setText(afterServiceBean.getOrder()
                            .getOrderStatus());
                } else {
                    textStatus.setText(bean.order_states);
                }
            }

            btnDetail.setOnClickListener(this);

            // Builds the same Order_Info and extras as the order_deatil_payment case in onClick,
            // so the payment screen gets identical data from either button.
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转支付页面
                    OrderDetailActivity activity = (OrderDetailActivity) context;
                    Intent intent = new Intent(context,
                            ThirdPartyPaymentActivity.class);
                    Order_Info orderInfo = new Order_Info();
                    orderInfo.setAliasCode(bean.aliasCode);
                    orderInfo.setPaySerialNumber(bean.paySerialNumber);
                    orderInfo.setMerchantOrderTime(bean.orderTime);
                    orderInfo.setMerchantID(bean.merchantId);
                    orderInfo.setSign(bean.orderSign);
                    intent.putExtra("orderInfo", orderInfo);
                    intent.putExtra("orderPrice", bean.getNeedPay());
                    intent.putExtra("business", "GOODS");
                    activity.startActivity(intent);
                }
            });

            // 根据订单的状态 显示底部的付款或者取消部分
            switch (Integer.parseInt(bean.orderStateId)) {
                // orderStateId must parse as an int. State 100 branches on the status text set
                // above, which holds either a collapsed value or order_states unchanged (e.g.
                // 待备货,已支付). Ids other than 100, 101 and 102 leave the bottom controls as laid out.
                case 100:
                    if (textStatus.getText().toString().equals("待备货,已支付")) {
                        btnDetail.setVisibility(View.GONE);// 底部按钮不显示

                        // Example: moneyBackState 1 with orderType 34 skips the refund offer, and
                        // since 34 is not 1, firstlayout is also left as it was.
                        if (bean.getMoneyBackState() == 1
                                && bean.getOrderType() != 34) {
                            orderDetailNopaybottom.setVisibility(View.VISIBLE);// 显示底部布局
                            firstlayout.setVisibility(View.VISIBLE);// 显示底部布局
                            orderDeatilWait.setText("申请退款");
                        } else if (bean.getOrderType() == 1) {
                            firstlayout.setVisibility(View.GONE);// 不能 申请退款或 申请售后
                        }

                    } else if (textStatus.getText().toString().equals("已签收,已支付")) {
                        btnDetail.setVisibility(View.GONE);// 底部按钮不显示

                        if (bean.getCustomerServiceState() == 1) {
                            orderDetailNopaybottom.setVisibility(View.VISIBLE);// 显示底部布局
                            firstlayout.setVisibility(View.VISIBLE);// 显示底部布局
                            orderDeatilWait.setText("申请售后");

                        }

                    } else if (textStatus.getText().toString().equals("已售后") || textStatus.getText().toString().equals("已签收")) {


                        btnDetail.setVisibility(View.GONE);// 底部按钮不显示

                    } else if (textStatus.getText().toString().equals("部分售后")) {
                        btnDetail.setVisibility(View.GONE);// 底部按钮不显示

                        if (bean.getCustomerServiceState() == 1) {// 部分售后 可以继续申请售后
                            orderDetailNopaybottom.setVisibility(View.VISIBLE);// 显示底部布局
                            firstlayout.setVisibility(View.VISIBLE);// 显示底部布局
                            orderDeatilWait.setText("申请售后");

                        }

                    } else {
                        // Any other text, e.g. 已发货, keeps the top button. It is labelled for
                        // tracking just below, and onClick opens TrackDeliveryActivity for state
                        // 100.
                        btnDetail.setVisibility(View.VISIBLE);// 底部按钮使用正常显示
                    }
                    btnDetail.setText("追踪订单");
                    break;
                case 101:// 待支付
                    btnDetail.setVisibility(View.GONE);// 上面提交按钮不显示
                    btnDetail.setText("取消订单");
                    orderDetailNopaybottom.setVisibility(View.VISIBLE);// 显示底部布局
                    secondlayout.setVisibility(View.VISIBLE);
                    firstlayout.setVisibility(View.GONE);
                    break;

                // The bottom container is hidden, so the rebuy label set here is not seen. That
                // label matches neither check in onClick's order_deatil_wait case.
                case 102:// 已取消
                    btnDetail.setVisibility(View.GONE);// 上面提交按钮不显示
                    btnDetail.setText("已取消");
                    btnDetail.setEnabled(false);
                    orderDetailNopaybottom.setVisibility(View.GONE);// 隐藏底部布局
                    firstlayout.setVisibility(View.VISIBLE);
                    secondlayout.setVisibility(View.GONE);
                    orderDeatilWait.setText("重新购买");

                    break;

            }
        }

        // Runs after the switch so it overrides whatever visibility the state branches gave
        // btnDetail.
        if (isFromPerformance) {
            btnDetail.setVisibility(View.GONE);// 从个人收益过来的订单详情不显示按钮

        }

        textOrderId.setText(bean.aliasCode);
        textOrderTime.setText(bean.createTime);
        textAcceptName.setText(bean.acceptName);
        textPhone.setText(bean.mobilePhone);
        textAddress.setText(bean.address);

        // The textid_4 label and the identity text appear only for global orders.
        if (bean.isGlobal) {
            findViewById(R.id.textid_4).setVisibility(View.VISIBLE);
            textIdentity.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.textid_4).setVisibility(View.GONE);
            textIdentity.setVisibility(View.GONE);
        }

        // orderProducts must be non-null. An empty list adds no rows.
        for (int i = 0; i < bean.orderProducts.size(); i++) {
            RelativeLayout item = (RelativeLayout) LayoutInflater.from(this)
                    .inflate(R.layout.item_order_detail_sellerinfo, null);

            MemberOrderListBean.OrderProduct data = bean.orderProducts
                    .get(i);

            ((TextView) item.findViewById(R.id.textProductName))
                    .setText(bean.orderProducts.get(i).articleTitle);
            ((TextView) item.findViewById(R.id.textFame)).setText("¥"
                    + bean.orderProducts.get(i).articlePrice);
            ((TextView) item.findViewById(R.id.textAmount)).setText("数量："
                    + bean.orderProducts.get(i).orderAmount);

            ImageView img = (ImageView) item.findViewById(R.id.imgProduct);
            // The placeholder shows until ImageLoader replaces it with the product picture.
            img.setImageResource(coffee.lib.R.drawable.pic_loading_150);
            ImageLoader.loadEncodedUrl(getApplicationContext(),
                    bean.orderProducts.get(i).articlePicPath, img);

            ImageView imgLine = (ImageView) item.findViewById(R.id.line);
            // Every row except the last keeps its divider; with 3 products, rows 0 and 1 keep it.
            if (i == bean.orderProducts.size() - 1) {
                imgLine.setVisibility(View.GONE);
            } else {
                imgLine.setVisibility(View.VISIBLE);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Index i keeps the rows in product order, ahead of any children layoutCell already
            // holds. Each call to processBiz adds a new set of rows.
            layoutCell.addView(item, i, params);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // articleId must be numeric; parseInt throws otherwise.
                    intent.putExtra("proId", Integer.parseInt(data.articleId));
                    intent.putExtra("imgUrl", data.articlePicPath);
                    intent.setClass(getContext(), GoodsDetailsActivity.class);
                    startActivityDonotSingleTop(intent);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDetail:// 追踪订单物流
                // Only state 100 opens tracking. In other states the tap does nothing even when
                // the button is enabled.
                switch (Integer.parseInt(bean.orderStateId)) {
                    case 100:// 追踪物流,进入物流追踪页面
                        Intent intent = new Intent(this, TrackDeliveryActivity.class);

                        intent.putExtra("orderInfo", bean);
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
                break;
            case R.id.order_deatil_payment: {
                // 跳转支付页面
                OrderDetailActivity activity = (OrderDetailActivity) context;
                Intent intent = new Intent(this.context, ThirdPartyPaymentActivity.class);
                Order_Info orderInfo = new Order_Info();
                orderInfo.setAliasCode(bean.aliasCode);
                orderInfo.setPaySerialNumber(bean.paySerialNumber); // 支付流水号
                orderInfo.setMerchantOrderTime(bean.orderTime);
                orderInfo.setMerchantID(bean.merchantId);
                orderInfo.setSign(bean.orderSign);
                intent.putExtra("orderInfo", orderInfo);
                intent.putExtra("orderPrice", bean.getNeedPay());
                intent.putExtra("business", "GOODS");
                activity.startActivity(intent);
                break;
            }
            case R.id.order_deatil_cancels:// 取消订单
                // Confirm goes to CancelOrderListener with the activity; the dismiss button goes
                // to IgnoreDialogListener.
                new AlertDialog
                        .Builder(getContext())
                        .setTitle("取消订单？")
                        .setNegativeButton("取消",
                                new IgnoreDialogListener(this))
                        .setPositiveButton("确认",
                                new CancelOrderListener(this))
                        .create().show();
                break;

            case R.id.order_deatil_wait:

                // If both states equal 2, the action is refused whatever the label says. Otherwise
                // the label picks the screen: the refund screen gets the bean under "orderInfo",
                // and the after-sale screen gets it under "bean".
                if ((afterServiceBean.getCustomerServiceState() == 2)
                        && (afterServiceBean.getMoneyBackState() == 2)) {
                    Toast.makeText(context, "此订单不能申请售后", Toast.LENGTH_LONG)
                            .show();
                } else {

                    if ("申请退款".equals(orderDeatilWait.getText().toString())) {

                        Intent intent2 = new Intent(context,
                                AfterServiceRefundActivity.class);
                        intent2.putExtra("orderInfo", bean);
                        context.startActivity(intent2);
                    } else if ("申请售后".equals(orderDeatilWait.getText().toString())) {
                        Intent intent2 = new Intent(context,
                                ApplyAfterServiceActivity.class);
                        intent2.putExtra("bean", bean);
                        context.startActivity(intent2);
                    }
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        // Fetched on every resume, including the return from payment or after-sale screens, before
        // super.onResume runs.
        requestOrderDetail();

        super.onResume();
    }

    public void showDialog() {
        // Because it is cancelable, the back key can dismiss it; the request keeps running.
        progressDialog = new ProgressDialog(getContext());
        // 设置ProgressDialog 提示消息
        progressDialog.setMessage("正在加载,请稍候");
        // 设置ProgressDialog 是否可以按退回键取消
        progressDialog.setCancelable(true);
        // 显示ProgressDialog
        progressDialog.show();
    }

    /**
     * 取消订单
     */
    final void cancelOrder() {
        App application = (App) getApplication();
        // Parameters come from getFlightOrderInfo with the order id. They are encoded and sent
        // under code "127" to the configured domain, and CancelOrderCallback handles the reply.
        Map<String, String> params = ApiClient.getInstance().getFlightOrderInfo(
                bean.orderId, application);

        ServiceFactory
                .createService(Config.getInstance((App) getApplication())
                        .getDOMAIN())
                .request("127",
                        ParamsEncoder.encode(params))
                .enqueue(
                        new CancelOrderCallback(this));
    }

    /**
     * 确认收货
     */
    public void signOrder(String orderId) {
        App application = (App) getApplication();
        // Uses the orderId argument rather than bean, with parameters from getOrderDetail. The
        // request is sent under code "134", and SignOrderCallback handles the reply.
        Map<String, String> params = ApiClient.getInstance().getOrderDetail(orderId,
                application);
        ServiceFactory
                .createService(Config.getInstance((App) getApplication())
                        .getDOMAIN())
                .request("134",
                        ParamsEncoder.encode(params))
                .enqueue(
                        new SignOrderCallback(this));

    }

    /**
     * 延长确认收货
     */
    public void orderSignDelay(String orderId) {
        App application = (App) getApplication();
        // Parameters come from getOrderStatus and are sent under code "166". The caller has
        // already shown the loading dialog.
        Map<String, String> params = ApiClient.getInstance().getOrderStatus(orderId,
                application);
        ServiceFactory
                .createService(Config.getInstance((App) getApplication())
                        .getDOMAIN())
                .request("166",
                        ParamsEncoder.encode(params))
                .enqueue(
                        new DelaySignOrderCallback(
                                this));
    }

    /**
     * 请求订单详情
     */
    private void requestOrderDetail() {
        App application = (App) getApplication();
        showDialog();
        // Reads bean.getOrderId(), so bean must be set before the first onResume. The reply under
        // code "712" goes to OrderDetailCallback.
        Map<String, String> params = ApiClient.getInstance().getMessageDetail(
                bean.getOrderId(), application);
        ServiceFactory
                .createService(Config.getInstance((App) getApplication())
                        .getDOMAIN())
                .request("712",
                        ParamsEncoder.encode(params))
                .enqueue(new OrderDetailCallback(this));

    }

}
