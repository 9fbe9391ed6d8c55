/*
 * Binds after-service order beans into reusable list rows showing the order and after-service
 * numbers, apply date, a status label, a refund-mode label, one product sub-row per article, and
 * an action button. Labels come from AfterServiceLabels. The state code behind them is normally
 * getStateValue, switching to getState when getState is "7" or when typeId is "1" with stateValue
 * "4". The button's OrderActionListener builds dialogs on the activity field and calls back into
 * checkProgress, which opens AfterServiceProgressActivity through that same activity.
 */
package com.bellaria.afterservice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.address.activity.util.AfterServiceLabels;
import com.bellaria.afterservice.activity.AfterServiceOrderActivity;
import com.bellaria.afterservice.activity.AfterServiceProgressActivity;
import com.bellaria.afterservice.bean.AfterServiceOrderListBean.AfterServiceOrderListItemBean;

import java.util.List;

public class AfterServiceOrderAdapter extends BaseAdapterExt<AfterServiceOrderListItemBean> {
	public static String flag;
	/**
	 * Set once in the constructor; OrderActionListener builds its dialogs on it and checkProgress
	 * starts activities through it.
	 */
	AfterServiceOrderActivity afterServiceOrderActivity;

	public AfterServiceOrderAdapter(List<AfterServiceOrderListItemBean> data, Activity context, AbsListView lv) {
		super(data, context, lv);
		// The cast requires the hosting activity to be an AfterServiceOrderActivity; any other
		// Activity throws ClassCastException here.
		this.afterServiceOrderActivity = (AfterServiceOrderActivity) context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Views are looked up only on first inflation and cached in the tag, so recycled rows
		// reuse the holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_afterservice, null);
			holder = new ViewHolder();
			holder.orderIdView = (TextView) convertView.findViewById(R.id.order_id);
			holder.afterServiceIdView = (TextView) convertView.findViewById(R.id.afterservice_id);
			holder.applyTimeView = (TextView) convertView.findViewById(R.id.apply_time);
			holder.stateView = (TextView) convertView.findViewById(R.id.afterservice_state);
			holder.modeView = (TextView) convertView.findViewById(R.id.afterservice_mode);
			holder.detailButton = (Button) convertView.findViewById(R.id.btnDetail);
			holder.cellLayout = (LinearLayout)convertView.findViewById(R.id.layout_cell);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AfterServiceOrderListItemBean bean = getItem(position);
		holder.orderIdView.setText("订单号:" + bean.getAliasCode());
		holder.afterServiceIdView.setText("售后单号:" + bean.getCusledgerdocid());

		// Example: typeId "1" with stateValue "4" shows the label for getState, and every other
		// pair shows the label for getStateValue; the next check overrides both when getState is
		// "7".
		if (bean.getTypeId().equals("1") && bean.getStateValue().equals("4")) {
			holder.stateView.setText(AfterServiceLabels.getStatusName(bean.getState()));
		} else {
			holder.stateView.setText(AfterServiceLabels.getStatusName(bean.getStateValue()));
		}
		if ("7".equals(bean.getState())) {
			holder.stateView.setText(AfterServiceLabels.getStatusName(bean.getState()));
		}

		holder.applyTimeView.setText(bean.getApplyDate());
		holder.modeView.setText(AfterServiceLabels.getRefundTypeName(bean.getTypeId()));

		// A recycled row still holds the previous bean's product sub-rows, so they are cleared
		// before this bean's are added; otherwise rows would pile up on scroll.
		holder.cellLayout.removeAllViews();

		for (int pos = 0; pos < bean.getArticleList().size(); pos++) {

			// Articles with an apply amount of "0" get no sub-row, while a null apply amount still
			// gets one and shows getAmount instead.
			if ("0".equals(bean.getArticleList().get(pos).getApplyAmount())) {
				continue;
			}

			LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.item_order_product_afterservice, null);
			TextView productNameView = (TextView) layout.findViewById(R.id.textProductName);
			productNameView.setText(bean.getArticleList().get(pos).getArticleName());
			TextView countView = (TextView) layout.findViewById(R.id.textCount);

			if (bean.getArticleList().get(pos).getApplyAmount() == null) {
				countView.setText("数量： x " + bean.getArticleList().get(pos).getAmount());
			} else {
				countView.setText("数量： x " + bean.getArticleList().get(pos).getApplyAmount());
			}

			ImageView productImage = (ImageView) layout.findViewById(R.id.imgProduct);
			String imgPath = bean.getArticleList().get(pos).getImgPath();
			// The placeholder is set before showImage so a recycled image view does not keep
			// showing the previous product while the new image loads.
			productImage.setImageResource(coffee.lib.R.drawable.pic_loading_150);
			showImage(imgPath, productImage, getListView(), null);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			holder.cellLayout.addView(layout);

		}
		String label = "";

		// Uses the same state-selection rule as the OrderActionListener switch, so the button text
		// matches the action its click performs.
		if ("7".equals(bean.getState())) {
			label = AfterServiceLabels.getActionLabel(bean.getState(), bean.getTypeId());
		} else {
			label = AfterServiceLabels.getActionLabel(bean.getStateValue(), bean.getTypeId());
		}

		holder.detailButton.setText(label);
		// A fresh listener per bind captures this position's bean, so a recycled button acts on
		// the item now shown.
		holder.detailButton.setOnClickListener(new OrderActionListener(this, bean));
		return convertView;
	}

	class ViewHolder {

		TextView orderIdView;
		TextView afterServiceIdView;
		TextView applyTimeView;
		TextView stateView;
		TextView modeView;
		Button detailButton;

		// 订单详情的cell
		TextView productNameView;
		TextView countView;
		ImageView productImage;

		LinearLayout cellLayout;
	}

	/**
	 * Both cusledgerdocid and typeId must be numeric strings, since Integer.parseInt throws
	 * NumberFormatException otherwise. The "type" extra is "1" only when typeId is "2"; for
	 * example, typeId "4" sends "2".
	 */
	final void checkProgress(final AfterServiceOrderListItemBean bean) {
		Intent intent = new Intent();
		intent.putExtra("cusId", Integer.parseInt(bean.getCusledgerdocid()));
		intent.putExtra("typeId", Integer.parseInt(bean.getTypeId()));
		if (!"2".equals(bean.getTypeId())) {
			intent.putExtra("type", "2");
		} else {
			intent.putExtra("type", "1");
		}
		intent.setClass(context, AfterServiceProgressActivity.class);
		afterServiceOrderActivity.startActivity(intent);

	}

}
