/*
 * Turns a filter-list reply delivered as message 824 into the activity's list and view state. It
 * parses filterList and shows the empty placeholder when nothing came back. It then picks one of
 * two list renderers from the onlyOne field.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bellaria.activity.bean.FiltrationBean;
import com.util.json.JsonParser;

import java.util.ArrayList;

class CouponFiltrationHandler extends Handler {
    final CouponGoodsFiltrationActivity activity;

    CouponFiltrationHandler(CouponGoodsFiltrationActivity couponGoodsFiltrationActivity, Handler.Callback callback) {
        super(callback);
        this.activity = couponGoodsFiltrationActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != 824) {
            return;
        }
        if (this.activity.isRetOK(message.obj)) {
            this.activity.list = (ArrayList) JsonParser.getListField("" + message.obj, "filterList", FiltrationBean.class);
            if (this.activity.list == null || this.activity.list.size() == 0) {
                this.activity.mEmptyFilter.setVisibility(View.VISIBLE);
                this.activity.mCategoriesScrollview.setVisibility(View.GONE);
            }
            // onlyOne is read only when the raw text contains it; without it, neither renderer
            // runs, even for a non-empty list.
            if (message.obj.toString().contains("onlyOne")) {
                this.activity.type = (Integer) JsonParser.getField("" + message.obj, "onlyOne");
                // A type of 0 selects handleContentList; any other value selects
                // handleContentListOnlyOne.
                if (this.activity.type == 0) {
                    this.activity.handleContentList(this.activity.list);
                } else {
                    this.activity.handleContentListOnlyOne(this.activity.list);
                }
            }
        }
        // selectValues is cleared for every 824 message, whether or not the reply passed isRetOK.
        this.activity.selectValues.clear();
    }
}
