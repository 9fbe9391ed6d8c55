/*
 * Renders a cart activity group whose header offers only a link to more of the activity's
 * products, with no state text and no present rows. The constructor takes over an existing
 * ActivityItem's data. getItemView inflates the row and binds its views into a NormalItemHolder,
 * and initData then fills the header, hides the present title and rebuilds the product list.
 * Because initData uses the holder's view fields, the holder must first pass through
 * infalteHolder.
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

public class OnlyURLActivityItem extends ActivityItem{

	
	/**
	 * Carries the given item's activity data over field by field, so the same activity can be
	 * drawn with this subclass's rendering.
	 */
	public OnlyURLActivityItem(ActivityItem item){
		setActivityId(item.getActivityId());
		setActivityImg(item.getActivityImg());
		setActivity(item.getActivity());
		setCartItems(item.getCartItems());
		setDescription(item.getDescription());
		setPresents(item.getPresents());
		setState(item.getState());
		setStateDescription(item.getStateDescription());
		setDiffPrice(item.getDiffPrice());
		setFavourableMoney(item.getFavourableMoney());
		setActivityType(item.getActivityType());
		setActivityAppUrl(item.getActivityAppUrl());
		setActivityTitle(item.getActivityTitle());
	}
	
	@Override
	public View getItemView(ItemHolder holder, Activity activity,
			ViewGroup viewGroup) {
		// Passing viewGroup with attachToRoot false gives the row its layout params without adding
		// it, leaving the caller to attach it.
		View view = LayoutInflater.from(activity).inflate(R.layout.shopcart_item, viewGroup,false);
		infalteHolder(holder, view);
		// Keeping the holder as the tag lets a reused row view be bound again without another
		// findViewById pass.
		view.setTag(holder);
		return view;
	}

	@Override
	public void infalteHolder(ItemHolder holder, View view) {
		// The holder must be a NormalItemHolder; any other ItemHolder type fails with
		// ClassCastException.
		NormalItemHolder itemHolder = (NormalItemHolder) holder;
		itemHolder.activityLayout = (RelativeLayout) view
				.findViewById(R.id.shopcart_item_activity);
		itemHolder.activityNameView = (TextView) view
				.findViewById(R.id.shopcart_item_activityname);
		itemHolder.describeView = (TextView) view
				.findViewById(R.id.shopcart_item_activity_describe);
		itemHolder.rightTextView = (TextView) view
				.findViewById(R.id.shopcart_item_activity_state_describe);
		itemHolder.urlView = (TextView) view
				.findViewById(R.id.shopcart_item_activity_url);
		itemHolder.addTextView = (TextView) view
				.findViewById(R.id.shopcart_item_add_text);
		itemHolder.productsLayout = (LinearLayout) view
				.findViewById(R.id.shopcart_item_products);
	}

	@Override
	public void getHeaderView(final ActivityItem item, ItemHolder holder, final Activity activity) {
		NormalItemHolder itemHolder = (NormalItemHolder) holder;
		itemHolder.activityLayout.setVisibility(View.VISIBLE);
		itemHolder.activityNameView.setText(item.getActivity());
		itemHolder.describeView.setText(item.getDescription());
		// The state text is hidden and the link text is shown in its place.
		itemHolder.rightTextView.setVisibility(View.GONE);
		itemHolder.urlView.setVisibility(View.VISIBLE);
		itemHolder.urlView.setText("查看其他活动商品>");
		itemHolder.urlView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// open the app URL in a web view if present, otherwise show the activity's product list
				if(item.getActivityAppUrl()!=null&&!item.getActivityAppUrl().equals("")){
	                Intent intent = new Intent();
	                intent.putExtra("title", item.getActivityTitle());
	                intent.putExtra("clickImageUrl", item.getActivityAppUrl());
	                intent.setClass(activity,
	                        HomeWebviewActivity.class);
	                activity.startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.putExtra("objId", item.getActivityId());
					intent.putExtra("type", item.getActivityType());
					intent.putExtra("title", item.getActivityTitle());
					intent.setClass(activity, MoreDetailActivity.class);
					activity.startActivity(intent);
				}
			
			}
		});
		
	}

	@Override
	public void getPresentTitleView(ActivityItem item, ItemHolder holder, Activity activity) {
		NormalItemHolder itemHolder = (NormalItemHolder) holder;
		// The add text is hidden, and getPresentView draws nothing, so this group never shows
		// present rows.
		itemHolder.addTextView.setVisibility(View.GONE);
	}

	@Override
	public void getPresentView(ActivityItem item, ItemHolder holder, Activity activity) {
		
	}
	
	@Override
	public void getCartItemView(ActivityItem item, ItemHolder holder, ShopCartFragment activity){
		NormalItemHolder itemholder = (NormalItemHolder) holder;
		// Clearing first keeps a reused holder from keeping the rows of the item it showed before.
		itemholder.productsLayout.removeAllViews();
		ArrayList<CartItem> cartItems = CartItem.handCartItem(item);
		for (int i = 0; i < cartItems.size(); i++) {
			CartItem cartItem = cartItems.get(i);
			View itemView = cartItem.getItemView(cartItem, itemholder, activity);
			itemholder.productsLayout.addView(itemView);
			// A separator goes only between rows, so three cart items give three rows and two
			// lines.
			if(i<cartItems.size()-1){
				LinearLayout view = (LinearLayout) LayoutInflater.from(activity.getThisContext()).inflate(R.layout.shopcart_main_line, null);
				itemholder.productsLayout.addView(view);
			}
		}
	}

	@Override
	public void initData(ActivityItem item, ItemHolder holder, ShopCartFragment activity) {
		// The header and the present title take the Activity from the fragment, while the cart
		// rows take the fragment itself.
		getHeaderView(item, holder, activity.getThisContext());
		getPresentTitleView(item, holder, activity.getThisContext());
		getCartItemView(item, holder, activity);
	}

}
