/*
 * Handles message 825 carrying a goods-list reply. It dismisses the loading bar and hides the
 * empty view's parent. It then either parses the reply into GoodsListBean for handleGoodsData or
 * passes it to showRetError.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bellaria.bean.GoodsListBean;
import com.util.json.JsonParser;

class CouponGoodsListHandler extends Handler {
    final CouponGoodsListActivity activity;

    CouponGoodsListHandler(CouponGoodsListActivity couponGoodsListActivity, Handler.Callback callback) {
        super(callback);
        this.activity = couponGoodsListActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Other codes go to Handler's own handleMessage, which does nothing.
        if (message.what != 825) {
            super.handleMessage(message);
            return;
        }
        this.activity.cancelLoadingBar();
        ((View) this.activity.mEmptyView.getParent()).setVisibility(View.GONE);
        if (this.activity.isRetOK(message.obj)) {
            this.activity.goodsList = JsonParser.parseObject("" + message.obj, GoodsListBean.class);
            this.activity.handleGoodsData(this.activity.goodsList);
            return;
        }
        this.activity.showRetError(message.obj);
    }
}
