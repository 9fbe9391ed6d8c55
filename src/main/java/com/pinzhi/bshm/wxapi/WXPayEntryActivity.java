package com.pinzhi.bshm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bellaria.activity.HandlerManager;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付的回调界面：支付结果（errCode：0 成功，-1 出错，-2 用户取消）交给支付界面。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private WXShareHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new WXShareHelper(this);
		helper.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		helper.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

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
