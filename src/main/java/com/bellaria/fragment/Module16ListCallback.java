/*
 * Renders one page of the home Module16 goods list into the fragment's module16View and updates
 * the paging state. A successful reply is parsed into Module16ListBean and logged as a Umeng
 * page-flip event. On page 1 both goods containers are cleared first. One row is then inflated per
 * good: rows with an image go to the first container, and rows without one use the alternative
 * layout in the second container, which is shown when such a row appears. module16ListOver records
 * whether pages remain, and one row is kept as mModule16PrestrainView.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pinzhi.bshm.R;
import com.bellaria.activity.WebViewActivity;
import com.bellaria.activity.bean.Module16ListBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.DensityUtils;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;
import com.bellaria.util.WebLinkUtils;
import com.bellaria.view.MyFitImageView;
import com.umeng.analytics.MobclickAgent;
import com.util.image.ImageLoader;
import com.util.file.JsonParser2;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 首页Module16商品列表请求回调。
 * 处理商品列表的渲染和翻页统计埋点。
 */
class Module16ListCallback implements retrofit2.Callback<ResponseBody> {

	final BaseHomeContentFragment fragment;

	Module16ListCallback(BaseHomeContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
		// Cleared before anything else, so every onResponse outcome, including the early return
		// below, leaves isRequest false.
		fragment.isRequest = false;
		fragment.scrollViewLoadingAnimation.stop();
		if (response.body() != null) {
			String respBody = ResponseBodyUtil.readBody(response);
			if (fragment.isRetOK(respBody)) { // 成功时进行的操作
				fragment.module16ListBean = JsonParser2.parseObject(respBody, Module16ListBean.class);
				if(fragment.module16ListBean != null) {
					String title = fragment.module16ListBean.getFullTitle();
					HashMap<String, String> flipPage = new HashMap<String, String>();
					// The event title is the full title plus the page number. For example,
					// "Women/Dresses" on page 2 gives "Women/Dresses-2", and a null full title
					// gives "null-2".
					flipPage.put("title", title + "-" + fragment.module16ListBean.getCurrentPage());
					MobclickAgent.onEvent(fragment.getContext(), "FlipPageStatistics", flipPage);
				}

				// If the bean is null, the callback ends here and no further page is requested.
				if (fragment.module16ListBean == null) {
					return;
				}
				// Page 1 starts a fresh list. Both containers are emptied, and the image-less
				// container is hidden until a row without an image is added to it.
				if (fragment.module16ListBean.getCurrentPage() == 1) {
					((ViewGroup) fragment.module16View.findViewById(R.id.item_home_model_00016_goods)).removeAllViews();
					((ViewGroup) fragment.module16View.findViewById(R.id.item_home_model_00016_goods_2)).removeAllViews();
					fragment.module16View.findViewById(R.id.item_home_model_00016_goods_2).setVisibility(View
							.GONE);
				}
				// An empty string rather than null keeps the click handler's substring call
				// working when there is no full title.
				String title = "";
				if (fragment.module16ListBean != null && !WebLinkUtils.isEmpty(fragment.module16ListBean.getFullTitle())) {
					title = fragment.module16ListBean.getFullTitle();
				}
				if (fragment.module16ListBean.getGoods() != null && fragment.module16ListBean.getGoods().size() > 0) {
					for (int i = 0; i < fragment.module16ListBean.getGoods().size(); i++) {
						final Module16ListBean.Module16Bean info = (Module16ListBean.Module16Bean) fragment.module16ListBean
								.getGoods().get(i);

						View view;
						// The image field picks the layout: the full goods row when an image is
						// present, otherwise the alternative row that later shows getPic at a
						// fixed height.
						if(!NullableStrings.isEmptyOrNullLiteral(info.getImage())){
							view = LayoutInflater.from(fragment.activity).inflate(
									R.layout.item_home_model_00016_goods_item, null);
						}else{
							view = LayoutInflater.from(fragment.activity).inflate(
									R.layout.item_home_model_00016_goods_item_2, null);
						}
						MyFitImageView picture = (MyFitImageView) view
								.findViewById(R.id.item_home_model_00016_goods_item_image);
						ImageView imageRight = (ImageView) view
								.findViewById(R.id.item_home_model_00016_goods_item_image_right);
						TextView name = (TextView) view
								.findViewById(R.id.item_home_model_00016_goods_item_title);

						TextView priceName = (TextView) view
								.findViewById(R.id.item_home_model_00016_goods_item_price_name);
						TextView marketPrice = (TextView) view
								.findViewById(R.id.item_home_model_00016_goods_item_marketprice);

						TextView price = (TextView) view
								.findViewById(R.id.item_home_model_00016_goods_item_price);
						TextView commission = (TextView) view
								.findViewById(R.id.item_home_model_00016_goods_item_commission);
						priceName.setText(info.getPriceName() + "：");
						marketPrice.setText("市场价：¥" + info.getMarketPrice());
						marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						name.setText(info.getName());
						price.setText("¥" + info.getPrice());

						// The sell-out icon takes priority over the right icon. The corner badge
						// is hidden only when both are empty or the literal "null".
						if (NullableStrings.isEmptyOrNullLiteral(info.getRightIcon())
								&& NullableStrings.isEmptyOrNullLiteral(info.getSellOutIcon())) {
							imageRight.setVisibility(View.GONE);
						} else {
							imageRight.setVisibility(View.VISIBLE);

							String outIcon = "";
							if (!NullableStrings.isEmptyOrNullLiteral(info.getSellOutIcon())) {
								outIcon = info.getSellOutIcon();
							} else {
								outIcon = info.getRightIcon();
							}
							ImageLoader.loadUrlPlaceholderOnly(fragment.getThisContext(),
								outIcon, imageRight, R.drawable.pic_loading_96);
						}
						UserInfoBean mUserInfoBean = UserInfoPreferences.getUserInfo(fragment.activity);
						// Commission shows only for users whose isDDMShop is 2 and whose value
						// parses to more than zero. For example, "0.00" stays invisible while
						// "1.5" shows "佣金：1.5". INVISIBLE keeps the row's layout space unchanged.
						if (mUserInfoBean == null || mUserInfoBean.getIsDDMShop() != 2) {
							commission.setVisibility(View.INVISIBLE);
						} else if (!NullableStrings.isEmptyOrNullLiteral(info.getCommision())) {
							if ((new BigDecimal(info.getCommision()).floatValue()) > 0) {
								commission.setVisibility(View.VISIBLE);
								commission.setText("佣金：" + info.getCommision());
							} else {
								commission.setVisibility(View.INVISIBLE);
							}
						} else {
							commission.setVisibility(View.INVISIBLE);
						}

						// Copied into a final local because title is reassigned above, and the
						// anonymous listener needs a final value to capture.
						final String finalTitle = title;
						view.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// 友盟商品点击埋点
								String columnPath = finalTitle.substring(finalTitle.lastIndexOf("/") + 1);
								// columnPath (above) is the text after the last slash:
								// "Women/Dresses" gives "Dresses", and a title without a slash is
								// used whole. When WebLinkUtils.isEmpty treats the title as empty,
								// the event reports category "List" and search_type "Top".
								// Otherwise it reports the title as category, search_type
								// "Secondary", and the title again as category_2.
								Map<String, String> goodsClick = new HashMap<String,String>();
								goodsClick.put("category",WebLinkUtils.isEmpty(finalTitle) ? "List" : finalTitle);
								goodsClick.put("type","Show");
								goodsClick.put("label",info.getName());
								if(!WebLinkUtils.isEmpty(finalTitle)){
									goodsClick.put("search_type", "Secondary");
									goodsClick.put("category_2", finalTitle);
								}else{
									goodsClick.put("search_type", "Top");

								}
								goodsClick.put("category_3",columnPath);

								MobclickAgent.onEvent(fragment.activity, "GoodsClick", goodsClick);

								// After logging, opens WebViewActivity with the bundle that the
								// fragment's selectTopic builds from the good's url, id, image and
								// price, with the option-menu flag on.
								Intent intent = new Intent();
								intent.setClass(fragment.getThisContext(), WebViewActivity.class);
								intent.putExtra("bundle",
									fragment.selectTopic(info.getUrl(), String.valueOf(info.getGoodsId()), info.getImage(), info.getGoodsPrice(),
										WebViewActivity.ISHAVEOPTIONMENU_TRUE));
								fragment.startActivity(intent);
							}
						});
						if(!NullableStrings.isEmptyOrNullLiteral(info.getImage()))
						{
							ImageLoader.loadEncodedUrl(fragment.activity, info.getImage(), picture);
							picture.setSize();
							// Only the first image row of page 1 hides its split line; every later
							// row, and each row of later pages, shows it.
							if(i == 0 && fragment.module16ListBean.getCurrentPage() == 1){
								view.findViewById(R.id.item_home_model_00016_goods_item_split_line).
										setVisibility(View.GONE);
							}else{
								view.findViewById(R.id.item_home_model_00016_goods_item_split_line).
										setVisibility(View.VISIBLE);
							}
							((ViewGroup) fragment.module16View.findViewById(R.id.item_home_model_00016_goods)).addView(view);
						}
						else{
							// Image-less rows load getPic into the same view id, sized to the
							// container's full width. The height is 18dp converted to pixels plus
							// 2: if 18dp converts to 36 px, the height is 38.
							ImageLoader.loadEncodedUrl(fragment.activity, info.getPic(), picture);
							picture.setSize(fragment.module16View.getWidth(),
								DensityUtils.dip2px(fragment.getContext(), 18.0F) + 2);
							fragment.module16View.findViewById(R.id.item_home_model_00016_goods_2).setVisibility(View
								.VISIBLE);
							((ViewGroup) fragment.module16View.findViewById(R.id.item_home_model_00016_goods_2)).addView(view);
						}

						// The third row from the end becomes the marker, so 10 goods mark index 7.
						// With 3 or fewer goods, the first row is marked instead.
						if (fragment.module16ListBean.getGoods().size() > 3 && i == fragment.module16ListBean.getGoods()
								.size() - 3) {
							fragment.mModule16PrestrainView = view;
							fragment.isChange = true;
						} else if (fragment.module16ListBean.getGoods().size() <= 3 && i == 0) {
							fragment.mModule16PrestrainView = view;
							fragment.isChange = true;
						}
					}
				} else {
					// An empty goods list leaves no marker but still sets isChange.
					fragment.mModule16PrestrainView = null;
					fragment.isChange = true;
				}

				// module16ListOver stays false while currentPage is below pageCount, as on page 2
				// of 5. Page 5 of 5, or a pageCount of 0, ends the list.
				if (fragment.module16ListBean.getCurrentPage() < fragment.module16ListBean.getPageCount()) {
					fragment.module16ListOver = false;
				} else {
					fragment.module16ListOver = true;
				}
			} else {
				// A non-success reply also sets isChange. It toasts msg, replacing a missing or
				// literal "null" message with the generic unknown-error text.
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
		// A transport failure resets the same flags as a response does, without touching the bean
		// or module16ListOver.
		fragment.scrollViewLoadingAnimation.stop();
		fragment.isRequest = false;
		fragment.isChange = true;
		Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
	}
}
