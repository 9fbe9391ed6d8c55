/*
 * Push registration callback whose success and failure handlers both do nothing, so the device
 * token is neither stored nor sent anywhere.
 */
package com.bellaria;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {
    final PinzhiApp app;

    PushRegisterCallback(PinzhiApp app) {
        this.app = app;
    }

    @Override
    public void onSuccess(String deviceToken) {
        //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
    }

    @Override
    public void onFailure(String code, String message) {

    }
}
