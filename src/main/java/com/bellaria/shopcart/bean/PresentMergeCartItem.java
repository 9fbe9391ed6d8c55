/*
 * Builds the shopping-cart row for one product together with the gifts merged under it. The
 * constructor copies a fixed set of properties from another CartItem. getItemView inflates and
 * fills the product row, then appends the view built by getPresentView, which stacks one row for
 * each gift whose isSelect is 1. Every count, remove and select action goes through ApiClient
 * (removePresent or selectPresent) and then calls shopCartFragment.showDialog. No handler here
 * changes the item's own count locally; the count box is reset from item.getCount() when it loses
 * focus.
 */
package com.bellaria.shopcart.bean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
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
import com.bellaria.activity.NewGoodsPresentActivity;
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

/**
 * 合并显示赠品的购物车条目
 */
public class PresentMergeCartItem extends CartItem {

    /**
     * Copies exactly the sixteen properties set below from origin, so any other state origin
     * carries is not taken over.
     */
    public PresentMergeCartItem(CartItem origin) {
        this.setCount(origin.getCount());
        this.setGifts(origin.getGifts());
        this.setGold(origin.getGold());
        this.setId(origin.getId());
        this.setImage(origin.getImage());
        this.setIsPush(origin.getIsPush());
        this.setIsSelect(origin.getIsSelect());
        this.setPoint(origin.getPoint());
        this.setPrice(origin.getPrice());
        this.setTitle(origin.getTitle());
        this.setCanBuyAmount(origin.getCanBuyAmount());
        this.setIsCanBuy(origin.getIsCanBuy());
        this.setRulePrefix(origin.getRulePrefix());
        this.setRuleSuffix(origin.getRuleSuffix());
        this.setCommissionValue(origin.getCommissionValue());
        this.setRightIcon(origin.getRightIcon());

    }

