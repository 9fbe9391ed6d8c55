package com.bellaria.microshop.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseBodyUtil;

import b.b_2;
import b.d;
import b.u;
import okhttp3.ay;

class WithdrawCashListCallback implements d<ay> {
	final WithdrawCashListActivity activity;
	WithdrawCashListCallback(WithdrawCashListActivity activity){
		this.activity = activity;
	}
	@Override
	public void a(b_2<ay> call,
						  u<ay> response) {
		if (response.f() != null) {
			String result = ResponseBodyUtil.readBody(response);
			// The loading bar is cancelled only after a body arrives; a null body or a failure
			// leaves it showing.
			activity.cancelLoadingBar();
			boolean isOSK = activity.isRetOK(result);
			if (isOSK) {
				activity.initListView(result);
			} else {
				activity.showErrorMsg(result, "msg");
			}
		}
	}

	@Override
	public void a(b_2<ay> call, Throwable t) {
		Toast.makeText(activity.getContext(), "请求失败", Toast.LENGTH_SHORT).show();

	}
}
