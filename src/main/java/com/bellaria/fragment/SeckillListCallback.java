/*
 * Renders one page of the home seckill list into seckillView and updates the paging state. The
 * reply is parsed into SeckillListBean, and page 1 clears the goods container. An empty page 1
 * marks the list over and, depending on moduleItems and both over flags, calls initModule instead
 * of drawing rows. Otherwise each activity becomes a row whose button, countdown collection and
 * commission depend on stateEnum and the user, and seckillListOver tracks whether pages remain.
 * showSeckillDateLayout runs after every parsed success reply.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pinzhi.bshm.R;
import com.bellaria.activity.WebViewActivity;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.seckill.bean.SeckillListBean;
import com.bellaria.util.DensityUtils;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;
import com.bellaria.view.MyFitImageView;
import com.util.image.ImageLoader;
import com.util.file.JsonParser2;

import java.math.BigDecimal;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 首页秒杀列表请求回调。
 * 处理秒杀专场商品列表的解析和渲染。
 */
class SeckillListCallback implements retrofit2.Callback<ResponseBody> {

	final BaseHomeContentFragment fragment;

	SeckillListCallback(BaseHomeContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
		// Reset before parsing, and likewise in onFailure, so a new request is possible after
		// either outcome.
		fragment.isRequest = false;
		fragment.scrollViewLoadingAnimation.stop();

		if (response.body() != null) {
			String respBody = ResponseBodyUtil.readBody(response);
			if (fragment.isRetOK(respBody)) { // 成功时进行的操作
				fragment.seckillListBean = JsonParser2.parseObject(respBody, SeckillListBean.class);

				// seckillView may be null; rows are then still built but never attached.
				if (fragment.seckillListBean.getCurrentPage() == 1 && fragment.seckillView != null) {
					ViewGroup layout = fragment.seckillView.findViewById(R.id.item_home_model_00015_goods);
					layout.removeAllViews();
				}

				if (fragment.seckillListBean.getCurrentPage() == 1 &&
						(fragment.seckillListBean.getActivityList() == null || fragment.seckillListBean.getActivityList().size() == 0)) {
					fragment.seckillListOver = true;
					// initModule runs when module items remain, meaning currentPage is below
					// moduleItems.size(), or on the last item when the two lists are not both
					// over. Because seckillListOver was just set to true, that second case reduces
					// to module16ListOver being false. For example, 5 items with currentPage 3
					// call it, while currentPage 5 with module16 over does not.
					if ((fragment.moduleItems != null && fragment.currentPage < fragment.moduleItems.size()) ||
							(fragment.moduleItems != null && fragment.currentPage == fragment.moduleItems.size() && !(fragment.module16ListOver && fragment.seckillListOver))) {
						fragment.initModule();
					}
				} else {
					if (fragment.seckillListBean.getActivityList() != null && fragment.seckillListBean
							.getActivityList().size() > 0) {
						for (int i = 0; i < fragment.seckillListBean.getActivityList().size(); i++) {
							SeckillListBean.SeckillBean info = (SeckillListBean.SeckillBean) fragment.seckillListBean
									.getActivityList().get(i);

							View view = (View) LayoutInflater.from(fragment.activity).inflate(
									R.layout.item_home_model_00015_goods_item, null);
							MyFitImageView picture = (MyFitImageView) view
									.findViewById(R.id.item_home_model_00015_goods_item_image);
							ImageView imageRight = (ImageView) view
									.findViewById(R.id.item_home_model_00015_goods_item_image_right);
							TextView name = (TextView) view
									.findViewById(R.id.item_home_model_00015_goods_item_title);
							LinearLayout remainTimeText = (LinearLayout) view
									.findViewById(R.id.item_home_model_00015_goods_item_countdown_layout);
							TextView price = (TextView) view
									.findViewById(R.id.item_home_model_00015_goods_item_price);
							TextView marketPrice = (TextView) view
									.findViewById(R.id.item_home_model_00015_goods_item_marketprice);
							TextView commission = (TextView) view
									.findViewById(R.id.item_home_model_00015_goods_item_commission);
							TextView buy = (TextView) view
									.findViewById(R.id.item_home_model_00015_goods_item_buy_count);
							TextView buyBtn = (TextView) view
									.findViewById(R.id.item_home_model_00015_goods_item_buy_button);

							ImageLoader.loadEncodedUrl(fragment.activity, info.getPic(), picture);

							// Any state other than SOON_BEGIN or TOMMORROW shows an active buy
							// button. Those two states grey the button out and add the countdown
							// layout to seckillCountdownList.
							if (!"SOON_BEGIN".equals(fragment.stateEnum) && !"TOMMORROW".equals(fragment.stateEnum)) {
								buyBtn.setText("立即购买");
								buyBtn.setBackgroundResource(R.drawable.corner_textview);
							} else {
								fragment.seckillCountdownList.add(remainTimeText);
								buyBtn.setText("即将开始");
								buyBtn.setBackgroundResource(R.drawable.corner_textview_c7c7c7);
							}
							// Padding is set after the background because setBackgroundResource
							// can replace the padding with the drawable's own.
							buyBtn.setPadding(DensityUtils.dip2px(fragment.getContext(), 4.0F),
									DensityUtils.dip2px(fragment.getContext(), 3.0F),
									DensityUtils.dip2px(fragment.getContext(), 4.0F),
									DensityUtils.dip2px(fragment.getContext(), 3.0F));

							name.setText(info.getTitle());
							price.setText("¥" + info.getLimitBuyPrice());
							marketPrice.setText("市场价：¥" + info.getMarketPrice());
							marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

							// Read from preferences once per row; it is used only for the
							// commission check below.
							UserInfoBean mUserInfoBean = UserInfoPreferences.getUserInfo(fragment.activity);

							if (NullableStrings.isEmptyOrNullLiteral(info.getRightIcon())) {
								imageRight.setVisibility(View.GONE);
							} else {
								imageRight.setVisibility(View.VISIBLE);
								ImageLoader.loadUrlPlaceholderOnly(fragment.getThisContext(), info.getRightIcon(), imageRight, R.drawable.pic_loading_96);
							}
							// Commission shows for isDDMShop 2 with a positive value, so "3" gives
							// "返佣金：3". Unlike Module16 rows, this uses GONE, so a hidden
							// commission frees its space.
							if (mUserInfoBean != null && mUserInfoBean.getIsDDMShop() == 2
									&& !NullableStrings.isEmptyOrNullLiteral(info.getCommissionValue())) {
								if (new BigDecimal(info.getCommissionValue()).floatValue() > 0) {
									commission.setVisibility(View.VISIBLE);
									commission.setText("返佣金：" + info.getCommissionValue());
								} else {
									commission.setVisibility(View.GONE);
								}
							} else {
								commission.setVisibility(View.GONE);
							}

							buy.setText(info.getBuyAmount() + "人已买");

							// Opens WebViewActivity with selectTopic's bundle, built from the url,
							// goods id, pic and price. Unlike Module16 rows, no analytics event is
							// sent here.
							view.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.setClass(fragment.getThisContext(), WebViewActivity.class);
									intent.putExtra("bundle",
											fragment.selectTopic(info.getUrl(), String.valueOf(info.getGoodsId()), info.getPic(), info.getGoodsPrice(),
											WebViewActivity.ISHAVEOPTIONMENU_TRUE));
									fragment.startActivity(intent);
								}
							});
							picture.setSize();

							if (fragment.seckillView != null) {
								ViewGroup layout = fragment.seckillView.findViewById(R.id.item_home_model_00015_goods);
								layout.addView(view);
							}

							// 以倒数第3条（不足3条时为第1条）作为预加载触发视图
							if (fragment.seckillListBean.getActivityList().size() > 3 && i == fragment.seckillListBean
									.getActivityList().size() - 3) {
								// With 8 activities, this marks index 5.
								fragment.mSeckillPrestrainView = view;
								fragment.isChange = true;
							} else if (fragment.seckillListBean.getActivityList().size() <= 3 && i == 0) {
								fragment.mSeckillPrestrainView = view;
								fragment.isChange = true;
							}
						}
					} else {
						// A later page with no activities clears the marker; an empty page 1 took
						// the earlier branch instead.
						fragment.mSeckillPrestrainView = null;
						fragment.isChange = true;
					}

					// Uses totalPages, where Module16 uses pageCount. For example, page 3 of 3
					// ends the list.
					if (fragment.seckillListBean.getCurrentPage() < fragment.seckillListBean.getTotalPages()) {
						fragment.seckillListOver = false;
					} else {
						fragment.seckillListOver = true;
					}
				}

				// Also runs for the empty first page, after initModule may already have been
				// called.
				fragment.showSeckillDateLayout();

			} else {
				// A non-success reply sets isChange and toasts msg, replacing a missing or literal
				// "null" message with the generic text.
				fragment.isChange = true;
				String message = String.valueOf(JsonParser2.getValue(respBody, "msg"));
				if (fragment.isEmpty(message) || "null".equals(message)) {
					message = "未知错误";
				}
				Toast.makeText(fragment.activity, message, Toast.LENGTH_LONG).show();
			}
		} else {
			fragment.isChange = true;
			Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(retrofit2.Call<ResponseBody> call, Throwable e) {
		// Clears isRequest and sets isChange without changing seckillListBean or seckillListOver.
		fragment.isRequest = false;
		fragment.isChange = true;
		fragment.scrollViewLoadingAnimation.stop();
		Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
	}
}
