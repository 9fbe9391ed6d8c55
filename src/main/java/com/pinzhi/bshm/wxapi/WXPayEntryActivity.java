/*
 * Payment callback activity that keeps the parent's launch-and-finish handling but replaces onResp
 * entirely. It sends only a pay response's errCode, as arg1, to the payment screen's handler and
 * ignores every other response.
 */
package com.pinzhi.bshm.wxapi;

import android.os.Handler;

import com.bellaria.activity.HandlerManager;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付的回调界面（和 WXEntryActivity 一样接收微信的回答）：支付结果（errCode：0 成功，-1 出错，-2 用户取消）交给支付界面。
 */
public class WXPayEntryActivity extends WXEntryActivity {

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Handler handler = HandlerManager.getHandler("ThirdPartyPaymentActivity");
			if (handler != null) {
				handler.obtainMessage(ThirdPartyPaymentActivity.MSG_WXPAY_RESULT, resp.errCode, 0).sendToTarget();
			}
		}
	}
}