    /**
     * Works from the item parameter rather than from this. It returns a vertical container holding
     * the product row first and the gift rows after it.
     */
    @Override
    protected View getItemView(final CartItem item, ItemHolder holder,
            final ShopCartFragment shopCartFragment) {
        // The outer vertical container lets the product row and its gift rows be returned as one
        // view.
        LinearLayout convertView1 = new LinearLayout(shopCartFragment.getThisContext());
        convertView1.setOrientation(LinearLayout.VERTICAL);

        LinearLayout convertView = (LinearLayout) LayoutInflater.from(
                shopCartFragment.getThisContext()).inflate(R.layout.order_item_main,null);

        ImageView isSelectImageView = (ImageView) convertView
                .findViewById(R.id.order_item_main_shopcart_select);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.order_item_main_image);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.order_item_main_image_right);
        ImageButton subamountButton = (ImageButton) convertView
                .findViewById(R.id.order_item_main_count_sub);
        ImageButton addamountButton = (ImageButton) convertView
                .findViewById(R.id.order_item_main_count_add);
        final EditText numberTextView = (EditText) convertView
                .findViewById(R.id.order_item_main_count);
        // Each row is inflated from the same layout, so every count box starts with the same id. A
        // generated id keeps the boxes in different rows from sharing one.
        numberTextView.setId(generateViewId());
        ImageButton removeButton = (ImageButton) convertView
                .findViewById(R.id.order_item_main_remove);
        TextView isCanBuyTextView = (TextView) convertView
                .findViewById(R.id.order_item_main_cantbuy);
        TextView nameTextView = (TextView) convertView.findViewById(R.id.order_item_main_title);
        TextView priceTextView = (TextView) convertView.findViewById(R.id.order_item_main_price);
        TextView rewardTextView = (TextView) convertView
                .findViewById(R.id.order_item_main_commission);
        // 消费金币
        TextView tv_gold = (TextView) convertView.findViewById(R.id.order_item_main_gold);
        // The right-hand badge is hidden when its URL is empty or the literal null string.
        // Otherwise it is loaded with a loading placeholder.
        if (NullableStrings.isEmptyOrNullLiteral(item.getRightIcon())) {
            imgIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.loadUrlPlaceholderOnly(shopCartFragment.getThisContext(), item.getRightIcon(), imgIcon, R.drawable.pic_loading_96);
            imgIcon.setVisibility(View.VISIBLE);
        }
        showImage(imageView, item.getImage(), shopCartFragment.getThisContext());

        // Commission is shown only when all of these hold: user info exists, isDDMShop equals 2,
        // and the commission string is non-empty. The string is parsed with BigDecimal, which
        // throws on non-numeric text. A value of "0.00" hides the label, and "3.5" shows 佣金¥3.5.
        UserInfoBean userInfo = UserInfoPreferences.getUserInfo(shopCartFragment
                .getThisContext());
        if (userInfo != null && userInfo.getIsDDMShop() == 2
                && !NullableStrings.isEmptyOrNullLiteral(item.getCommissionValue())) {
            BigDecimal value = new BigDecimal(item.getCommissionValue());
            if (value.floatValue() > 0)
            {
                rewardTextView.setVisibility(View.VISIBLE);
                rewardTextView.setText("佣金\u00A5" + item.getCommissionValue());
            }
            else
            {
                rewardTextView.setVisibility(View.GONE);
            }
        } else {
            rewardTextView.setVisibility(View.GONE);
        }

        priceTextView.setText("\u00A5" + item.getPrice());
        // The title is styled in one of four ways, depending on which rule strings are present.
        // The text is always put together in the order prefix, title, suffix. The lengths of the
        // parts present are passed to SpannableBuilder so it can mark the spans, and the colour is
        // f43e66.
        if (WebLinkUtils.isEmpty(item.getRulePrefix())) {
            /*-
             * 如果第一个字段为空的情况下，看后一个字段  */
            if (WebLinkUtils.isEmpty(item.getRuleSuffix())) {
                nameTextView.setText(item.getTitle());
            } else {
                SpannableBuilder sb1 = new SpannableBuilder(item.getTitle()
                        + item.getRuleSuffix());
                sb1.setLinkColor(shopCartFragment.getThisContext(), item
                        .getRuleSuffix().length(), item.getTitle().length(),
                        R.color.f43e66);
                Spannable spannable = sb1.buildSpannable();
                nameTextView.setText(spannable);
            }
        } else {
            if (WebLinkUtils.isEmpty(item.getRuleSuffix())) {
            /*-
             * 前一个字段不为空，后一个字段为空的情况
             */
                SpannableBuilder sb1 = new SpannableBuilder(item.getRulePrefix()
                        + item.getTitle());
                sb1.setHighlightColor(shopCartFragment.getThisContext(), item
                        .getRulePrefix().length(), item.getTitle().length(),
                        R.color.f43e66);
                Spannable spannable = sb1.buildSpannable();
                nameTextView.setText(spannable);
            } else {
            /*-
             * 两个字段均不为空  */
                SpannableBuilder sb1 = new SpannableBuilder(item.getRulePrefix()
                        + item.getTitle() + item.getRuleSuffix());

                sb1.setBackgroundColor(shopCartFragment.getThisContext(), item
                                .getRulePrefix().length(), item.getTitle().length(),
                        item.getRuleSuffix().length(), R.color.f43e66);
                Spannable spannable = sb1.buildSpannable();
                nameTextView.setText(spannable);
            }
        }
        // The box shows the item's stored count, and the row also shows its gold cost.
        numberTextView.setText(item.getCount() + "");
        tv_gold.setText("消费金币:"+item.getGold());


        // An isSelect of 1 draws the checked icon, and any other value draws the unchecked one.
        if (item.getIsSelect() == 1) {
            isSelectImageView
                    .setBackgroundResource(R.drawable.icon_fragment_shopcart_single_select);
        } else {
            isSelectImageView
                    .setBackgroundResource(R.drawable.icon_fragment_shopcart_single_unselect);
        }
        // Off-shelf (isPush 0) is checked before out-of-stock (isCanBuy 0). An item that is both
        // shows only the off-shelf notice.
        if (item.getIsPush() == 0) {
            isCanBuyTextView.setVisibility(View.VISIBLE);
            isCanBuyTextView.setText("该商品已下架");
        } else if (item.getIsCanBuy() == 0) {
            isCanBuyTextView.setVisibility(View.VISIBLE);
            isCanBuyTextView.setText("该商品库存不足");
        } else {
            isCanBuyTextView.setVisibility(View.GONE);
        }

        // Tapping the product image opens the details screen with the product id and image URL as
        // extras.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("proId", item.getId());
                intent.putExtra("imgUrl", item.getImage());
                intent.setClass(shopCartFragment.getThisContext(), GoodsDetailsActivity.class);
                shopCartFragment.getThisContext().startActivity(intent);
            }
        });
        // The minus button first rejects off-shelf and out-of-stock items with a toast, in the
        // same order as the status label. It acts only when the count is above 1, so it never asks
        // for fewer than one. For example, a count of 3 sends 2 and a count of 1 does nothing.
        subamountButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.getIsPush() == 0) {
                    Toast.makeText(shopCartFragment.getThisContext(), "该商品已下架！",
                            Toast.LENGTH_SHORT).show();
                } else if (item.getIsCanBuy() == 0) {
                    Toast.makeText(shopCartFragment.getThisContext(), "库存不足！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    int oldCount = item.getCount();
                    if (oldCount > 1) {
                        // User info is read again here, after the login check passes, and its user
                        // id goes into the request. showDialog is called only once the request has
                        // been started.
                        if (LoginHelper.checkLogin(shopCartFragment.getThisContext(), UserInfoPreferences.getUserInfo(shopCartFragment.getThisContext()))) {
                            App app = (App) shopCartFragment.getThisContext().getApplication();
                            ApiClient.getInstance().removePresent(
                                    UserInfoPreferences.getUserInfo(shopCartFragment.getThisContext()).getUserId(),
                                    item.getId() + "", null, oldCount - 1,app);
                            shopCartFragment.showDialog();
                        }
                    }
                }

            }
        });
        // The plus button applies the same status checks. It then compares count+1 with
        // canBuyAmount. With a limit of 5, a count of 4 sends 5, and a count of 5 gives newCount 6
        // and the toast 最多只能买5件哦！.
        addamountButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.getIsPush() == 0) {
                    Toast.makeText(shopCartFragment.getThisContext(), "该商品已下架！",
                            Toast.LENGTH_SHORT).show();
                } else if (item.getIsCanBuy() == 0) {
                    Toast.makeText(shopCartFragment.getThisContext(), "库存不足！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    int oldCount = item.getCount();
                    int newCount = oldCount + 1;
                    if (newCount <= item.getCanBuyAmount()) {
                        if (LoginHelper.checkLogin(shopCartFragment.getThisContext(), UserInfoPreferences.getUserInfo(shopCartFragment.getThisContext()))) {
                            App app = (App) shopCartFragment.getThisContext().getApplication();
                            ApiClient.getInstance().removePresent(
                                    UserInfoPreferences.getUserInfo(shopCartFragment.getThisContext()).getUserId(),
                                    item.getId() + "", null, newCount,app);
                            shopCartFragment.showDialog();
                        }
                    } else {
                        Toast.makeText(shopCartFragment.getThisContext(),
                                "最多只能买" + item.getCanBuyAmount() + "件哦！",
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // The keyboard shows a Done action, and the listener below handles only that action.
        numberTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        numberTextView
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                        // An empty box or a value of 0 restores the stored count, so zero is never
                        // sent from here. new Integer throws NumberFormatException for text that
                        // is not a plain int, including values above Integer.MAX_VALUE.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            String numTem = numberTextView.getText().toString();
                            if (numTem.length() == 0) {
                                numberTextView.setText(item.getCount() + "");
                            } else {
                                int amount = new Integer(numTem);
                                if (amount == 0) {
                                    numberTextView.setText(item.getCount() + "");
                                } else {
                                    if (item.getIsPush() == 0) {
                                        Toast.makeText(
                                                shopCartFragment.getThisContext(),
                                                "该商品已下架！", Toast.LENGTH_SHORT)
                                                .show();
                                    } else if (item.getIsCanBuy() == 0) {
                                        Toast.makeText(
                                                shopCartFragment.getThisContext(),
                                                "库存不足！", Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        // Only a real change is sent. With a stored count of 2,
                                        // typing 4 sends 4 as the new absolute count, while typing
                                        // 2 gives t equal to 0 and sends nothing.
                                        int t = amount
                                                - Integer.valueOf(item.getCount());
                                        if (t != 0) {
                                            if (LoginHelper.checkLogin(shopCartFragment.getThisContext(), UserInfoPreferences.getUserInfo(shopCartFragment.getThisContext()))) {
                                                App app = (App) shopCartFragment.getThisContext().getApplication();
                                                ApiClient.getInstance().removePresent(
                                                        UserInfoPreferences.getUserInfo(shopCartFragment.getThisContext()).getUserId(),
                                                        item.getId() + "", null, amount,app);
                                                shopCartFragment.showDialog();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Returning false leaves the action unconsumed, so the editor's default
                        // Done handling still runs.
                        return false;
                    }
                });
        // A one-element array lets the anonymous watcher store the previous text, because a
        // captured local variable cannot be reassigned.
        final String[] beforeNUm = new String[1];
        numberTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                // Keeps the text from before each edit so afterTextChanged can tell real changes
                // apart.
                beforeNUm[0] = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps typed values at canBuyAmount but sends nothing. BigDecimal is used so that
                // very long digit strings still compare without overflow. With a limit of 5,
                // typing 9 shows the toast and sets the text to 5.
                String afterNum = numberTextView.getText().toString();
                {
                    if (afterNum.length() > 0) {
                        if (!beforeNUm[0].equals(afterNum)) {
                            BigDecimal amount = new BigDecimal(afterNum);
                            if (amount.compareTo(BigDecimal.valueOf(item.getCanBuyAmount())) > 0) {
                                Toast.makeText(
                                        shopCartFragment.getThisContext(),
                                        "最多只能买" + item.getCanBuyAmount() + "件哦！",
                                        Toast.LENGTH_SHORT).show();
                                // This setText fires the watcher again with "9" before and "5"
                                // after. Because 5 is not greater than 5, the capping stops after
                                // one round.
                                numberTextView.setText(item.getCanBuyAmount() + "");
                            }
                        }
                    }
                }
            }
        });
        numberTextView
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On losing focus the box goes back to the stored count. An edit that was
                        // never confirmed with Done, including a capped value, is dropped.
                        if (!hasFocus) {
                            numberTextView.setText(item.getCount() + "");
                        }
                    }
                });
        // Removal asks for confirmation first. The positive button sends a count of 0 through
        // removePresent, and the negative button does nothing beyond closing the dialog.
        removeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 弹出确认对话框
                new AlertDialog.Builder(shopCartFragment.getThisContext())
                        .setTitle("确认删除？")
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                    }
                                })
                        .setPositiveButton("确认",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        if (LoginHelper.checkLogin(shopCartFragment.getThisContext(), UserInfoPreferences.getUserInfo(shopCartFragment.getThisContext()))) {
                                            App app = (App) shopCartFragment.getThisContext().getApplication();
                                            ApiClient.getInstance().removePresent(
                                                    UserInfoPreferences.getUserInfo(shopCartFragment.getThisContext()).getUserId(),
                                                    item.getId() + "", null, 0,app);
                                            shopCartFragment.showDialog();
                                        }

                                    }
                                }).create().show();

            }
        });
        // Toggles selection on the server. It sends 0 when the item is selected and 1 otherwise,
        // after the same off-shelf, stock and login checks as the count buttons. The icon itself
        // is not changed here.
        isSelectImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.getIsPush() == 0) {
                    Toast.makeText(shopCartFragment.getThisContext(), "该商品已下架！",
                            Toast.LENGTH_SHORT).show();
                } else if (item.getIsCanBuy() == 0) {
                    Toast.makeText(shopCartFragment.getThisContext(), "库存不足！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (LoginHelper.checkLogin(shopCartFragment.getThisContext(), UserInfoPreferences.getUserInfo(shopCartFragment.getThisContext()))) {
                        if (item.getIsSelect() == 1) {
                            App app = (App) shopCartFragment.getThisContext().getApplication();
                            ApiClient.getInstance().selectPresent(
                                    UserInfoPreferences.getUserInfo(shopCartFragment.getThisContext())
                                            .getUserId(), item.getId() + "", 0, null,app);

                        } else {
                            App app = (App) shopCartFragment.getThisContext().getApplication();
                            ApiClient.getInstance().selectPresent(
                                    UserInfoPreferences.getUserInfo(shopCartFragment.getThisContext())
                                            .getUserId(), item.getId() + "", 1, null,app);
                        }
                        shopCartFragment.showDialog();
                    }
                }
            }
        });
        // The product row is added before the gift block, so gifts appear beneath their product.
        convertView1.addView(convertView);
        convertView1.addView(getPresentView(item, holder, shopCartFragment.getThisContext()));
        return convertView1;
    }

    /**
     * Builds a vertical list with one row for each gift whose isSelect is 1, and skips every other
     * gift. If no gift is selected, an empty container is returned.
     */
    @Override protected View getPresentView(final CartItem item, ItemHolder holder, final Activity activity) {
        LinearLayout convertView1 = new LinearLayout(activity);
        convertView1.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < item.getGifts().size(); i++) {

            final PresentItem present = item.getGifts().get(i);
            if (present.getIsSelect() != 1) {
                continue;
            } else {
                LinearLayout convertView = (LinearLayout) LayoutInflater.from(activity).inflate
                        (R.layout.order_item_present, null);

                ImageView presentImageView = (ImageView) convertView.findViewById(R.id.order_item_present_image);
                TextView presentNameTextView = (TextView) convertView.findViewById(R.id.order_item_present_title);
                TextView presentPriceTextView = (TextView) convertView.findViewById(R.id.order_item_present_price);
                TextView presentNumberTextView =
                        (TextView) convertView.findViewById(R.id.order_item_present_count);
                TextView giftEditTextView =
                        (TextView) convertView.findViewById(R.id.order_item_present_select_present);
                // Each gift row shows its image, price and styled title in the same way as the
                // product row. The same four prefix/suffix cases and the same colour are used.
                showImage(presentImageView, present.getImage(), activity);
                presentPriceTextView.setText("\u00A5" + present.getPrice());
                if (WebLinkUtils.isEmpty(present.getRulePrefix())) {
                    if (WebLinkUtils.isEmpty(present.getRuleSuffix())) {
                        presentNameTextView.setText(present.getTitle());
                    } else {
                        SpannableBuilder sb1 = new SpannableBuilder(present.getTitle()
                                + present.getRuleSuffix());
                        sb1.setLinkColor(activity, present.getRuleSuffix().length(),
                                present.getTitle().length(), R.color.f43e66);
                        Spannable spannable = sb1.buildSpannable();
                        presentNameTextView.setText(spannable);
                    }
                } else {
                    if (WebLinkUtils.isEmpty(present.getRuleSuffix())) {
			/*-
			 * 前一个字段不为空，后一个字段为空的情况
		     */
                        SpannableBuilder sb1 = new SpannableBuilder(present.getRulePrefix()
                                + present.getTitle());
                        sb1.setHighlightColor(activity, present.getRulePrefix().length(),
                                present.getTitle().length(), R.color.f43e66);
                        Spannable spannable = sb1.buildSpannable();
                        presentNameTextView.setText(spannable);
                    } else {
			/*-
		     * 两个字段均不为空  */
                        SpannableBuilder sb1 = new SpannableBuilder(present.getRulePrefix()
                                + present.getTitle() + present.getRuleSuffix());

                        sb1.setBackgroundColor(activity, present.getRulePrefix().length(),
                                present.getTitle().length(), present.getRuleSuffix().length(),
                                R.color.f43e66);
                        Spannable spannable = sb1.buildSpannable();
                        presentNameTextView.setText(spannable);
                    }
                }


                // The gift count is shown with an X in front, for example X2.
                presentNumberTextView.setText("X" + present.getCount());

                // The change-gift button opens the gift picker with the whole cart item as an
                // extra. For putExtra to accept it, CartItem must be Serializable or Parcelable.
                // The gift currently shown is passed as selectedId, as a string.
                giftEditTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, NewGoodsPresentActivity.class);
                        intent.putExtra("cartItem", item);
                        intent.putExtra("selectedId", present.getId() + "");
                        activity.startActivity(intent);

                    }
                });

                // Tapping a gift image opens the details screen for that gift's own id, not the
                // parent product's.
                presentImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("proId", present.getId());
                        intent.putExtra("imgUrl", present.getImage());
                        intent.setClass(activity, GoodsDetailsActivity.class);
                        activity.startActivity(intent);
                    }
                });
                convertView1.addView(convertView);

            }
        }
        return convertView1;
    }
}
