/*
 * Builds one shopping-cart row for a cart item and its gifts, and turns the row's controls into
 * server requests. The constructor copies another CartItem's fields into a new instance.
 * getItemView inflates the main row and fills it from the item passed in, not from this instance.
 * Its listeners for quantity, removal and selection each check the item's shelf and stock flags
 * and the login state, then call ApiClient and fragment.showDialog(). getPresentView then appends
 * a read-only row beneath for each selected gift.
 */
package com.bellaria.shopcart.bean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.fragment.ShopCartFragment;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.shopcart.holder.ItemHolder;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.SpannableBuilder;
import com.bellaria.util.WebLinkUtils;
import com.util.LoginHelper;
import com.util.image.ImageLoader;

import java.math.BigDecimal;

public class PresentCantMergeCartItem extends CartItem{

	/**
	 * Copies sixteen properties one by one through getters and setters, so a property added to
	 * CartItem later is not carried over unless a line is added here; the gifts list is passed on
	 * exactly as getGifts returns it.
	 */
	public PresentCantMergeCartItem(CartItem item){
		this.setCount(item.getCount());
		this.setGifts(item.getGifts());
		this.setGold(item.getGold());
		this.setId(item.getId());
		this.setImage(item.getImage());
		this.setIsPush(item.getIsPush());
		this.setIsSelect(item.getIsSelect());
		this.setPoint(item.getPoint());
		this.setPrice(item.getPrice());
		this.setTitle(item.getTitle());
		this.setCanBuyAmount(item.getCanBuyAmount());
		this.setIsCanBuy(item.getIsCanBuy());
		this.setRulePrefix(item.getRulePrefix());
		this.setRuleSuffix(item.getRuleSuffix());
		this.setCommissionValue(item.getCommissionValue());
		this.setRightIcon(item.getRightIcon());
	}
	
