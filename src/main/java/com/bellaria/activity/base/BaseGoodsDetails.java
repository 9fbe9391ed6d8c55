/*
 * Holds the goods detail and the views of a detail screen, and drives the follow toggle and the
 * add-to-cart fly animation. follow() sends the opposite of the current attention flag to
 * ApiClient, and GoodsFollowCallback receives the earlier state. updateFollowView() repaints from
 * detail. startShopCartAnimation() builds a curved path between the two buttons, in the
 * coordinates of the animated image's parent. PathAnimatorUpdateListener moves the image along
 * that path and ShopCartAnimatorListener handles the end. detail must be set before follow() or
 * updateFollowView() has any effect.
 */
package com.bellaria.activity.base;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.bellaria.bean.GoodsDetailsBean;

/**
 * 商品详情的关注和购物车：关注/取消关注（137，结果由 GoodsFollowCallback 处理），
 * 加入购物车后图片沿曲线飞到购物车图标，动画结束后显示购物车数量。
 */
public class BaseGoodsDetails {

	final Activity context;
	public GoodsDetailsBean detail;
	final ImageView mAnimatorImage;
	final View mAddShoppingcar;
	private final TextView mFollow;
	private final View mShopCart;
	private final TextView mShopCartCount;

	public BaseGoodsDetails(Activity context, View addShoppingcar, ImageView animatorImage, TextView follow,
			View shopCart, TextView shopCartCount) {
		this.context = context;
		this.mAddShoppingcar = addShoppingcar;
		this.mAnimatorImage = animatorImage;
		this.mFollow = follow;
		this.mShopCart = shopCart;
		this.mShopCartCount = shopCartCount;
	}

	/**
	 * 已关注时取消关注，未关注时关注
	 */
	public void follow() {
		if (detail == null) {
			return;
		}
		// Only the string "1" counts as followed; null or any other value counts as not followed,
		// so the request then asks to follow.
		boolean isFollow = "1".equals(detail.getIsAttention());
		ApiClient.getInstance().addFollow(detail.getArticleId(), !isFollow,
				new GoodsFollowCallback(this, isFollow), (App) context.getApplication());
	}

	public void updateFollowView() {
		boolean isFollow = detail != null && "1".equals(detail.getIsAttention());
		mFollow.setSelected(isFollow);
		mFollow.setTextColor(isFollow ? 0xFFF43E66 : 0xFF666666);
	}

	/**
	 * 购物车数量，0 或空时隐藏
	 */
	public void showShopCartCount(String count) {
		// The literal string "null" is hidden too, along with null, empty and "0", so "3" shows
		// the badge while "0" hides it.
		if (count == null || count.length() == 0 || "0".equals(count) || "null".equals(count)) {
			mShopCartCount.setVisibility(View.GONE);
		} else {
			mShopCartCount.setVisibility(View.VISIBLE);
			mShopCartCount.setText(count);
		}
	}

	/**
	 * 加入购物车动画：从加入购物车按钮飞到购物车图标，结束后显示 shopCartCount
	 */
	public void startShopCartAnimation(String shopCartCount) {
		// Blocks repeat taps while the animation runs; this method never turns clicks back on.
		mAddShoppingcar.setClickable(false);
		int[] parent = new int[2];
		int[] start = new int[2];
		int[] end = new int[2];
		((View) mAnimatorImage.getParent()).getLocationInWindow(parent);
		mAddShoppingcar.getLocationInWindow(start);
		mShopCart.getLocationInWindow(end);
		// The path starts at the horizontal centre of the add button and ends a quarter of the way
		// into the cart icon, both at their top edges. Example: a 200-wide button at window x 100,
		// with the parent at x 0, starts at x 200.
		float startX = start[0] - parent[0] + mAddShoppingcar.getWidth() / 2f;
		float startY = start[1] - parent[1];
		float endX = end[0] - parent[0] + mShopCart.getWidth() / 4f;
		float endY = end[1] - parent[1];
		Path path = new Path();
		path.moveTo(startX, startY);
		// The control point sits midway horizontally and 300 pixels above the start, so the image
		// arcs upward before it drops onto the cart.
		path.quadTo((startX + endX) / 2, startY - 300, endX, endY);
		PathMeasure measure = new PathMeasure(path, false);
		// Animates the distance along the path, from 0 to its full length, over 600 ms; the update
		// listener turns each distance into a point using the float[2] buffer.
		ValueAnimator animator = ValueAnimator.ofFloat(0, measure.getLength());
		animator.setDuration(600);
		animator.addUpdateListener(new PathAnimatorUpdateListener(this, measure, new float[2]));
		animator.addListener(new ShopCartAnimatorListener(this, shopCartCount));
		mAnimatorImage.setVisibility(View.VISIBLE);
		animator.start();
	}
}
