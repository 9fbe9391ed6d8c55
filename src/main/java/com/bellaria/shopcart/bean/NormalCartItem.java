/*
 * Builds the shopping-cart row for an ordinary product: NormalCartItem copies an existing
 * CartItem's fields, then getItemView inflates the row, fills it from the item and attaches
 * listeners. Each quantity change, deletion or selection toggle first checks the item's push and
 * can-buy flags and the login, then sends the new state through ApiClient and calls
 * fragment.showDialog(). The displayed count is never committed locally; the field is reset to
 * item.getCount() on empty or zero input and when it loses focus.
 */
package com.bellaria.shopcart.bean;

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

public class NormalCartItem extends CartItem {

	/**
	 * Copies sixteen properties one by one from the source item, so any field added to CartItem
	 * stays unset here until a matching line is added.
	 */
	public NormalCartItem(CartItem item) {
		setCount(item.getCount());
		setGifts(item.getGifts());
		setGold(item.getGold());
		setId(item.getId());
		setImage(item.getImage());
		setIsPush(item.getIsPush());
		setIsSelect(item.getIsSelect());
		setPoint(item.getPoint());
		setPrice(item.getPrice());
		setTitle(item.getTitle());
		setCanBuyAmount(item.getCanBuyAmount());
		setIsCanBuy(item.getIsCanBuy());
		setRulePrefix(item.getRulePrefix());
		setRuleSuffix(item.getRuleSuffix());
		setCommissionValue(item.getCommissionValue());
		setRightIcon(item.getRightIcon());
	}

