/*
 * Physical-goods order list built on the shared base with orderType 0. The "payResult" extra is
 * read before super.onCreate, and orderType is also set before it, so the base setup sees the
 * type. When payResult is set, the user's account info is requested under code "240" for the
 * logged-in user name, and OrderGoodsUserInfoCallback receives the reply.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;

import coffee.frame.App;
import coffee.frame.Config;

import com.bellaria.api.ApiClient;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;

import java.util.Map;

/**
 * <pre>
 *
 * 普通商品的订单
 */


public class OrderGoodsActivity extends BaseOrderGoodsActivity {

    private boolean orderPayResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (getIntent() != null) {
            orderPayResult = getIntent().getBooleanExtra("payResult", false);

        }

        // 订单类型 0普通商品 1团购
        orderType = 0;
        super.onCreate(savedInstanceState);
        if (orderPayResult) {
            requestUserInfo();
        }
        setCommonTitle("实物订单");
        // The group-buy header is hidden for plain goods orders.
        mGroupTitle.setVisibility(View.GONE);

    }

    /**
     * 查询用户信息
     *
     */
    private void requestUserInfo() {
        // 发起网络请求
        App application = (App) getApplication();

        Map<String, String> params = ApiClient.getInstance()
                .getAccountInfo(
                        UserInfoPreferences
                                .getUserInfo(getContext())
                                .getUserName(),
                        application);

        ServiceFactory
                .createService(
                        Config.getInstance((App) getContext()
                                .getApplication())
                                .getDOMAIN())
                .request("240", ParamsEncoder.encode(params))
                .enqueue(new OrderGoodsUserInfoCallback(this));
    }

}
