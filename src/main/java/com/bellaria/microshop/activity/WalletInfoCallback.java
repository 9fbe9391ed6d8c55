/*
 * Loads the wallet reply into activity.mBean, where BankCardBindCallback later reads the card and
 * state, and switches the bank-card area between its bound and unbound looks. State 1 hides the
 * bind image and shows the change image, the logo, and the bank name with the last four digits
 * when a number is present. State 0 shows only the bind image, and any other state leaves the
 * views as they were. Errors are only logged, never shown to the user.
 */
package com.bellaria.microshop.activity;

import android.view.View;

import com.bellaria.microshop.bean.WalletBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;
import com.util.image.ImageLoader;
import com.util.log.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

class WalletInfoCallback implements Callback<ResponseBody> {
	final WalletActivity activity;
	WalletInfoCallback(WalletActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResponse(Call<ResponseBody> call,
						  Response<ResponseBody> response) {
		if (response.body() != null) {
			String result = ResponseBodyUtil.readBody(response);
			boolean isOK = activity.isRetOK(result);
			if (isOK) {
				activity.mBean = JsonUtil.fromJson2(result, WalletBean.class);
				if(activity.mBean!=null){
					if(activity.mBean.getState() == 1){//绑卡

						String cardNo = activity.mBean.getBankCard().getBankNo();
						if(activity.mBean.getBankCard().getBankNo()!=null
								&&!"".equals(activity.mBean.getBankCard().getBankNo())){
							// Example: bank number 1234567890 has length 10, so substring(6, 10)
							// shows 7890 after the bank name and the ending-in text.
							activity.mBankInfo.setText(activity.mBean.getBankCard().getBankName() + " 尾号  " +
									activity.mBean.getBankCard().getBankNo().substring(cardNo.length() - 4, cardNo.length()));
						}
						activity.mBindingImg.setVisibility(View.GONE);
						activity.mExchangeImg.setVisibility(View.VISIBLE);
						ImageLoader.displayImage(activity.getContext(), activity
								.mBean.getBankCard().getBankImg(), activity.mBankLogo);
						activity.mBankLogo.setVisibility(View.VISIBLE);
					}else if(activity.mBean.getState() == 0){
						activity.mBindingImg.setVisibility(View.VISIBLE);
						activity.mExchangeImg.setVisibility(View.GONE);
						activity.mBankLogo.setVisibility(View.GONE);
					}
				}
			} else {
				String errorMsg = String.valueOf(JsonParser2.getValue(
						result, "msg"));
				if (activity.isEmpty(errorMsg) || "null".equals(errorMsg)){
					errorMsg = "未知错误";
				}
				// Unlike BankCardBindCallback, the error text is logged, not toasted, so a failed
				// wallet load is silent on screen.
				LogUtil.log("error", errorMsg);
			}
		} else {
			LogUtil.log("error", "网络异常");
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		LogUtil.log("error", "网络异常");
	}
}