	@Override
	protected View getItemView(final CartItem  item, final ItemHolder itemHolder, final ShopCartFragment fragment) {
		LinearLayout linearlayout = new LinearLayout(fragment.getThisContext());
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		// 主体部分
		LinearLayout bodyView = (LinearLayout) LayoutInflater.from(fragment.getThisContext()).inflate(R.layout.order_item_main, null);

		final ImageView selectIcon		= (ImageView) bodyView.findViewById(R.id.order_item_main_shopcart_select);
		final ImageView imageView		= (ImageView) bodyView.findViewById(R.id.order_item_main_image);
		final ImageView imageView_right		= (ImageView) bodyView.findViewById(R.id.order_item_main_image_right);

		final ImageButton subButton		= (ImageButton) bodyView.findViewById(R.id.order_item_main_count_sub);
		final ImageButton addButton		= (ImageButton) bodyView.findViewById(R.id.order_item_main_count_add);
		final EditText countEdit		= (EditText) bodyView.findViewById(R.id.order_item_main_count);
		// Gives each row's count field its own generated id, so rows inflated from the same layout
		// do not share one.
		countEdit.setId(generateViewId());
		final ImageButton removeButton	= (ImageButton) bodyView.findViewById(R.id.order_item_main_remove);

		final TextView cantBuyText		= (TextView) bodyView.findViewById(R.id.order_item_main_cantbuy);
		final TextView titleText		= (TextView) bodyView.findViewById(R.id.order_item_main_title);
		final TextView priceText		= (TextView) bodyView.findViewById(R.id.order_item_main_price);
		TextView commissionTv = (TextView) bodyView.findViewById(R.id.order_item_main_commission);
		final TextView goldText		= (TextView) bodyView.findViewById(R.id.order_item_main_gold);

		// The right-hand badge is hidden when the URL is empty or a null literal; otherwise it is
		// loaded with a loading placeholder.
		if (NullableStrings.isEmptyOrNullLiteral(item.getRightIcon())){
			imageView_right.setVisibility(View.GONE);
		}else {
			ImageLoader.loadUrlPlaceholderOnly(fragment.getThisContext(), item.getRightIcon(), imageView_right, R.drawable.pic_loading_96);
			imageView_right.setVisibility(View.VISIBLE);
		}

		showImage(imageView, item.getImage(),fragment.getThisContext());
		UserInfoBean bean = UserInfoPreferences.getUserInfo(fragment.getThisContext());
		// Commission is shown only when the user is of shop type 2 and the value parses above
		// zero; for example "0.00" gives 0 and hides the text, and "3.5" shows it.
		if(bean != null && bean.getIsDDMShop()== 2 && !NullableStrings.isEmptyOrNullLiteral(item.getCommissionValue())) {
			if(new BigDecimal(item.getCommissionValue()).floatValue() > 0) {
				commissionTv.setVisibility(View.VISIBLE);
				commissionTv.setText("佣金¥" + item.getCommissionValue());
			} else {
				commissionTv.setVisibility(View.GONE);
			}
		}else {
			commissionTv.setVisibility(View.GONE);
		}

		priceText.setText("¥" + item.getPrice());

		// Picks one of four title layouts from which rule strings are present: prefix only, prefix
		// and suffix, suffix only, or plain title. The lengths passed tell SpannableBuilder where
		// each part starts and ends in the joined text.
		if(!WebLinkUtils.isEmpty(item.getRulePrefix()) && WebLinkUtils.isEmpty(item.getRuleSuffix()))
		{
			SpannableBuilder spannableBuilder = new  SpannableBuilder(item.getRulePrefix()+ item.getTitle());
			spannableBuilder.setHighlightColor(fragment.getThisContext(), item.getRulePrefix().length(), item.getTitle().length(), R.color.f43e66);
			titleText.setText(spannableBuilder.buildSpannable());
		}
		else if(!WebLinkUtils.isEmpty(item.getRulePrefix()) && !WebLinkUtils.isEmpty(item.getRuleSuffix()))
		{
			SpannableBuilder spannableBuilder = new SpannableBuilder(item.getRulePrefix()+ item.getTitle()+item.getRuleSuffix());
			spannableBuilder.setBackgroundColor(fragment.getThisContext(), item.getRulePrefix().length(), item.getTitle().length(), item.getRuleSuffix().length(), R.color.f43e66);
			titleText.setText(spannableBuilder.buildSpannable());
		}
		else if(WebLinkUtils.isEmpty(item.getRulePrefix()) && !WebLinkUtils.isEmpty(item.getRuleSuffix()))
		{
			SpannableBuilder spannableBuilder = new SpannableBuilder(item.getTitle()+item.getRuleSuffix());
			spannableBuilder.setLinkColor(fragment.getThisContext(), item.getRuleSuffix().length(), item.getTitle().length(), R.color.f43e66);
			titleText.setText(spannableBuilder.buildSpannable());
		}
		else
		{
			titleText.setText(item.getTitle());
		}
		countEdit.setText(item.getCount() + "");
		goldText.setText("消费金币:" + item.getGold());

		if (item.getIsSelect() == 1) {
			selectIcon.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_select);
		} else {
			selectIcon.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_unselect);
		}


		// The off-shelf message takes precedence over the out-of-stock one when both flags are 0.
		if(item.getIsPush() == 0 )
		{
			cantBuyText.setVisibility(View.VISIBLE);
			cantBuyText.setText("该商品已下架");
		}else if(item.getIsCanBuy() == 0 )
		{
			cantBuyText.setVisibility(View.VISIBLE);
			cantBuyText.setText("该商品库存不足");
		}else {
			cantBuyText.setVisibility(View.GONE);
		}


		// Tapping the image opens the goods detail screen, passing the product id and image URL as
		// extras.
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("proId", item.getId());
				intent.putExtra("imgUrl", item.getImage());
				intent.setClass(fragment.getThisContext(), GoodsDetailsActivity.class);
				fragment.getThisContext().startActivity(intent);
			}
		});

		// 数量减
		subButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(item.getIsPush() == 0)
				{
					Toast.makeText(fragment.getThisContext(), "该商品已下架！", Toast.LENGTH_SHORT).show();
					return;
				}
				if(item.getIsCanBuy() == 0)
				{
					Toast.makeText(fragment.getThisContext(), "库存不足！", Toast.LENGTH_SHORT).show();
					return;
				}
				int count = item.getCount();
				// Decrements only from 2 or more, so the quantity cannot drop below 1 here; with
				// count 3 the request sends 2.
				if(count > 1)
				{
					if (LoginHelper.checkLogin(fragment.getThisContext(), UserInfoPreferences.getUserInfo(fragment.getThisContext()))) {
						App application = (App) fragment.getThisContext().getApplication();
						ApiClient.getInstance().removePresent(UserInfoPreferences.getUserInfo(fragment.getThisContext()).getUserId(), item.getId() + "", null, count - 1, application);
						fragment.showDialog();
					}
				}
			}
		});
		// 数量加
		addButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(item.getIsPush() == 0)
				{
					Toast.makeText(fragment.getThisContext(), "该商品已下架！", Toast.LENGTH_SHORT).show();
					return;
				}
				if(item.getIsCanBuy() == 0)
				{
					Toast.makeText(fragment.getThisContext(), "库存不足！", Toast.LENGTH_SHORT).show();
					return;
				}
				int count = item.getCount();
				// The incremented value is checked against the purchase limit before sending; with
				// a limit of 5 and count 5, the value 6 shows the limit toast and stops.
				count++;
				if(count > item.getCanBuyAmount())
				{
					Toast.makeText(fragment.getThisContext(), "最多只能买" + item.getCanBuyAmount() + "件哦！", Toast.LENGTH_SHORT).show();
					return;
				}

				if (LoginHelper.checkLogin(fragment.getThisContext(), UserInfoPreferences.getUserInfo(fragment.getThisContext()))) {
					App application = (App) fragment.getThisContext().getApplication();
					// The same removePresent call serves as a quantity update, taking the target
					// count rather than a delta.
					ApiClient.getInstance().removePresent(UserInfoPreferences.getUserInfo(fragment.getThisContext()).getUserId(), item.getId() + "", null, count, application);
					fragment.showDialog();
				}
			}
		});

		countEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		countEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
				// Runs only for the Done action; empty or zero input restores the stored count
				// instead of sending anything.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String value = countEdit.getText().toString();
					if (value.length() == 0) {
						countEdit.setText(item.getCount() + "");
						return false;
					}
					Integer count = new Integer(value);
					if (count == 0) {
						countEdit.setText(item.getCount() + "");
						return false;
					}
					if(item.getIsPush() == 0)
					{
						Toast.makeText(fragment.getThisContext(), "该商品已下架！", Toast.LENGTH_SHORT).show();
						return false;
					}
					if(item.getIsCanBuy() == 0)
					{
						Toast.makeText(fragment.getThisContext(), "库存不足！", Toast.LENGTH_SHORT).show();
						return false;
					}

					// Sends a request only when the typed count differs from the stored one;
					// typing 3 when the count is already 3 does nothing.
					Integer value1 = count - Integer.valueOf(item.getCount());
					if (value1 != 0) {
						if (LoginHelper.checkLogin(fragment.getThisContext(), UserInfoPreferences.getUserInfo(fragment.getThisContext()))) {
							App application = (App) fragment.getThisContext().getApplication();
							ApiClient.getInstance().removePresent(UserInfoPreferences.getUserInfo(fragment.getThisContext()).getUserId(), item.getId() + "", null, count, application);
							fragment.showDialog();
						}
					}
				}
				// Returning false leaves the editor action to the default handling.
				return false;
			}
		});

		// One-element array so the anonymous watcher can keep the text seen before each change
		// across callbacks.
		final String[] beforeText = new String[1];
		countEdit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeText[0] = s.toString();
			}

			public void afterTextChanged(Editable s) {
				String value = countEdit.getText().toString();
				if (value.length() > 0) {
					// Skips the check when the text did not actually change, such as when the
					// field is set to the same value.
					if(!beforeText[0].equals(value))
					{
						// Clamps typed values above the purchase limit. With a limit of 10, typing
						// 12 shows the toast and sets the text to 10; that setText triggers the
						// watcher again, which sees 10 differ from 12 but not exceed 10, so it
						// stops.
						BigDecimal count = new BigDecimal(value);
						if(count.compareTo(BigDecimal.valueOf(item.getCanBuyAmount())) > 0)
						{
							Toast.makeText(fragment.getThisContext(), "最多只能买" + item.getCanBuyAmount() + "件哦！", Toast.LENGTH_SHORT).show();
							countEdit.setText(item.getCanBuyAmount() + "");
						}
					}
				}
			}
		});

		countEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Discards any uncommitted edit when focus leaves the field, showing the stored
				// count again.
				if (!hasFocus) {
					countEdit.setText(item.getCount() + "");
				}
			}
		});

		// 删除产品
		removeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getThisContext());
				builder.setTitle("确认删除？");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				// Deletion is a removePresent call with count 0, sent only after the confirmation
				// and a passed login check.
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						App application = (App) fragment.getThisContext().getApplication();
						// The login check uses the stored user info, and the user id for the
						// request is read again from preferences.
						if (LoginHelper.checkLogin(fragment.getThisContext(), UserInfoPreferences.getUserInfo(fragment.getThisContext()))) {
							ApiClient.getInstance().removePresent(UserInfoPreferences.getUserInfo(fragment.getThisContext()).getUserId(), item.getId() + "", null, 0, application);
							fragment.showDialog();
						}
					}
				});
				AlertDialog confirmDialog = builder.create();
				confirmDialog.show();
			}
		});

		selectIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(item.getIsPush() == 0)
				{
					Toast.makeText(fragment.getThisContext(), "该商品已下架！", Toast.LENGTH_SHORT).show();
					return;
				}
				if(item.getIsCanBuy() == 0)
				{
					Toast.makeText(fragment.getThisContext(), "库存不足！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (LoginHelper.checkLogin(fragment.getThisContext(), UserInfoPreferences.getUserInfo(fragment.getThisContext()))) {
					// Toggles selection by sending the opposite flag: 1 becomes 0 and anything
					// else becomes 1. The icon is not changed here; it is set from getIsSelect
					// when the row is built.
					if (item.getIsSelect() == 1) {
						App application = (App) fragment.getThisContext().getApplication();
						ApiClient.getInstance().selectPresent(UserInfoPreferences.getUserInfo(fragment.getThisContext()).getUserId(), item.getId() + "", 0, null, application);
					} else {
						App application = (App) fragment.getThisContext().getApplication();
						ApiClient.getInstance().selectPresent(UserInfoPreferences.getUserInfo(fragment.getThisContext()).getUserId(), item.getId() + "", 1, null, application);
					}
					fragment.showDialog();
				}
			}
		});

		// Only the body view is added, so the wrapper holds a single child.
		linearlayout.addView(bodyView);
		return linearlayout;
	}

}
