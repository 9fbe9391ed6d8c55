/*
 * Fills WithAndTransactionDetailActivity with the detail rows of one transaction after the detail
 * request returns. The reply is parsed into activity.mDetailBean, and its reward type picks which
 * label and value pairs are added through addTextView, in display order. Types tied to an order
 * (1, 3, 4, 9 and 10) also store the order id in activity.mOrderId and append the order detail
 * view; the others show rows only. A failed call, an empty body or an error reply each end the
 * loading bar and show a message instead.
 */
package com.bellaria.microshop.activity;

import android.widget.Toast;

import com.bellaria.microshop.bean.TranscationDetailBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

class TransactionDetailCallback2 implements Callback<ResponseBody> {
	final WithAndTransactionDetailActivity activity;
	TransactionDetailCallback2(WithAndTransactionDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResponse(Call<ResponseBody> call,
						  Response<ResponseBody> response) {
		// The loading bar is ended first so it is gone on every path, including an error reply;
		// onFailure does the same.
		activity.cancelLoadingBar();
		if (response.body() != null) {
			String result = ResponseBodyUtil.readBody(response);
			boolean isOk = activity.isRetOK(result);
			if (isOk) {
				// The parsed bean is kept on the activity rather than in a local, so it stays
				// available to the activity after this callback returns.
				activity.mDetailBean = JsonParser2.parseObject(result,
						TranscationDetailBean.class);
				// Type values with no case here, such as 8 or 11, add no rows at all and leave
				// mOrderId unchanged.
				switch (activity.mDetailBean.getRewardType()){
					// Five order rows, with the amount row as the only one passed true, then the
					// order detail view.
					case 1:
						activity.addTextView("奖励时间：",activity.mDetailBean.getActivityTime(),18,18,false);
						activity.addTextView("佣金金额：",activity.mDetailBean.getActivityReward(),18,18, true);
						activity.addTextView("订单金额：",activity.mDetailBean.getOrderSum(),18,18, false);
						activity.addTextView("订单编号：",activity.mDetailBean.getOrderId(),18,18, false);
						activity.addTextView("订单状态：",activity.mDetailBean.getOrderState(),18,18, false);
						activity.mOrderId =activity.mDetailBean.getOrderId();
						activity.addOrderDetailView();
						break;
					// No order rows here, so mOrderId is not set and no order detail view is
					// added.
					case 2:
						activity.addTextView("奖励时间：",activity.mDetailBean.getActivityTime(),18,18, false);
						activity.addTextView("活动编号：",activity.mDetailBean.getActivityId(),18,18, false);
						activity.addTextView("奖励金额：",activity.mDetailBean.getActivityReward(),18,18,true);
						activity.addTextView("活动状态：",activity.mDetailBean.getActivityState(),18,18, false);
						activity.addTextView("活动日期：",activity.mDetailBean.getActivityRange
								(),18,18, false);
						activity.addTextView("活动说明：",activity.mDetailBean.getActivityDescribe
								(),18,18,false);
						break;
					case 3:
						activity.addTextView("奖励时间：",activity.mDetailBean.getActivityTime(),18,18,false);
						activity.addTextView("奖励金额：",activity.mDetailBean.getActivityReward(),18,18, true);
						activity.addTextView("奖励：",activity.mDetailBean.getOrderSum(),18,18, false);
						activity.addTextView("订单编号：",activity.mDetailBean.getOrderId(),18,18, false);
						activity.addTextView("订单状态：",activity.mDetailBean.getOrderState(),18,18, false);
						activity.mOrderId =activity.mDetailBean.getOrderId();
						activity.addOrderDetailView();
						break;
					case 4:
						activity.addTextView("奖励时间：",activity.mDetailBean.getActivityTime(),18,18,false);
						activity.addTextView("授权店奖励：",activity.mDetailBean.getActivityReward(),18,18, true);
						activity.addTextView("订单金额：",activity.mDetailBean.getOrderSum(),18,18, false);
						activity.addTextView("订单编号：",activity.mDetailBean.getOrderId(),18,18, false);
						activity.addTextView("订单状态：",activity.mDetailBean.getOrderState(),18,18, false);
						activity.mOrderId =activity.mDetailBean.getOrderId();
						activity.addOrderDetailView();
						break;
					// The remark row appears only when the remark is neither null nor empty; with
					// a remark the screen gets five rows, otherwise four.
					case 5:
						activity.addTextView("发放时间：",activity.mDetailBean.getActivityTime(),18,18, false);
						activity.addTextView("发放Plus福利：",activity.mDetailBean.getActivityReward(),18,18, true);
						activity.addTextView("发放流水号：",activity.mDetailBean.getSerialNo(),18,18, true);
						activity.addTextView("发放原因：",activity.mDetailBean.getPaymentReason(),18,18,false);
						if(activity.mDetailBean.getRemark()!=null&&!"".equals(activity.mDetailBean.getRemark())){
							activity.addTextView("备注：", activity.mDetailBean.getRemark(),18,18,false);
						}
						break;
					// Type 6 shows four rows; type 7 has the same four plus the card holder and
					// card number, and also passes true for the withdrawal number.
					case 6:
						activity.addTextView("申请时间：",activity.mDetailBean.getActivityTime(),18,18,false);
						activity.addTextView("提现单号：",activity.mDetailBean.getWithdrawNo(),18,18,false);
						activity.addTextView("提现金额：",activity.mDetailBean.getActivityReward(),18,18,true);
						activity.addTextView("提现状态：",activity.mDetailBean.getWithdrawCashState(),18,18,false);
						break;
					case 7:
						activity.addTextView("申请时间：",activity.mDetailBean.getActivityTime(),18,18,false);
						activity.addTextView("提现单号：",activity.mDetailBean.getWithdrawNo(),18,18,true);
						activity.addTextView("提现金额：", activity.mDetailBean.getActivityReward(),18
								,18, true);
						activity.addTextView("提现状态：", activity.mDetailBean.getWithdrawCashState(),18,18,false);
						activity.addTextView("户    名：",activity.mDetailBean.getBankCardHolder(),18,18,false);
						activity.addTextView("银行卡号：",activity.mDetailBean.getCardNo(),18,18,false);
						break;
					// Same rows and order detail view as case 1; only the type value differs.
					case 9:
						activity.addTextView("奖励时间：",activity.mDetailBean.getActivityTime(),18,18,false);
						activity.addTextView("佣金金额：",activity.mDetailBean.getActivityReward(),18,18, true);
						activity.addTextView("订单金额：",activity.mDetailBean.getOrderSum(),18,18, false);
						activity.addTextView("订单编号：",activity.mDetailBean.getOrderId(),18,18, false);
						activity.addTextView("订单状态：",activity.mDetailBean.getOrderState(),18,18, false);
						activity.mOrderId =activity.mDetailBean.getOrderId();
						activity.addOrderDetailView();
						break;
					// Example: type 10 adds five order rows and the order detail view, then case
					// 12 adds three more, so the reward time and amount appear twice, eight rows
					// in all.
					case 10:
						activity.addTextView("奖励时间：",activity.mDetailBean.getActivityTime(),18,18,false);
						activity.addTextView("佣金金额：",activity.mDetailBean.getActivityReward(),18,18, true);
						activity.addTextView("订单金额：",activity.mDetailBean.getOrderSum(),18,18, false);
						activity.addTextView("订单编号：",activity.mDetailBean.getOrderId(),18,18, false);
						activity.addTextView("订单状态：",activity.mDetailBean.getOrderState(),18,18, false);
						activity.mOrderId =activity.mDetailBean.getOrderId();
						activity.addOrderDetailView();
						// falls through: the supplier rows are added as well
					case 12:
						activity.addTextView("奖励时间：",activity.mDetailBean.getActivityTime(),18,18,false);
						activity.addTextView("奖励金额：",activity.mDetailBean.getActivityReward(),18,18, true);
						activity.addTextView("供应商：",activity.mDetailBean.getPartnerName(),18,18, true);
						break;
					// Cases 13 and 14 each add three rows; 13 ends with the inviter's member
					// number, 14 with the supplier name.
					case 13:
						activity.addTextView("奖励时间：",activity.mDetailBean.getActivityTime(),18,18,false);
						activity.addTextView("奖励金额：",activity.mDetailBean.getActivityReward(),18,18, true);
						activity.addTextView("邀请人会员编号：",activity.mDetailBean.getInvitePeopleId(),18,18, true);
						break;
					case 14:
						activity.addTextView("奖励时间：",activity.mDetailBean.getActivityTime(),18,18,false);
						activity.addTextView("奖励金额：",activity.mDetailBean.getActivityReward(),18,18, true);
						activity.addTextView("奖励供应商：",activity.mDetailBean.getPartnerName(),18,18, true);
						break;
				}
			} else {
				// showErrorMsg is given the key "msg" to read the message from the raw reply.
				activity.showErrorMsg(result,"msg");
			}
		} else {
			// A missing body gets the same fixed query-failed toast as onFailure.
			Toast.makeText(activity.getContext(), "查询订单失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		activity.cancelLoadingBar();
		Toast.makeText(activity.getContext(), "查询订单失败", Toast.LENGTH_SHORT).show();
	}
}