	/**
	 * Every value shown and every listener reads the item parameter rather than this instance, and
	 * each listener captures item and fragment for as long as the row exists.
	 */
	@Override
	protected View getItemView(final CartItem item, final ItemHolder holder, final ShopCartFragment fragment){

		// Vertical wrapper holding the inflated main row first and the gift rows second, so the
		// gifts always appear below the item.
		LinearLayout res = new LinearLayout(fragment.getThisContext());
		res.setOrientation(LinearLayout.VERTICAL);
		LinearLayout itemMain = (LinearLayout) LayoutInflater.from(fragment.getThisContext()).inflate(R.layout.order_item_main, null);
		ImageView select = (ImageView) itemMain.findViewById(R.id.order_item_main_shopcart_select);
		ImageView image = (ImageView) itemMain.findViewById(R.id.order_item_main_image);
		//添加已购买按钮
		ImageView rightImage = (ImageView) itemMain.findViewById(R.id.order_item_main_image_right);
		ImageButton sub = (ImageButton) itemMain.findViewById(R.id.order_item_main_count_sub);
		ImageButton add = (ImageButton) itemMain.findViewById(R.id.order_item_main_count_add);
		final EditText count = (EditText) itemMain.findViewById(R.id.order_item_main_count);
		// Gives the quantity field a freshly generated id, so rows inflated from the same layout
		// do not share one id for the EditText in a single view hierarchy.
		count.setId(generateViewId());
		ImageButton remove = (ImageButton) itemMain.findViewById(R.id.order_item_main_remove);
		TextView cantBuy = (TextView) itemMain.findViewById(R.id.order_item_main_cantbuy);
		TextView title = (TextView) itemMain.findViewById(R.id.order_item_main_title);
		TextView price = (TextView) itemMain.findViewById(R.id.order_item_main_price);
		//添加佣金显示
		TextView commission = (TextView) itemMain.findViewById(R.id.order_item_main_commission);
		TextView gold = (TextView) itemMain.findViewById(R.id.order_item_main_gold);
		//添加右上角已购图片logo配置
		if(NullableStrings.isEmptyOrNullLiteral(item.getRightIcon())){
			rightImage.setVisibility(View.GONE);
		}else{
			// The icon is loaded by URL with a loading placeholder, and only a non-empty value
			// that is not a null literal reaches this branch.
			ImageLoader.loadUrlPlaceholderOnly(fragment.getThisContext(), item.getRightIcon(), rightImage, R.drawable.pic_loading_96);
			rightImage.setVisibility(View.VISIBLE);
		}

		this.showImage(image, item.getImage(), fragment.getThisContext());

		//添加开关显示佣金KEY
		UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(fragment.getThisContext());
		// Commission shows only when stored user info exists, its getIsDDMShop() is 2 and the
		// value is non-empty. For example, "12.50" is positive and displays as 佣金¥12.50, while "0"
		// fails the check on the next line and the view is hidden.
		if(userInfoBean != null && userInfoBean.getIsDDMShop() == 2 && !NullableStrings.isEmptyOrNullLiteral(item.getCommissionValue())){
			BigDecimal value = new BigDecimal(item.getCommissionValue());
			if(value.floatValue() > 0){
				commission.setVisibility(View.VISIBLE);
				commission.setText("佣金"+"\u00a5"+item.getCommissionValue());
			}else{
				commission.setVisibility(View.GONE);
			}
		}else{
			commission.setVisibility(View.GONE);
		}

		price.setText("\u00a5"+item.getPrice());
		// The title is built in one of four ways from the rule prefix and suffix. The prefix
		// length, title length and suffix length are passed to SpannableBuilder as the span
		// bounds. For example, a prefix of 3 characters and a title of 10 characters give (3, 10)
		// in the prefix-only case.
		if(!WebLinkUtils.isEmpty(item.getRulePrefix()) && WebLinkUtils.isEmpty(item.getRuleSuffix())){
			//prefix and not suffix
			SpannableBuilder builder = new SpannableBuilder(item.getRulePrefix()+item.getTitle());
			builder.setHighlightColor(fragment.getThisContext(), item.getRulePrefix().length(), item.getTitle().length(), R.color.f43e66);
			title.setText(builder.buildSpannable());
		}else if(!WebLinkUtils.isEmpty(item.getRulePrefix()) && !WebLinkUtils.isEmpty(item.getRuleSuffix())){
			//prefix and suffix
			SpannableBuilder builder = new SpannableBuilder(item.getRulePrefix()+item.getTitle()+item.getRuleSuffix());
			builder.setBackgroundColor(fragment.getThisContext(), item.getRulePrefix().length(), item.getTitle().length(), item.getRuleSuffix().length(), R.color.f43e66);
			title.setText(builder.buildSpannable());
		}else if(WebLinkUtils.isEmpty(item.getRulePrefix()) && !WebLinkUtils.isEmpty(item.getRuleSuffix())){
			//not prefix and suffix
			SpannableBuilder builder = new SpannableBuilder(item.getTitle()+item.getRuleSuffix());
			builder.setLinkColor(fragment.getThisContext(), item.getRuleSuffix().length(), item.getTitle().length(), R.color.f43e66);
			title.setText(builder.buildSpannable());
		}else{
			//not both
			title.setText(item.getTitle());
		}
		count.setText(item.getCount()+"");
		gold.setText("消费金币:" + item.getGold());
		// Only a value of 1 counts as selected, and any other value shows the unselected icon.
		if(item.getIsSelect() == 1){
			select.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_select);
		}else{
			select.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_unselect);
		}
		// The off-shelf flag is checked before the stock flag, so an item that is both off the
		// shelf and out of stock shows only the off-shelf message.
		if(item.getIsPush() == 0){
			cantBuy.setVisibility(View.VISIBLE);
			cantBuy.setText("该商品已下架");
		}else{
			if(item.getIsCanBuy() == 0){
				cantBuy.setVisibility(View.VISIBLE);
				cantBuy.setText("该商品库存不足");
			}else{
				cantBuy.setVisibility(View.GONE);
			}
		}

		// Opens the goods details screen, passing the item id as proId and its image URL as
		// imgUrl.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("proId", item.getId());
				intent.putExtra("imgUrl", item.getImage());
				intent.setClass(fragment.getThisContext(), GoodsDetailsActivity.class);
				fragment.getThisContext().startActivity(intent);
			}
		});

		// Decrease follows a fixed order of guards: off shelf, then out of stock, then count above
		// 1, then login. It sends the target count, not a delta: a count of 3 sends 2. A count of
		// 1 does nothing, so this button never takes the quantity below 1.
		sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(item.getIsPush() == 0){
					Toast.makeText(fragment.getThisContext(), "该商品已下架！", Toast.LENGTH_SHORT).show();
				}else{
					if(item.getIsCanBuy() == 0){
						Toast.makeText(fragment.getThisContext(), "库存不足！", Toast.LENGTH_SHORT).show();
					}else{
						int number = item.getCount();
						if(number > 1){
							if(LoginHelper.checkLogin(fragment.getThisContext(), UserInfoPreferences.getUserInfo(fragment.getThisContext()))){
								App app = (App)fragment.getThisContext().getApplication();
								ApiClient.getInstance().removePresent(
										UserInfoPreferences.getUserInfo(fragment.getThisContext()).getUserId(), 
										item.getId()+"", null, 
										number-1, app);
								fragment.showDialog();
							}
						}
					}
				}
			}
		});
		// Increase compares count + 1 with getCanBuyAmount(). With a limit of 5, a count of 5
		// gives 6 and only a toast. A count of 4 sends 5 through removePresent, the same call the
		// decrease, edit and delete paths use.
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(item.getIsPush() == 0){
					Toast.makeText(fragment.getThisContext(), "该商品已下架！", Toast.LENGTH_SHORT).show();
				}else{
					if(item.getIsCanBuy() == 0){
						Toast.makeText(fragment.getThisContext(), "库存不足！", Toast.LENGTH_SHORT).show();
					}else{
						int number = item.getCount()+1;
						if(number > item.getCanBuyAmount()){
							Toast.makeText(fragment.getThisContext(), "最多只能买"+item.getCanBuyAmount()+"件哦！", Toast.LENGTH_SHORT).show();
						}else{
							if(LoginHelper.checkLogin(fragment.getThisContext(), UserInfoPreferences.getUserInfo(fragment.getThisContext()))){
								App app = (App)fragment.getThisContext().getApplication();
								ApiClient.getInstance().removePresent(
										UserInfoPreferences.getUserInfo(fragment.getThisContext()).getUserId(), 
										item.getId()+"", null, 
										number, app);
								fragment.showDialog();
							}
						}
					}
				}
			}
		});

		// The Done key commits a typed quantity. An empty field or 0 puts back the item's current
		// count. A value equal to the current count sends nothing. Returning false leaves the key
		// event to the default editor handling.
		count.setImeOptions(EditorInfo.IME_ACTION_DONE);
		count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE){
					String temp = count.getText().toString();
					if(temp.length() == 0){
						count.setText(item.getCount()+"");
					}else{
						// Only a different, non-zero value that passes the shelf, stock and login
						// checks is sent as the new absolute count.
						int tempInt = new Integer(temp);
						if(tempInt == 0){
							count.setText(item.getCount()+"");
						}else{
							if(item.getIsPush() == 0){
								Toast.makeText(fragment.getThisContext(), "该商品已下架！", Toast.LENGTH_SHORT).show();
							}else{
								if(item.getIsCanBuy() == 0){
									Toast.makeText(fragment.getThisContext(), "库存不足！", Toast.LENGTH_SHORT).show();
								}else{
									if((tempInt-(new Integer(item.getCount())))!=0){
										if(LoginHelper.checkLogin(fragment.getThisContext(), UserInfoPreferences.getUserInfo(fragment.getThisContext()))){
											App app = (App)fragment.getThisContext().getApplication();
											ApiClient.getInstance().removePresent(
													UserInfoPreferences.getUserInfo(fragment.getThisContext()).getUserId(), 
													item.getId()+"", null, 
													tempInt, app);
											fragment.showDialog();
										}
									}
								}
							}
						}
					}
				}
				return false;
			}
		});
		// A one-element array lets the anonymous watcher keep the text from before each edit,
		// since a local variable captured there must be effectively final.
		final String[] beforeText = new String[1];
		count.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeText[0] = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = count.getText().toString();
				if(temp.length() > 0){
					// Skipping unchanged text stops the clamp below from running again on a no-op
					// change. With a limit of 5, typing 8 shows a toast and sets "5". The
					// re-entered watcher then sees "8" change to "5", and since 5 is not above 5
					// it stops there.
					if(!beforeText[0].equals(temp)){
						int tempInt = new Integer(temp);
						if(tempInt > item.getCanBuyAmount()){
							Toast.makeText(fragment.getThisContext(), "最多只能买"+item.getCanBuyAmount()+"件哦！", Toast.LENGTH_SHORT).show();
							count.setText(item.getCanBuyAmount()+"");
						}
					}
				}
			}
		});
		// On focus loss the field shows the item's stored count again, so a number typed without
		// pressing Done is dropped and nothing is sent.
		count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					count.setText(item.getCount()+"");
				}
			}
		});

		// Deletion asks for confirmation first. The cancel button does nothing, and confirm sends
		// removePresent with count 0 after the login check.
		remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getThisContext()).setTitle("确认删除？");
				alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
					}
				});
				alert.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if(LoginHelper.checkLogin(fragment.getThisContext(), UserInfoPreferences.getUserInfo(fragment.getThisContext()))){
							App app = (App)fragment.getThisContext().getApplication();
							ApiClient.getInstance().removePresent(
									UserInfoPreferences.getUserInfo(fragment.getThisContext()).getUserId(), 
									item.getId()+"", null, 0, app);
							fragment.showDialog();
						}
					}
				});
				alert.create().show();
			}
		});

		// Selection toggles by sending the opposite state: 0 when the item is currently selected
		// and 1 otherwise. It uses the same shelf, stock and login guards as the quantity buttons.
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(item.getIsPush() == 0){
					Toast.makeText(fragment.getThisContext(), "该商品已下架！", Toast.LENGTH_SHORT).show();
				}else{
					if(item.getIsCanBuy() == 0){
						Toast.makeText(fragment.getThisContext(), "库存不足！", Toast.LENGTH_SHORT).show();
					}else{
						if(LoginHelper.checkLogin(fragment.getThisContext(), UserInfoPreferences.getUserInfo(fragment.getThisContext()))){
							if(item.getIsSelect() == 1){
								App app = (App)fragment.getThisContext().getApplication();
								ApiClient.getInstance().selectPresent(
										UserInfoPreferences.getUserInfo(fragment.getThisContext()).getUserId(), 
										item.getId()+"", 0, null, app);
							}else{
								App app = (App)fragment.getThisContext().getApplication();
								ApiClient.getInstance().selectPresent(
										UserInfoPreferences.getUserInfo(fragment.getThisContext()).getUserId(), 
										item.getId()+"", 1, null, app);
							}
							fragment.showDialog();
						}
					}
				}
			}
		});

		// The gift rows are built from the fragment's context, cast by the parameter type to the
		// Activity that getPresentView expects.
		res.addView(itemMain);
		res.addView(getPresentView(item, holder, fragment.getThisContext()));

		return res;
	}

	/**
	 * Only gifts whose isSelect is 1 get a row, so an empty gift list or one with no selected
	 * gifts returns an empty container. Each row shows image, price, title with the same prefix
	 * and suffix rules, and "X" followed by the gift count.
	 */
	@Override
	protected View getPresentView(final CartItem item ,ItemHolder holder, final Activity activity){

		LinearLayout res = new LinearLayout(activity);
		res.setOrientation(LinearLayout.VERTICAL);
		for(int i=0; i<item.getGifts().size(); i++){
			final PresentItem present = item.getGifts().get(i);
			if(present.getIsSelect() == 1){
				LinearLayout presentMain = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.order_item_present, null);
				ImageView image = (ImageView) presentMain.findViewById(R.id.order_item_present_image);
				TextView title = (TextView) presentMain.findViewById(R.id.order_item_present_title);
				TextView price = (TextView) presentMain.findViewById(R.id.order_item_present_price);
				TextView count = (TextView) presentMain.findViewById(R.id.order_item_present_count);
				TextView selectPresent = (TextView) presentMain.findViewById(R.id.order_item_present_select_present);

				this.showImage(image, present.getImage(), activity);
				price.setText("\u00a5"+present.getPrice());
				if(!WebLinkUtils.isEmpty(present.getRulePrefix()) && WebLinkUtils.isEmpty(present.getRuleSuffix())){
					//prefix and not suffix
					SpannableBuilder builder = new SpannableBuilder(present.getRulePrefix()+present.getTitle());
					builder.setHighlightColor(activity, present.getRulePrefix().length(), present.getTitle().length(), R.color.f43e66);
					title.setText(builder.buildSpannable());
				}else if(!WebLinkUtils.isEmpty(present.getRulePrefix()) && !WebLinkUtils.isEmpty(present.getRuleSuffix())){
					//prefix and suffix
					SpannableBuilder builder = new SpannableBuilder(present.getRulePrefix()+present.getTitle()+present.getRuleSuffix());
					builder.setBackgroundColor(activity, present.getRulePrefix().length(), present.getTitle().length(), present.getRuleSuffix().length(), R.color.f43e66);
					title.setText(builder.buildSpannable());
				}else if(WebLinkUtils.isEmpty(present.getRulePrefix()) && !WebLinkUtils.isEmpty(present.getRuleSuffix())){
					//not prefix and suffix
					SpannableBuilder builder = new SpannableBuilder(present.getTitle()+present.getRuleSuffix());
					builder.setLinkColor(activity, present.getRuleSuffix().length(), present.getTitle().length(), R.color.f43e66);
					title.setText(builder.buildSpannable());
				}else{
					//not both
					title.setText(present.getTitle());
				}
				count.setText("X"+present.getCount());
				// The gift-selection control in this layout is always hidden here, so these gift
				// rows cannot be changed from this view.
				selectPresent.setVisibility(View.GONE);
				// Tapping a gift image opens the same details screen with the gift's own id and
				// image URL.
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("proId", present.getId());
						intent.putExtra("imgUrl", present.getImage());
						intent.setClass(activity, GoodsDetailsActivity.class);
						activity.startActivity(intent);
					}
				});

				res.addView(presentMain);
			}
		}
		return res;
	}
}
