/*
 * Sets orderType to 1 before the shared base setup runs, then titles the screen and shows the
 * group-buy header.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;

/**
 * <pre>
 *
 * 团购商品的订单
 */

public class OrderGroupBuyActivity extends BaseOrderGoodsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        orderType = 1;
        super.onCreate(savedInstanceState);
        setCommonTitle("团购订单");
        mGroupTitle.setVisibility(View.VISIBLE);
    }

}
