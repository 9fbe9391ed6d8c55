/*
 * Turns withdrawal records into list rows, reusing row views through a holder stored as each
 * view's tag. The success flag, fixed at construction, picks one of two row formats. One shows an
 * order number and turns the mode code into a readable label. The other shows the card number and
 * the raw mode text.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.microshop.bean.WithdrawCashListBean.WithdrawCashBean;

import java.util.List;

public class WithdrawCashAdapter extends BaseAdapterExt<WithdrawCashBean> {

	/**
	 * Chosen once per adapter, so every row it renders uses the same format.
	 */
	private boolean success;

	public WithdrawCashAdapter(List<WithdrawCashBean> items, Activity a, boolean success) {
		super(items, a);
		this.success = success;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		WithdrawCashViewHolder holder;
		// Only a fresh row is inflated and has its child views looked up; a recycled row brings
		// its holder back through the tag set below.
		if(null == v) {
			v = LayoutInflater.from(context).inflate(R.layout.item_withdraw_cash, null);
			holder = new WithdrawCashViewHolder();
			holder.numberText = (TextView) v.findViewById(R.id.item_withdraw_cash_number);
			holder.moneyText = (TextView) v.findViewById(R.id.item_withdraw_cash_money);
			holder.typeText = (TextView) v.findViewById(R.id.item_withdraw_cash_type);
			holder.timeText = (TextView) v.findViewById(R.id.item_withdraw_cash_time);
			holder.stateText = (TextView) v.findViewById(R.id.item_withdraw_cash_state);

			holder.typeLayout=(LinearLayout) v.findViewById(R.id.item_withdraw_cash_type_layout);

			v.setTag(holder);
		} else {
			holder = (WithdrawCashViewHolder) v.getTag();
		}
		// items and context are inherited from the base adapter; position indexes items directly.
		WithdrawCashBean bean = items.get(position);
		holder.moneyText.setText(bean.getWithdrawCashMoney());
		holder.timeText.setText(bean.getWithdrawCashTime());
		holder.stateText.setText(bean.getWithdrawCashState());
		if(success) {
			holder.numberText.setText("编号:" + bean.getWithdrawCashOrderId());
			// Mode codes map as "1" E-wallet, "2" bank card with the card number appended, "3"
			// order reward and "4" activity reward; any other code, including null, leaves the
			// label empty. For example, mode "2" with card "1234" gives "提现到银行卡1234".
			String type = "";
			if("1".equals(bean.getWithdrawCashMode())) {
				type = "提现到E钱包";
			} else if("2".equals(bean.getWithdrawCashMode())) {
				type = "提现到银行卡" + bean.getWithdrawCashBankCardNumber();
			}
			else if("3".equals(bean.getWithdrawCashMode()))
			{
				type = "订单奖励";
			}
			else if("4".equals(bean.getWithdrawCashMode()))
			{
				type = "活动奖励";
			}

			// Set even when empty, so a recycled row never keeps the previous row's label.
			holder.typeText.setText(type);
		} else {
			// In this format the number column shows the card number and the type column shows the
			// mode value unchanged.
			holder.numberText.setText(bean.getWithdrawCashBankCardNumber());
			holder.typeText.setText(bean.getWithdrawCashMode());
		}
		return v;
	}

	/**
	 * Caches one row's child views so findViewById runs only when that row is first inflated.
	 */
	class WithdrawCashViewHolder {
		TextView numberText;
		TextView typeText;
		TextView timeText;
		TextView moneyText;
		TextView stateText;
		LinearLayout typeLayout;
	}
}
