/*
 * Shows one cart activity block with the same header link as the plain variant, plus a present
 * section: a title button and the selected presents listed under the cart rows. getItemView
 * inflates the layout and binds the holder, and initData then fills the header, the present title,
 * the cart rows and the presents, in that order. The order matters because getCartItemView clears
 * productsLayout and getPresentView only appends to it, so presents added earlier would be wiped.
 * selectPresent finds the first selected present; its id chooses the title label and is passed to
 * the present screen.
 */
package com.bellaria.shopcart.bean;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.HomeWebviewActivity;
import com.bellaria.activity.MoreDetailActivity;
import com.bellaria.activity.NewGoodsPresentActivity;
import com.bellaria.fragment.ShopCartFragment;
import com.bellaria.shopcart.holder.ItemHolder;
import com.bellaria.shopcart.holder.normal.NormalItemHolder;
import com.bellaria.util.SpannableBuilder;
import com.bellaria.util.WebLinkUtils;

import java.util.ArrayList;

/**
 * 购物车活动项：去凑单、查看其他活动商品，并显示换购赠品（选择换购|重新换购|查看换购）
 */
public class URLORAddMorePresentActivityItem extends ActivityItem {

	/**
	 * Carries over the same thirteen values from the source item as the plain variant, through the
	 * setters below.
	 */
	public URLORAddMorePresentActivityItem(ActivityItem activityItem) {
		this.setActivityId(activityItem.getActivityId());
		this.setActivityImg(activityItem.getActivityImg());
		this.setActivity(activityItem.getActivity());
		this.setCartItems(activityItem.getCartItems());
		this.setDescription(activityItem.getDescription());
		this.setPresents(activityItem.getPresents());
		this.setState(activityItem.getState());
		this.setStateDescription(activityItem.getStateDescription());
		this.setDiffPrice(activityItem.getDiffPrice());
		this.setFavourableMoney(activityItem.getFavourableMoney());
		this.setActivityType(activityItem.getActivityType());
		this.setActivityAppUrl(activityItem.getActivityAppUrl());
		this.setActivityTitle(activityItem.getActivityTitle());
	}

	@Override
	public View getItemView(ItemHolder holder,Activity activity,ViewGroup v){
		// attachToRoot is false; the caller adds the returned view to its parent.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.shopcart_item, v,false);
		infalteHolder(holder,view);
		view.setTag(holder);
		return  view;
	};

	@Override
	public void infalteHolder(ItemHolder holder,View view) {
		// The holder must be a NormalItemHolder, or the cast throws.
		NormalItemHolder tempHolder = (NormalItemHolder) holder;
		tempHolder.activityLayout = (RelativeLayout) view.findViewById(
				R.id.shopcart_item_activity);
		tempHolder.activityNameView = (TextView) view.findViewById(
				R.id.shopcart_item_activityname);
		tempHolder.describeView = (TextView) view.findViewById(R.id.shopcart_item_activity_describe);
		tempHolder.rightTextView = (TextView) view.findViewById(
				R.id.shopcart_item_activity_state_describe);
		tempHolder.urlView = (TextView) view.findViewById(R.id.shopcart_item_activity_url);
		tempHolder.addTextView = (TextView) view.findViewById(
				R.id.shopcart_item_add_text);
		tempHolder.productsLayout = (LinearLayout) view.findViewById(
				R.id.shopcart_item_products);
	}

	@Override
	public void initData(ActivityItem item,ItemHolder holder,ShopCartFragment shopCartFragment) {
		getHeaderView(item,holder,shopCartFragment.getThisContext());
		getPresentTitleView(item,holder,shopCartFragment.getThisContext());
		getCartItemView(item,holder,shopCartFragment);
		//获取赠品
		getPresentView(item,holder,shopCartFragment.getThisContext());
	}

