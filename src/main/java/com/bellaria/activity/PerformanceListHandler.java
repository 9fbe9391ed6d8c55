/*
 * Handles two kinds of message on the performance list screen, after closing the loading bar.
 * Message 136 carries a page of sales records: it is rebuilt into a fresh PerformanceListBean on
 * the activity, which then either initialises the list for page 1 or appends to the adapter for
 * later pages. Message 137 carries an order lookup and opens the order detail screen for its first
 * order. Any other message is ignored.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bellaria.activity.bean.PerformanceListBean;
import com.bellaria.bean.MemberOrderListBean;
import com.util.file.JsonParser2;
import com.util.framework.DialogUtil;

import java.io.Serializable;
import java.util.ArrayList;

class PerformanceListHandler extends Handler {

    final PerformanceListNewActivity activity;

    PerformanceListHandler(PerformanceListNewActivity activity, Callback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 136:
            activity.cancelLoadingBar();
            // isRefresh is cleared before any check, so it is reset on every outcome of message
            // 136, including the early return for an empty reply.
            activity.isRefresh = false;
            try {
                // msg.obj is turned into a string with + "" for each lookup below, so it only
                // needs a useful toString.
                if (msg.obj == null || "".equals(msg.obj)) {
                    DialogUtil.showToast("");
                    return;
                }
                String codestr = "" + JsonParser2.getValue(msg.obj + "", "");
                ArrayList saleAccount = (ArrayList) JsonParser2.getList(msg.obj + "", "saleAccountList",
                        PerformanceListBean.Performance.class);
                // If either lookup fails or does not yield an Integer, the exception lands in the
                // catch below, which only prints it and shows no toast.
                int totalNum = (Integer) JsonParser2.getValue(msg.obj + "", "totalNum");
                int totalPages = (Integer) JsonParser2.getValue(msg.obj + "", "totalPages");
                // The bean is replaced before the reply's value is compared with "1000", so a
                // rejected reply still overwrites the previous page's data.
                activity.performance = new PerformanceListBean();

                activity.performance.setSaleAccountList(saleAccount);
                activity.performance.setTotalNum(totalNum);
                activity.performance.setTotalPages(totalPages);
                if (codestr.equals("1000")) {
                    // performance was just assigned, so in practice only the list check can fail
                    // here.
                    if (activity.performance != null
                            && activity.performance.getSaleAccountList() != null) {

                        // Page 1 hands the fresh bean to init(); a later page, for example
                        // currentPage 3, appends its records to those already shown and hides the
                        // footer.
                        if (activity.currentPage == 1) {
                            activity.init();
                        } else {
                            activity.adapter.appendItems(
                                    activity.performance.getSaleAccountList(), true);
                            activity.mFooterView.setVisibility(View.GONE);
                        }

                    } else {
                        DialogUtil.showToast("");
                    }
                } else {
                    DialogUtil.showToast("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 137:
            activity.cancelLoadingBar();
            String codestr = "" + JsonParser2.getValue(msg.obj + "", "");
            MemberOrderListBean orderResult = JsonParser2.parseObject(msg.obj + "",
                    MemberOrderListBean.class);

            if (codestr.equals("1000") && orderResult != null) {
                Intent i = new Intent(activity.getContext(), OrderDetailActivity.class);
                // Only the first order of the reply is passed on, cast to Serializable; the
                // "performance" extra set to true goes with it.
                i.putExtra("activity_order", (Serializable) orderResult.getUserOrders()
                        .get(0));
                i.putExtra("performance", true);
                activity.startActivity(i);
            } else {
                DialogUtil.showToast("");
            }
            break;
        default:
            break;
        }
    }
}
