/*
 * Shows one product's details and handles its actions. requestDetails picks the seckill or product
 * request and hands the reply to GoodsDetailsCallback; showDetails then fills the views, records
 * the browse history, and asks for reviews and presents, whose replies go to GoodsDetailsHandler.
 * The spec and gift screens return through onActivityResult. A spec change reloads the details for
 * the new product id, and a gift choice updates presentId. Add to cart and buy now both send the
 * chosen present with the cart request; seckill and group-buy goods skip the cart and go straight
 * to BalanceActivity.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.base.BaseGoodsDetails;
import com.bellaria.activity.base.BaseHomeViewPager;
import com.bellaria.adapter.GoodsCommentAdapter;
import com.bellaria.adapter.GoodsPresentAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.GoodsCommentListBean;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.bean.GoodsDetailsBean.ArticleBean;
import com.bellaria.bean.GoodsDetailsBean.SpecBean;
import com.bellaria.order.activity.BalanceActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.shopcart.bean.CartItem;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.bellaria.view.StateBar;
import com.bellaria.view.ViewPagerExt;
import com.util.LoginHelper;
import com.util.file.BeanCache;

import java.util.ArrayList;
import java.util.Map;

/**
 * 商品详情：图片、价格、规格（GoodsTypeActivity）、赠品（GoodsPresentActivity）、评价，
 * 关注、加入购物车、立即购买（普通商品从购物车结算，秒杀 / 团购直接结算）。
 * extras: proId（商品id）、imgUrl（列表里的图片，详情到达前先显示）、activityId（秒杀活动）、
 * fromBrowseRecord（从浏览记录打开，不再记一次）。
 */
public class GoodsDetailsActivity extends BaseActivity {

	/**
	 * Request codes that onActivityResult uses to tell the spec-screen reply from the gift-screen
	 * reply.
	 */
	static final int REQUEST_SPEC = 100;
	static final int REQUEST_PRESENT = 101;

	/**
	 * Starts from the intent, is overwritten with the loaded article id in showDetails, and is
	 * replaced by the spec screen's result.
	 */
	int proId;
	/**
	 * A value above 0 selects the seckill request in requestDetails; it is reset to -1 after a
	 * spec change.
	 */
	int activityId;
	private String imgUrl;
	private boolean fromBrowseRecord;

	GoodsDetailsBean detail;
	BaseGoodsDetails goodsDetails;
	private BaseHomeViewPager pictures;
	TextView mName, mPrice, mGold, mSpec, mPresentSelect, mBuyNow;
	View mAddShopCart, mPresentLayout;
	LinearLayout mPresentList, mCommentList;

