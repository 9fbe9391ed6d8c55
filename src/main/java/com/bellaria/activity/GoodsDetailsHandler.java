/*
 * Routes the goods-details replies by message code and reaches the screen only through a weak
 * reference, so replies that arrive after the screen is gone are dropped. Every code except 215 is
 * ignored until activity.detail is set. Comments, add-to-cart and gifts all depend on the loaded
 * goods, but the cart count does not.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.bean.GoodsCommentListBean;
import com.bellaria.shopcart.bean.CartItem;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;

/**
 * 商品详情的消息：207 评价，215 购物车数量，806 加入购物车，8111 已选的赠品
 */
class GoodsDetailsHandler extends Handler {

	private final WeakReference<GoodsDetailsActivity> activityRef;

	GoodsDetailsHandler(GoodsDetailsActivity activity) {
		this.activityRef = new WeakReference<GoodsDetailsActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		GoodsDetailsActivity activity = activityRef.get();
		// 评价、加入购物车和赠品要在详情到达之后处理
		if (activity == null || (activity.detail == null && msg.what != 215)) {
			return;
		}
		// Joining with an empty string turns a null obj into the text "null" instead of throwing.
		String body = msg.obj + "";
		switch (msg.what) {
			case 207:
				if (activity.isRetOK(body)) {
					activity.showComments(JsonParser2.parse(body, GoodsCommentListBean.class));
				}
				break;
			case 215:
				if (activity.isRetOK(body)) {
					activity.goodsDetails.showShopCartCount(JsonParser2.getString(body, "count"));
				}
				break;
			case 806:
				activity.cancelLoadingDialog();
				if (activity.isRetOK(body)) {
					// In buy-now mode a successful add re-enables the button and sends the
					// returned cart item straight to checkout. Otherwise only the cart-count
					// animation runs.
					if (activity.buyNow) {
						activity.mAddShopCart.setClickable(true);
						activity.toBalance(JsonParser2.parse(body, "cartItem", CartItem.class));
					} else {
						activity.goodsDetails.startShopCartAnimation(JsonParser2.getString(body, "count"));
					}
				} else {
					activity.mAddShopCart.setClickable(true);
					activity.showErrorMsg(body, "msg");
				}
				break;
			case 8111:
				// 用户在购物车里为各商品选的赠品：presents { 商品id: "赠品id," }
				if (activity.isRetOK(body) && activity.presentId == -1) {
					// A presentId of -1 means no gift is chosen yet, so a gift already picked on
					// this screen is never overwritten by the cart's stored choice.
					String ids = JsonParser2.getString(JsonParser2.getString(body, "presents"), activity.detail.getArticleId());
					if (ids != null && ids.length() > 1 && !"null".equals(ids)) {
						// Only the id before the first comma is used; for example, "35," gives
						// presentId 35.
						activity.presentId = Integer.parseInt(ids.substring(0, ids.indexOf(",")));
						activity.showPresents();
					}
				}
				break;
		}
	}
}
