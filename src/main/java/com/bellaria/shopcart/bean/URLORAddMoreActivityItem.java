/*
 * Shows one cart activity block whose header links to adding more items or to the activity's other
 * products, with no present section. getItemView inflates the shared cart item layout and binds
 * its widgets into a NormalItemHolder. initData then fills the header, hides the present title and
 * rebuilds the product rows from that same holder. The holder is the state these methods share, so
 * infalteHolder must run on it before initData. A tap on the header link opens a web page when the
 * activity has an app URL, and the activity detail screen otherwise.
 */
package com.bellaria.shopcart.bean;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.HomeWebviewActivity;
import com.bellaria.activity.MoreDetailActivity;
import com.bellaria.fragment.ShopCartFragment;
import com.bellaria.shopcart.holder.ItemHolder;
import com.bellaria.shopcart.holder.normal.NormalItemHolder;

import java.util.ArrayList;

/**
 * 购物车活动项：去凑单、查看其他活动商品（有链接时打开网页，否则进入活动详情）
 */
public class URLORAddMoreActivityItem extends ActivityItem {

	/**
	 * Builds this variant from an existing ActivityItem by carrying over the thirteen values set
	 * below through their setters; only these values are taken from the source.
	 */
	public URLORAddMoreActivityItem(ActivityItem activityItem) {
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
		// attachToRoot is false, so the parent is used only for layout params and the caller must
		// add the returned view itself.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.shopcart_item, v,false);
		infalteHolder(holder,view);
		// Storing the holder as the tag lets a caller get the bound widgets back from the view
		// without another findViewById pass.
		view.setTag(holder);
		return  view;
	};

	@Override
	public void infalteHolder(ItemHolder holder,View view) {
		// The cast requires a NormalItemHolder; any other holder type throws ClassCastException
		// here.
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
		// getPresentView is not called, so selected presents are never listed for this variant.
		getHeaderView(item,holder,shopCartFragment.getThisContext());
		getPresentTitleView(item,holder,shopCartFragment.getThisContext());
		getCartItemView(item,holder,shopCartFragment);
	}

	/**
	 * 获取赠品
	 * @param item
	 * @param holder
	 * @param activity
	 */
	@Override
	public void getPresentView(ActivityItem item,ItemHolder holder,Activity activity){
	}

	/**
	 * 查看/重新换购赠品标题
	 * @param item
	 * @param holder
	 * @param activity
	 */
	@Override
	public void getPresentTitleView(ActivityItem item,ItemHolder holder,final Activity activity){
		NormalItemHolder tempHolder = (NormalItemHolder) holder;
		//不显示"查看换购"
		tempHolder.addTextView.setVisibility(View.GONE);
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
		// A reused view would otherwise keep the rows from its previous binding on top of the new
		// ones.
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
				// A null or empty URL falls through to the detail screen, which gets the id, type
				// and title instead of a link.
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

}
