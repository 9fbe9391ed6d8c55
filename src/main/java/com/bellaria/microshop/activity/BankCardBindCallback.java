/*
 * Handles the server's reply to a card-binding permission check made from WalletActivity and turns
 * it into UI: a toggled withdraw-bind tip and, when withdrawCheck is set, a jump to the next
 * screen. The route depends on two numbers, the type in the parsed AntuonymRegistrationInfoBean
 * and the activity's own type field, plus activity.mBean, which WalletInfoCallback fills from the
 * wallet reply. If that wallet reply has not arrived, mBean is null, so the card-change path and
 * the withdraw paths for bean types 1 and 2 start nothing.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bellaria.antuonym.activity.AntuonymRegistrationDiscrepancyActivity;
import com.bellaria.antuonym.activity.BindAntuonymRegistrationActivity;
import com.bellaria.antuonym.bean.AntuonymRegistrationInfoBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

class BankCardBindCallback implements Callback<ResponseBody> {
	final WalletActivity activity;
	/**
	 * When false, the reply only toggles mWithdrawBindTip; when true, it can also open a screen.
	 */
	final boolean withdrawCheck;
	BankCardBindCallback(WalletActivity activity,boolean withdrawCheck){
		this.activity = activity;
		this.withdrawCheck = withdrawCheck;
	}
	@Override
	public void onResponse(Call<ResponseBody> call,
						  Response<ResponseBody> response) {
		if (response.body() != null) {
			String result = ResponseBodyUtil.readBody(response);
			boolean isOK = activity.isRetOK(result);
			if (isOK) {
				AntuonymRegistrationInfoBean bean = JsonUtil.fromJson2
						(result, AntuonymRegistrationInfoBean.class);
				if(withdrawCheck){
					// Bean type 3 wins over every activity type: the tip is shown, the
					// registration-binding screen opens, and the return skips the dispatch below,
					// so that dispatch never sees bean type 3.
					if(bean.getType()==3){//是否提现时绑卡权限检查
						activity.mWithdrawBindTip.setVisibility(View.VISIBLE);
						Intent intent = new Intent();
						intent.setClass(activity.getContext(),
								BindAntuonymRegistrationActivity.class);
						activity.startActivity(intent);
						return;
					}else{
						activity.mWithdrawBindTip.setVisibility(View.INVISIBLE);
					}
					if(activity.type ==1){//绑卡
						Intent intent = new Intent(activity.getContext(), BindingBankCardActivity.class);
						intent.putExtra("antuonymRegistrationInfoBean",bean);
						activity.startActivity(intent);
					}else if(activity.type ==2){//换卡
						// A card change needs bean type 1 or 2 and a card already held in mBean;
						// otherwise nothing opens.
						if((bean.getType() == 1
								||bean.getType() == 2)&&activity.mBean!=null
								&&activity.mBean.getBankCard()!=null){
							Intent intent = new Intent(activity.getContext(), BindingBankCardActivity.class);
							intent.putExtra("isExchange",true);
							intent.putExtra("bankCard",activity.mBean.getBankCard());
							intent.putExtra("antuonymRegistrationInfoBean",bean);
							activity.startActivity(intent);
						}

					}else if(activity.type==3){//提现校验
						if(bean.getType()==1){//正常 去提现
							// Withdrawal opens only with a bound card (state 1). It is the one
							// screen here started for a result, and it carries mCanBeWithDraw.
							if(activity.mBean!=null&&activity.mBean.getBankCard()!=null
									&&activity.mBean.getState()==1){
								Intent intent = new Intent(activity.getContext(),
										WithDrawalToBankCardActivity.class);
								intent.putExtra("canBeWithDraw",activity.mCanBeWithDraw);
								intent.putExtra("bankCard",activity.mBean.getBankCard());
								intent.putExtra("antuonymRegistrationInfoBean",bean);

								activity.startActivityForResult(intent,
										100);
							}
						}else if(bean.getType()==2){
							//身份信息不符 去身份信息不符界面

							if(activity.mBean!=null){
								Intent intent = new Intent();
								intent.setClass(activity.getContext(),
										AntuonymRegistrationDiscrepancyActivity.class);
								intent.putExtra("antuonymRegistrationInfoBean",bean);
								intent.putExtra("bankCard",activity.mBean.getBankCard());
								activity.startActivity(intent);
							}
						}else if(bean.getType()==4){

							Intent intent = new Intent(activity.getContext(), BindingBankCardActivity.class);
							intent.putExtra("antuonymRegistrationInfoBean",bean);
							activity.startActivity(intent);
						}
					}
				}else{
					if(bean.getType()==3){//是否提现时绑卡权限检查
						activity.mWithdrawBindTip.setVisibility(View.VISIBLE);
					}else{
						activity.mWithdrawBindTip.setVisibility(View.INVISIBLE);
					}
				}


			} else {
				String errorMsg = String.valueOf(JsonParser2.getValue(
						result, "msg"));
				// If the msg lookup yields null, String.valueOf gives the text "null", hence the
				// second test before falling back to a generic message.
				if (activity.isEmpty(errorMsg) || "null".equals(errorMsg)){
					errorMsg = "未知错误";
				}
				Toast.makeText(activity.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