	/** 选中的赠品 / 加价购（随加入购物车发送） */
	int presentId = -1;
	/** 立即购买：加入购物车成功后直接结算 */
	boolean buyNow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// 多数界面用 proId 传商品id, 几处用空白的 key
		proId = intent.getIntExtra("proId", intent.getIntExtra("", -1));
		activityId = intent.getIntExtra("activityId", -1);
		imgUrl = intent.getStringExtra("imgUrl");
		fromBrowseRecord = intent.getBooleanExtra("fromBrowseRecord", false);
		// Set before super.onCreate so the base class registers this handler instead of creating a
		// default one.
		mHandler = new GoodsDetailsHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_goods_details);
		super.findViewById();
		setCommonTitle("");
		mName = (TextView) findViewById(R.id.goods_details_name);
		mPrice = (TextView) findViewById(R.id.goods_details_price);
		mGold = (TextView) findViewById(R.id.goods_details_gold);
		mSpec = (TextView) findViewById(R.id.goods_details_spec);
		mPresentLayout = findViewById(R.id.goods_details_present_layout);
		mPresentSelect = (TextView) findViewById(R.id.goods_details_present_select);
		mPresentList = (LinearLayout) findViewById(R.id.goods_details_present_list);
		mCommentList = (LinearLayout) findViewById(R.id.goods_details_comment_list);
		mAddShopCart = findViewById(R.id.goods_details_add_shopcart);
		mBuyNow = (TextView) findViewById(R.id.goods_details_buy_now);
		TextView follow = (TextView) findViewById(R.id.goods_details_follow);
		View shopCart = findViewById(R.id.goods_details_shopcart);
		goodsDetails = new BaseGoodsDetails(this, mAddShopCart,
				(ImageView) findViewById(R.id.goods_details_animator_image), follow, shopCart,
				(TextView) findViewById(R.id.goods_details_shopcart_count));
		pictures = new BaseHomeViewPager(this, (ViewPagerExt) findViewById(R.id.goods_details_pager),
				(StateBar) findViewById(R.id.goods_details_indicator));
		// Shows the list image at once, so the pager is not empty before the details arrive.
		if (!isEmpty(imgUrl)) {
			pictures.setPictures(new String[] { imgUrl });
		}
		mSpec.setOnClickListener(this);
		mPresentSelect.setOnClickListener(this);
		mAddShopCart.setOnClickListener(this);
		mBuyNow.setOnClickListener(this);
		follow.setOnClickListener(this);
		shopCart.setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		requestDetails();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App app = (App) getApplication();
		// The cart count is only requested when logged in; otherwise the count display is given
		// null.
		if (AppPreferences.getInstance().isLoggedIn(this)) {
			ApiClient.getInstance().getCartCount(app);
		} else {
			goodsDetails.showShopCartCount(null);
		}
	}

	/**
	 * 秒杀活动按活动id（302）取详情，其余按商品id（1282，登录时带用户名，返回是否已关注）
	 */
	final void requestDetails() {
		showLoadingBar();
		App app = (App) getApplication();
		Map<String, String> params;
		String code;
		// Example: activityId 12 builds the activity-detail params and code "302"; activityId -1
		// builds the product params and code "1282".
		if (activityId > 0) {
			params = ApiClient.getInstance().getActivityDetail(activityId, app);
			code = "302";
		} else {
			params = ApiClient.getInstance().getProductInfoForUser(proId, null, app);
			code = "1282";
		}
		// The params are encoded and sent under the chosen code, and GoodsDetailsCallback receives
		// the reply.
		ServiceFactory.createService(Config.getInstance(app).getDOMAIN())
				.request(code, ParamsEncoder.encode(params)).enqueue(new GoodsDetailsCallback(this));
	}

	/**
	 * 详情到达：显示并记入浏览记录，再取评价和已选的赠品
	 */
	final void showDetails(GoodsDetailsBean bean) {
		detail = bean;
		goodsDetails.detail = bean;
		// articleId must be numeric, because Integer.parseInt throws otherwise; proId then follows
		// the product the server actually returned.
		proId = Integer.parseInt(bean.getArticleId());
		setCommonTitle(bean.getArticleTitle());
		mName.setText(bean.getArticleTitle());
		// bPrice is shown when it is present, and price only when bPrice is empty.
		mPrice.setText("¥" + (isEmpty(bean.getBPrice()) ? bean.getPrice() : bean.getBPrice()));
		// The gold line is hidden both when gold is empty and when it is the string "0".
		if (isEmpty(bean.getGold()) || "0".equals(bean.getGold())) {
			mGold.setVisibility(View.GONE);
		} else {
			mGold.setVisibility(View.VISIBLE);
			mGold.setText("消费金币:" + bean.getGold());
		}
		if (bean.getPicPath() != null && bean.getPicPath().length > 0) {
			pictures.setPictures(bean.getPicPath());
		}
		// The spec row is shown only when both specs and articleMap are non-empty, since
		// getSelectValue needs both of them.
		if (bean.getSpecs() != null && bean.getSpecs().size() > 0 && bean.getArticleMap() != null
				&& bean.getArticleMap().size() > 0) {
			mSpec.setVisibility(View.VISIBLE);
			mSpec.setText("已选择:" + getSelectValue());
		} else {
			mSpec.setVisibility(View.GONE);
		}
		showPresents();
		goodsDetails.updateFollowView();
		// 秒杀只能立即购买；未开始或已抢完时不能买
		if (bean.getActivityId() > 0) {
			mAddShopCart.setVisibility(View.GONE);
			// Only state 0 enables the button; any other state disables it and greys its
			// background.
			mBuyNow.setEnabled(bean.getState() == 0);
			mBuyNow.setBackgroundResource(bean.getState() == 0 ? R.color.f43e66 : R.color.c1c1c1);
		} else {
			mAddShopCart.setVisibility(View.VISIBLE);
		}
		// Skipped when opened from the browse history, so viewing a record does not re-order that
		// list.
		if (!fromBrowseRecord) {
			saveBrowseRecord(bean);
		}
		mCommentList.removeAllViews();
		App app = (App) getApplication();
		ApiClient.getInstance().getProductReviews(bean.getArticleId(), "1", app);
		// Passes the simple class name, which is the same key FrameBaseActivity registers this
		// screen's handler under.
		ApiClient.getInstance().getGoodsDetailsPresent(getClass().getSimpleName(), app);
	}

	/**
	 * 浏览记录：最近看的在最前，同一商品只留一条
	 */
	@SuppressWarnings("unchecked")
	private void saveBrowseRecord(GoodsDetailsBean bean) {
		// Loads the cached history; null, meaning nothing is saved yet, starts an empty list.
		ArrayList<GoodsDetailsBean> list = BeanCache.load(ArrayList.class, GoodsDetailsBean.class);
		if (list == null) {
			list = new ArrayList<GoodsDetailsBean>();
		}
		// Walks backwards so each removal does not shift the indexes still to be checked.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (bean.getArticleId().equals(list.get(i).getArticleId())) {
				list.remove(i);
			}
		}
		// Example: with the history [A, B, C], viewing B gives [B, A, C].
		list.add(0, bean);
		BeanCache.put(list, GoodsDetailsBean.class);
	}

	/**
	 * 当前商品的规格值id组合（articleMap 里值为当前商品的 key）
	 */
	String getSelectIds() {
		// Returns the first key whose value equals proId, or "" when none does. Example: with
		// {"3,7": 1001, "3,8": 1002} and proId 1002 the result is "3,8".
		for (Map.Entry<String, Integer> entry : detail.getArticleMap().entrySet()) {
			if (entry.getValue() == proId) {
				return entry.getKey();
			}
		}
		return "";
	}

	/**
	 * 当前商品的规格值名称，用 / 分隔
	 */
	String getSelectValue() {
		// Id i is matched only against the values of spec i. Example: "3,8" with a first spec
		// holding 3 = Red and a second holding 8 = L gives "Red/L". An empty id string matches
		// nothing and gives "".
		String[] ids = getSelectIds().split(",");
		String value = "";
		for (int i = 0; i < detail.getSpecs().size() && i < ids.length; i++) {
			for (SpecBean.SpecValue specValue : detail.getSpecs().get(i).getSpecValue()) {
				if (ids[i].equals(specValue.getSpecValueId() + "")) {
					value += (value.length() > 0 ? "/" : "") + specValue.getSpecValueName();
				}
			}
		}
		return value;
	}

	final void showPresents() {
		mPresentList.removeAllViews();
		// The articles of every present group are gathered into one list, and the gift block is
		// hidden when there are none.
		ArrayList<ArticleBean> articles = new ArrayList<ArticleBean>();
		if (detail.getPresents() != null) {
			for (GoodsDetailsBean.PresentBean present : detail.getPresents()) {
				if (present.getArticles() != null) {
					articles.addAll(present.getArticles());
				}
			}
		}
		if (articles.size() == 0) {
			mPresentLayout.setVisibility(View.GONE);
			return;
		}
		mPresentLayout.setVisibility(View.VISIBLE);
		GoodsPresentAdapter adapter = new GoodsPresentAdapter(articles, this);
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, mPresentList);
			// The check mark is hidden because the gift is picked on GoodsPresentActivity, not in
			// this list.
			view.findViewById(R.id.gift_check).setVisibility(View.GONE);
			mPresentList.addView(view);
		}
		showPresentSelect(articles);
	}

	/**
	 * 显示选中的赠品名称
	 */
	private void showPresentSelect(ArrayList<ArticleBean> articles) {
		String name = "";
		for (ArticleBean article : articles) {
			// With no break, the last article whose present id matches supplies the name.
			if (article.getPresentId() == presentId) {
				name = article.getPresentName();
			}
		}
		mPresentSelect.setText("请选择赠品" + (name.length() > 0 ? ":" + name : ""));
	}

	final void showComments(GoodsCommentListBean bean) {
		// Rows are only ever added here; showDetails empties the list before each new review
		// request.
		if (bean == null || bean.getRemarks() == null) {
			return;
		}
		GoodsCommentAdapter adapter = new GoodsCommentAdapter(bean.getRemarks(), this);
		for (int i = 0; i < adapter.getCount(); i++) {
			mCommentList.addView(adapter.getView(i, null, mCommentList));
		}
	}

	@Override
	public void onClick(View v) {
		// All clicks are ignored until the first details have arrived, because every branch reads
		// detail.
		if (detail == null) {
			return;
		}
		Intent intent;
		switch (v.getId()) {
			case R.id.goods_details_spec:
				intent = new Intent(this, GoodsTypeActivity.class);
				intent.putExtra("goodsDetails", detail);
				// Uses the first detail picture, and the list image passed in when there are no
				// pictures.
				intent.putExtra("imageUrl", detail.getPicPath() != null && detail.getPicPath().length > 0
						? detail.getPicPath()[0] : imgUrl);
				intent.putExtra("selectValue", getSelectValue());
				intent.putExtra("selectIds", getSelectIds());
				startActivityForResult(intent, REQUEST_SPEC);
				break;
			case R.id.goods_details_present_select:
				intent = new Intent(this, GoodsPresentActivity.class);
				intent.putExtra("goodsDetails", detail);
				// Example: presentId 55 is sent as "55,", and no selection is sent as "".
				intent.putExtra("itemId", presentId == -1 ? "" : presentId + ",");
				startActivityForResult(intent, REQUEST_PRESENT);
				break;
			case R.id.goods_details_follow:
				if (checkLogin()) {
					goodsDetails.follow();
				}
				break;
			case R.id.goods_details_shopcart:
				startActivity(new Intent(this, CanGoBackShopCartActivity.class), true);
				break;
			case R.id.goods_details_add_shopcart:
				buyNow = false;
				addShopCart();
				break;
			case R.id.goods_details_buy_now:
				// Seckill and group-buy goods go straight to checkout; other goods are added to
				// the cart first, with buyNow set.
				if (detail.getActivityId() > 0 || detail.getGroupBuyId() > 0) {
					toBalance();
				} else {
					buyNow = true;
					addShopCart();
				}
				break;
		}
	}

	/**
	 * 加入购物车（806），带选中的赠品
	 */
	private void addShopCart() {
		// Both login checks must pass; either one failing stops the request before any dialog or
		// button change.
		if (!checkLogin()
				|| !LoginHelper.checkLogin(getContext(), UserInfoPreferences.getUserInfo(getContext()))) {
			return;
		}
		showLoadingDialog();
		// Made unclickable while the request is pending, so repeated taps send nothing more.
		mAddShopCart.setClickable(false);
		// The present goes as a bracketed list, for example 55 becomes "[55]"; the quantity is
		// always 1.
		ApiClient.getInstance().addPresent(UserInfoPreferences.getUserInfo(getContext()).getUserId(),
				detail.getArticleId(), presentId == -1 ? "[]" : "[" + presentId + "]", 1, (App) getApplication());
	}

	/**
	 * 秒杀 / 团购直接结算
	 */
	private void toBalance() {
		Intent intent = new Intent(this, BalanceActivity.class);
		// Seckill is chosen whenever activityId is above 0; otherwise the group-buy id and the
		// group quantity are sent.
		boolean seckill = detail.getActivityId() > 0;
		intent.putExtra(seckill ? "fromSeckill" : "fromGroupBuy", true);
		intent.putExtra("activityId", seckill ? detail.getActivityId() : detail.getGroupBuyId());
		// An empty gold value is sent as "0".
		intent.putExtra("goldCount", isEmpty(detail.getGold()) ? "0" : detail.getGold());
		intent.putExtra("ids", detail.getArticleId());
		intent.putExtra("isGlobal", detail.getIsGlobal() == 1);
		if (!seckill) {
			intent.putExtra("counts", detail.getGroupNum());
		}
		startActivity(intent, true);
	}

	/**
	 * 立即购买：购物车里的这一行去结算
	 */
	final void toBalance(CartItem cartItem) {
		// Wraps the single cart row in a list and checks out as if coming from the cart.
		ArrayList<CartItem> productList = new ArrayList<CartItem>();
		productList.add(cartItem);
		Intent intent = new Intent(this, BalanceActivity.class);
		intent.putExtra("productList", productList);
		intent.putExtra("ids", cartItem.getId() + "");
		intent.putExtra("fromShopCart", true);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled screens and replies without data change nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_SPEC) {
			// 换了规格：按新商品id重新取详情
			proId = data.getIntExtra("proId", proId);
			// The seckill context and the chosen gift are dropped because both belonged to the
			// previous product.
			activityId = -1;
			presentId = -1;
			requestDetails();
		} else if (requestCode == REQUEST_PRESENT) {
			// A missing extra clears the selection back to -1 before the gift block is redrawn.
			presentId = data.getIntExtra("presentId", -1);
			showPresents();
		}
	}
}