	/**
	 * 获取赠品
	 * @param item
	 * @param holder
	 * @param activity
	 */
	@Override
	public void getPresentView(ActivityItem item,ItemHolder holder,final Activity activity){
		final NormalItemHolder tempHolder = (NormalItemHolder) holder;
		//循环添加获得的赠品
		for (int j = 0; j < item.getPresents().size(); j++) {
			final PresentItem presentItem = item.getPresents().get(j);
			// Any nonzero isSelect counts as shown here, while selectPresent treats only the value
			// 1 as selected, so a present with isSelect 2 is listed but not passed on as the
			// selected id.
			if (presentItem.getIsSelect() != 0) //只显示已选中的赠品
			{
				LinearLayout ll = (LinearLayout) LayoutInflater.from(activity).inflate(
						R.layout.order_item_present, null);
				ImageView image = (ImageView) ll.findViewById(R.id.order_item_present_image);
				ImageView icon = (ImageView) ll.findViewById(R.id.order_item_present_icon);
				TextView name = (TextView) ll.findViewById(R.id.order_item_present_title);
				TextView price = (TextView) ll.findViewById(R.id.order_item_present_price);
				TextView count = (TextView) ll.findViewById(R.id.order_item_present_count);
				TextView selectPresent = (TextView) ll.findViewById(R.id.order_item_present_select_present);
				//商品图片
				showImage(image, presentItem.getImage(), activity);
				//商品价格
				price.setText("¥" + presentItem.getPrice());
				//商品名称
				if (!WebLinkUtils.isEmpty(presentItem.getRulePrefix()) && WebLinkUtils.isEmpty(presentItem.getRuleSuffix())) {//仅前缀
					// Prefix only: the text is prefix + title, and the call gets the prefix length
					// and the title length, e.g. a 2-char prefix and a 3-char title pass 2 and 3.
					SpannableBuilder spb = new SpannableBuilder(presentItem.getRulePrefix() + presentItem.getTitle());
					spb.setHighlightColor(activity, presentItem.getRulePrefix().length(), presentItem.getTitle().length(), R.color.f43e66);
					name.setText(spb.buildSpannable());
				} else if (!WebLinkUtils.isEmpty(presentItem.getRulePrefix()) && !WebLinkUtils.isEmpty(presentItem.getRuleSuffix())) {//前缀和后缀
					SpannableBuilder spb = new SpannableBuilder(presentItem.getRulePrefix() + presentItem.getTitle() + presentItem.getRuleSuffix());
					// Both parts: the text is prefix + title + suffix, and the call gets all three
					// lengths in that order.
					spb.setBackgroundColor(activity, presentItem.getRulePrefix().length(), presentItem.getTitle().length(), presentItem.getRuleSuffix().length(), R.color.f43e66);
					name.setText(spb.buildSpannable());
				} else if (WebLinkUtils.isEmpty(presentItem.getRulePrefix()) && !WebLinkUtils.isEmpty(presentItem.getRuleSuffix())) {//仅后缀
					SpannableBuilder spb = new SpannableBuilder(presentItem.getTitle() + presentItem.getRuleSuffix());
					// Suffix only: the text is title + suffix, but the suffix length is passed
					// before the title length.
					spb.setLinkColor(activity, presentItem.getRuleSuffix().length(), presentItem.getTitle().length(), R.color.f43e66);
					name.setText(spb.buildSpannable());
				} else {
					// Reached when both prefix and suffix are empty, so the title is shown plain.
					name.setText(presentItem.getTitle());
				}
				//赠品数量
				count.setText("X" + presentItem.getCount());
				//不显示“选择换购”按钮
				selectPresent.setVisibility(View.GONE);
				//换购标识
				icon.setImageResource(R.drawable.shopcart_addprice_icon);
				//点击赠品，跳转到商品详情
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// Only the present's id and image URL are sent to the goods detail screen.
						intent.putExtra("proId", presentItem.getId());
						intent.putExtra("imgUrl", presentItem.getImage());
						intent.setClass(activity, GoodsDetailsActivity.class);
						activity.startActivity(intent);
					}
				});
				// Present rows get no separator lines, unlike the cart rows.
				tempHolder.productsLayout.addView(ll);
			}
		}
	}

	/**
	 * 查看/重新换购赠品标题
	 * @param item
	 * @param holder
	 * @param activity
	 */
	@Override
	public void getPresentTitleView(final ActivityItem item,ItemHolder holder,final Activity activity){
		NormalItemHolder tempHolder = (NormalItemHolder) holder;
		tempHolder.addTextView.setVisibility(View.VISIBLE);
		// Computed once at bind time and captured by the click listener, so a tap sends the id as
		// it was when the view was bound.
		final String selected = selectPresent(item);
		if (!"".equals(getStateDescription().trim())) {

		}
		//赠品换购：1、选择换购；2、重新换购；3、查看换购
		if (item.getState() == 0) {//状态0：查看换购
			tempHolder.addTextView.setText("查看换购");
		} else if (item.getState() == 1 && selected == null)//状态1且未选赠品：选择换购
		{
			tempHolder.addTextView.setText("选择换购");
		} else
		//选择重新换购
		{
			//"重新换购"
			tempHolder.addTextView.setText("重新换购");
		}
		tempHolder.addTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						NewGoodsPresentActivity.class);
				// The whole item travels in the Intent, and selectedId is null when no present has
				// isSelect 1.
				intent.putExtra("activityItem", item);
				intent.putExtra("selectedId", selected);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 购物车中的商品
	 * @param item
	 * @param holder
	 * @param shopCartFragment
	 */
	@Override
	public void getCartItemView(ActivityItem item,ItemHolder holder,ShopCartFragment shopCartFragment) {
		NormalItemHolder tempHolder = (NormalItemHolder) holder;
		// Clearing first keeps a reused view from showing rows from its previous binding. It is
		// also why getPresentView must run after this method.
		tempHolder.productsLayout.removeAllViews();//删除所有view 防止购物车数据改变复用view
		ArrayList<CartItem> cartItems = CartItem.handCartItem(item);//构建购物车商品
		for (int i = 0; i < cartItems.size(); i++) {
			CartItem cartItem = cartItems.get(i);
			//获取内容view
			View v = cartItem.getItemView(cartItem,tempHolder,shopCartFragment);
			tempHolder.productsLayout.addView(v);
			//添加下划线
			if(i<cartItems.size()-1){
				LinearLayout ll = (LinearLayout) LayoutInflater.from(shopCartFragment.getThisContext()).inflate(
						R.layout.shopcart_main_line, null);
				tempHolder.productsLayout.addView(ll);
			}
		}
	}

	@Override
	public void getHeaderView(final ActivityItem item,ItemHolder holder,
							  final Activity activity) {
		NormalItemHolder tempHolder = (NormalItemHolder) holder;
		tempHolder.activityLayout.setVisibility(View.VISIBLE);
		tempHolder.activityNameView.setText(item.getActivity());
		//活动描述
		tempHolder.describeView.setText(item.getDescription());
		//右上角文字
		tempHolder.rightTextView.setVisibility(View.GONE);
		tempHolder.urlView.setVisibility(View.VISIBLE);
		//状态0：去凑单
		if (item.getState() == 0) {
			tempHolder.urlView.setText("去凑单>");
		} else if (item.getState() == 1) {//状态1：查看其他活动商品
			tempHolder.urlView.setText("查看其他活动商品>");
		}
		tempHolder.urlView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty app URL sends the user to the activity detail screen with the
				// id, type and title.
				if (item.getActivityAppUrl() != null && !item.getActivityAppUrl().equals("")) {
					Intent intent = new Intent();
					intent.putExtra("title", item.getActivityTitle());
					intent.putExtra("clickImageUrl", item.getActivityAppUrl());
					intent.setClass(activity, HomeWebviewActivity.class);
					activity.startActivity(intent);
				} else {
					//无链接时跳转到活动详情界面
					Intent intent = new Intent();
					intent.putExtra("objId", item.getActivityId());
					intent.putExtra("type",item.getActivityType());
					intent.putExtra("title",item.getActivityTitle());
					intent.setClass(activity, MoreDetailActivity.class);
					activity.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Returns the id, as a String, of the first present whose isSelect is exactly 1, or null if
	 * none matches or the list is empty; e.g. flags [0, 1, 1] give the second present's id.
	 */
	private String selectPresent(ActivityItem activityItem) {
		String selected = null;
		for (int i = 0; i < activityItem.getPresents().size(); i++) {//查看是否有选中的赠品
			if (activityItem.getPresents().get(i).getIsSelect() == 1) {//赠品是否选中标志位：1 已选中
				// Concatenating with an empty string turns the id into text whatever its type;
				// break keeps the first match.
				selected = activityItem.getPresents().get(i).getId() + "";
				break;
			}
		}
		return selected;
	}
}
