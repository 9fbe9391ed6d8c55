/*
 * Builds sale-order rows showing order number, state, total price, order time, a product preview
 * and a highlighted commission line. getView inflates item_saleorder once per new row and caches
 * its many views in a SaleOrderViewHolder. On each call it picks either a multi-product strip of
 * up to three thumbnails plus a "more" marker, or a single-product block with title, count and
 * price. The commission text depends on the order's reward type, its amount part is coloured with
 * a ForegroundColorSpan, and product pictures are loaded through ImageLoader.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.microshop.bean.SaleOrderListBean;
import com.bellaria.microshop.bean.SaleOrderProduct;
import com.util.image.ImageLoader;

import java.util.List;

public class SaleOrderAdapter extends BaseAdapterExt<SaleOrderListBean.SaleOrderBean> {

	public SaleOrderAdapter(List<SaleOrderListBean.SaleOrderBean> items, Activity context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view = convertView;
		SaleOrderViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_saleorder, null);
			holder = new SaleOrderViewHolder();
			holder.timeText = (TextView) view.findViewById(R.id.item_saleorder_time);
			holder.stateText = (TextView) view.findViewById(R.id.item_saleorder_state);
			holder.variousGoodsLayout = (LinearLayout) view.findViewById(R.id.item_saleorder_variou_goods_layout);

			holder.firstImage = (ImageView) view.findViewById(R.id.item_saleorder_img_first);
			holder.secondImage = (ImageView) view.findViewById(R.id.item_saleorder_img_second);
			holder.thirdImage = (ImageView) view.findViewById(R.id.item_saleorder_img_third);
			holder.moreImage = (ImageView) view.findViewById(R.id.item_saleorder_img_more);
			holder.totalCountText = (TextView) view.findViewById(R.id.item_saleorder_count);

			holder.singleGoodLayout = (RelativeLayout) view.findViewById(R.id.item_saleorder_single_good_layout);
			holder.singleImage = (ImageView) view.findViewById(R.id.item_saleorder_single_good_img);
			holder.singleTitleText = (TextView) view.findViewById(R.id.item_saleorder_single_good_title);
			holder.singlePriceText = (TextView) view.findViewById(R.id.item_saleorder_single_good_price);
			holder.singleCountText = (TextView) view.findViewById(R.id.item_saleorder_single_good_count);
			holder.totalPriceText = (TextView) view.findViewById(R.id.item_saleorder_totalPrice);

			holder.rewardText = (TextView) view.findViewById(R.id.item_saleorder_reward);
			holder.orderIdText = (TextView) view.findViewById(R.id.item_saleorder_orderid);

			holder.authorizationRewardTipText = (TextView) view.findViewById(R.id.item_saleorder_authorizationreward_tip);

			view.setTag(holder);
		} else {
			holder = (SaleOrderViewHolder) view.getTag();
		}
		SaleOrderListBean.SaleOrderBean bean = items.get(position);
		holder.orderIdText.setText("订单号 " + bean.getAliasCode());
		holder.stateText.setText(bean.getOrderState());
		holder.totalPriceText.setText("订单金额: ¥" + bean.getTotalPrice());
		holder.timeText.setText("下单时间: " + bean.getTime());
		// With more than one product the strip is shown and the single block hidden, and the
		// reverse for exactly one; a null or empty product list changes neither layout.
		if (bean.getProducts() != null) {
			if (bean.getProducts().size() > 1) {
				holder.variousGoodsLayout.setVisibility(View.VISIBLE);
				holder.singleGoodLayout.setVisibility(View.GONE);
				// The four slots map to product indexes 0 to 3. Example: with 5 products all four
				// are visible and pictures load into the first three; with 2 products the first
				// two show pictures and the third and "more" slots are set INVISIBLE, which keeps
				// their space in the row.
				ImageView[] images = new ImageView[] {
						holder.firstImage, holder.secondImage, holder.thirdImage, holder.moreImage
				};
				for (int i = 0; i < images.length; i++) {
					if (i < bean.getProducts().size()) {
						images[i].setVisibility(View.VISIBLE);
						//最后一个imageview是更多
						if (i != images.length - 1) {
							ImageLoader.loadEncodedUrl(context, ((SaleOrderProduct) bean.getProducts().get(i)).getPic(), images[i]);
						}
					} else {
						images[i].setVisibility(View.INVISIBLE);
					}

				}
				// Shows the order's total count from the bean, not the number of entries in the
				// product list.
				holder.totalCountText.setText("共 " + bean.getTotalCount() + " 件");
			} else if (bean.getProducts().size() == 1) {
				holder.variousGoodsLayout.setVisibility(View.GONE);
				holder.singleGoodLayout.setVisibility(View.VISIBLE);
				holder.singleTitleText.setText(((SaleOrderProduct) bean.getProducts().get(0)).getTitle());
				holder.singleCountText.setText("x" + ((SaleOrderProduct) bean.getProducts().get(0)).getCount());
				holder.singlePriceText.setText("¥" + ((SaleOrderProduct) bean.getProducts().get(0)).getPrice());
				ImageLoader.loadEncodedUrl(context, ((SaleOrderProduct) bean.getProducts().get(0)).getPic(), holder.singleImage);
			}
		}
		SpannableString spannableString = null;
		// Reward types 0 and 1 show the order brokerage, 2 shows the authorization reward, and 3
		// shows both joined by " + ¥"; the authorization tip is visible only for 2 and 3. Any
		// other type leaves the string null and the tip's visibility unchanged.
		if (bean.getRewardType() == 1 || bean.getRewardType() == 0) {
			spannableString = new SpannableString("订单佣金: ¥" + bean.getOrderBrokerage());
			holder.authorizationRewardTipText.setVisibility(View.GONE);
		} else if (bean.getRewardType() == 2) {
			spannableString = new SpannableString("订单佣金: ¥" + bean.getAuthorizationReward());
			holder.authorizationRewardTipText.setVisibility(View.VISIBLE);
		} else if (bean.getRewardType() == 3) {
			spannableString = new SpannableString("订单佣金: ¥" + bean.getOrderBrokerage() + " + ¥" + bean.getAuthorizationReward());
			holder.authorizationRewardTipText.setVisibility(View.VISIBLE);
		}

		if (spannableString != null) {
			// Index 6 is the "¥" in "订单佣金: ¥" (five characters plus a space come before it), so
			// the colour covers the currency sign and every amount after it up to the end.
			spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.f43e66)), 6, spannableString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.rewardText.setText(spannableString);
		} else {
			// Clearing the text keeps a recycled row from showing the previous order's commission.
			holder.rewardText.setText("");
		}

		return view;
	}

	class SaleOrderViewHolder {
		TextView timeText, stateText, totalCountText, singleTitleText, singlePriceText, singleCountText, totalPriceText,
				rewardText, orderIdText, authorizationRewardTipText;
		ImageView firstImage, secondImage, thirdImage, moreImage, singleImage;
		LinearLayout variousGoodsLayout;
		RelativeLayout singleGoodLayout;
	}
}
