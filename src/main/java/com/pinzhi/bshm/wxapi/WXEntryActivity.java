/*
 * Activity with no screen of its own that WeChat returns to. Each launch hands the intent to the
 * WeChat API, which calls onResp, and then the activity finishes. A successful authorisation is
 * routed by its state either to binding or to the login screen's handler. A successful share is
 * routed by the transaction string it was sent with.
 */
package com.pinzhi.bshm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import coffee.frame.App;
import coffee.frame.Config;

import com.bellaria.activity.HandlerManager;
import com.bellaria.api.ApiClient;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信的回调界面：登录、绑定微信的授权码和分享的结果从这里回到应用。
 * 登录的授权码交给登录界面（消息 101）；绑定的授权码发给服务器（904，结果回到账号安全界面）；
 * 分享成功时记一次分享（115）或统计分享次数（1021）。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private WXShareHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is created here and reused by onNewIntent, so onCreate must run first.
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
		if (resp.errCode != BaseResp.ErrCode.ERR_OK) {// 取消、拒绝：什么都不做
			return;
		}
		App app = (App) getApplication();
		if (resp instanceof SendAuth.Resp) {
			SendAuth.Resp auth = (SendAuth.Resp) resp;
			// Any state other than STATE_BIND, null included, is treated as a login.
			if (WXShareHelper.STATE_BIND.equals(auth.state)) {
				ApiClient.getInstance().bindAccountCode(auth.code, app);
			} else {
				Handler handler = HandlerManager.getHandler("MemberLoginActivity");
				// When the login screen has no registered handler, the code is dropped.
				if (handler != null) {
					handler.obtainMessage(101, auth.code).sendToTarget();
				}
			}
		} else if (resp instanceof SendMessageToWX.Resp && resp.transaction != null) {
			// share:类型:id 或 count::id
			String[] share = resp.transaction.split(":", -1);
			// The -1 limit keeps empty fields, so "count::7" splits into count, empty and 7, and
			// an empty id becomes null.
			if (share.length != 3) {
				return;
			}
			String id = share[2].length() == 0 ? null : share[2];
			if (WXShareHelper.SHARE.equals(share[0])) {
				ApiClient.getInstance().shareGoods("wx", share[1], id, app);
			} else if (WXShareHelper.COUNT.equals(share[0])) {
				Map<String, String> map = ApiClient.getInstance().getShopDetail(id, app);
				ServiceFactory.createService(Config.getInstance(app).getDOMAIN()).post("1021", ParamsEncoder.encode(map))
						.enqueue(new IgnoredReply());
			}
		}
	}

	/** 统计分享次数的应答不用处理 */
	private static class IgnoredReply implements Callback<ResponseBody> {

		@Override
		public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		}

		@Override
		public void onFailure(Call<ResponseBody> call, Throwable t) {
		}
	}
}
