/*
 * Lets the user pick one item from a grid: either an add-on-price item for a promotion
 * (activityItem) or a gift for a cart line (cartItem), both passed in the intent. The grid shows
 * only purchasable items, and selectedId, which setArticleSelected updates, marks the chosen one.
 * The confirm button sends the choice to ApiClient or closes the screen; tapping the other area
 * just closes it.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.NewGoodsAddPriceBuyAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.shopcart.bean.ActivityItem;
import com.bellaria.shopcart.bean.CartItem;
import com.bellaria.shopcart.bean.PresentItem;
import com.util.LoginHelper;

import java.util.ArrayList;

public class NewGoodsPresentActivity extends BaseActivity {

    private TextView mTitle;
    private LinearLayout mOtherLayout;
    private Button mConfirmButton;
    GridView mGiftList;
    public ActivityItem activityItem;
    public CartItem cartItem;

    /**
     * 需要选中的ID
     */
    public String selectedId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so they are set before any view setup the base
        // class starts.
        if (getIntent() != null) {
            activityItem = (ActivityItem) getIntent().getSerializableExtra("activityItem");
            selectedId = getIntent().getStringExtra("selectedId");
            cartItem = (CartItem) getIntent().getSerializableExtra("cartItem");
        }
        mHandler = new NewGoodsPresentHandler(this,this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        setContentView(R.layout.goods_add_price_gift_popwin);
        mTitle = (TextView) findViewById(R.id.gift_pop_title);
        mConfirmButton = (Button) findViewById(R.id.gift_pop_confirm);
        mConfirmButton.setOnClickListener(this);
        mOtherLayout = (LinearLayout) findViewById(R.id.gift_pop_other);
        mOtherLayout.setOnClickListener(this);
        mGiftList = (GridView) findViewById(R.id.gift_list);
        mGiftList.setNumColumns(3);
        if (activityItem != null) {
            mTitle.setText("请选择加价选购商品");
            if (activityItem != null && activityItem.getPresents().size() > 0) {
                getItems(activityItem.getPresents());
                // The adapter receives the filtered list, the preselected id, the grid and a flag
                // that is true when the promotion's state is 1.
                mGiftList.setAdapter(new NewGoodsAddPriceBuyAdapter(getItems(activityItem.getPresents()), getContext(), selectedId, mGiftList, activityItem.getState() == 1));
            }
        }
        // Checked after the promotion branch, so if both items were passed, the gift title and
        // adapter replace the promotion's.
        if (cartItem != null) {
            mTitle.setText("请选择赠品");
            if (cartItem != null && cartItem.getGifts().size() > 0) {
                mGiftList.setAdapter(new NewGoodsAddPriceBuyAdapter(getItems(cartItem.getGifts()), getContext(), selectedId, mGiftList, cartItem.getIsSelect() == 1));
            }
        }
        // The runnable is queued on the grid's UI thread, so it runs after this method returns,
        // not during it.
        mGiftList.post(new GiftListLayoutRunnable(this));
    }

    /**
     * Returns a new list that keeps, in their order, only the items whose isCanBuy is nonzero; the
     * input list is not changed, and an empty input gives an empty list.
     */
    private ArrayList<PresentItem> getItems(ArrayList<PresentItem> items) {
        ArrayList<PresentItem> goodsItems = new ArrayList<PresentItem>();
        for (PresentItem item : items) {
            if (item.getIsCanBuy() != 0) {
                goodsItems.add(item);
            }
        }
        return goodsItems;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_pop_other:
                finish();
                break;
            case R.id.gift_pop_confirm:
                if (cartItem != null) {
                    // For a selectable gift line with a chosen id and a logged-in user, the id is
                    // sent wrapped in brackets, so "12" becomes "[12]"; without an id or a login
                    // nothing happens and the screen stays open.
                    if (cartItem.getIsSelect() == 1) {
                        App app = (App) getApplication();

                        if (selectedId != null && LoginHelper.checkLogin(getContext(),UserInfoPreferences.getUserInfo(getContext()))) {
                            ApiClient.getInstance().selectPresent(UserInfoPreferences.getUserInfo(getContext()).getUserId(), cartItem.getId() + "", 1, "[" + selectedId + "]", app);
                        }
                    } else {
                        // The gift line is not selectable, so there is nothing to save and the
                        // screen just closes.
                        finish();
                    }
                }

                // Runs independently of the gift block above, so both requests can go out if both
                // items were passed.
                if (activityItem != null) {
                    if (activityItem.getState() == 1) {
                        // With a chosen id, the promotion choice is sent with flag 1.
                        if (selectedId != null) {
                            App app = (App) getApplication();

                            if (LoginHelper.checkLogin(getContext(),UserInfoPreferences.getUserInfo(getContext()))) {
                                ApiClient.getInstance().selectActivityPresent(UserInfoPreferences.getUserInfo(getContext()).getUserId(), activityItem.getActivityId() + "",
                                        "[" + selectedId + "]", 1, app);
                            }
                        } else {
                            // With no chosen id, look for a present already marked selected; if
                            // one exists, an empty list is sent with flag 0, otherwise there is
                            // nothing to clear and the screen closes.
                            String tmpId = null;
                            for (int i = 0; i < activityItem.getPresents().size(); i++) {
                                if (activityItem.getPresents().get(i).getIsSelect()==1) {
                                    tmpId=activityItem.getPresents().get(i).getId()+"";
                                    break;
                                }
                            }
                            if (tmpId!=null) {
                                App app = (App) getApplication();
                                if (LoginHelper.checkLogin(getContext(),UserInfoPreferences.getUserInfo(getContext()))) {
                                    ApiClient.getInstance().selectActivityPresent(UserInfoPreferences.getUserInfo(getContext()).getUserId(), activityItem.getActivityId() + "", "[]",
                                            0, app);
                                }
                            }else {
                                finish();
                            }
                        }
                    } else {
                        // A promotion state other than 1 just closes the screen.
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 选中的商品ID
     * @param id
     */
    public void setArticleSelected(String id) {
        // For a gift line a null id keeps the current choice, so a gift cannot be deselected; for
        // a promotion a null id clears selectedId, which makes confirm take the clearing path.
        if(cartItem!=null){
            if (id == null) {
                id = selectedId;
            }
        }

        selectedId = id;
    }
}
