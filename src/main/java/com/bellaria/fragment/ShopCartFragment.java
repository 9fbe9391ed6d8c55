/*
 * Shows the logged-in user's cart as merchant and promotion blocks, with select-all, totals and a
 * checkout button. Each resume registers mHandler with HandlerManager under the class's simple
 * name, shows a progress dialog and starts a cart request through ApiClient.
 * ShopCartMessageHandler treats messages 805, 807 and 808 as cart responses. A successful response
 * replaces cartBean and rebuilds activityItems and their views in handleActivity. It then refills
 * selecteds in handSelect; checkout and the select-all state both read that list. The send flag
 * lets the handler change the screen only between onResume and onPause.
 */
package com.bellaria.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.CategoryActivity;
import com.bellaria.activity.HandlerManager;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.api.ApiClient;
import com.bellaria.order.activity.BalanceActivity;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.shopcart.bean.ActivityItem;
import com.bellaria.shopcart.bean.CartBean;
import com.bellaria.shopcart.bean.CartItem;
import com.bellaria.shopcart.bean.NormalActivityItem;
import com.bellaria.shopcart.bean.OnlyURLActivityItem;
import com.bellaria.shopcart.bean.PartnerItem;
import com.bellaria.shopcart.bean.URLORAddMoreActivityItem;
import com.bellaria.shopcart.bean.URLORAddMorePresentActivityItem;
import com.bellaria.shopcart.holder.normal.NormalItemHolder;
import com.bellaria.util.NumberUtil;
import com.umeng.analytics.MobclickAgent;
import com.util.LoginHelper;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShopCartFragment extends BaseFragment implements View.OnClickListener {

    private View             view;
    private LinearLayout     mActivitys;
    /**
     * One wrapper per promotion block currently shown, in display order; cleared and refilled on
     * every successful response.
     */
    private ArrayList<ActivityItem> activityItems = new ArrayList<>();
    private CartBean         cartBean;
    private TextView         mTotalPrice, mRealPrice;
    public ProgressDialog    progressDialog;
    private Button           mPay;
    private View             mLine, mBottomLayout; // 中间的横线
    private View             mCartEmpty, mCartTitle;
    private ImageView        mSelectAll;
    private TextView         mDisCount;

    /**
     * True only while resumed; when it is false the handler still dismisses the dialog but leaves
     * the cart views alone.
     */
    private boolean          send;
    /**
     * Items whose select, push and can-buy flags are all 1, collected by handSelect; checkout
     * sends this list and its ids.
     */
    public ArrayList<CartItem> selecteds = new ArrayList<>();
    /**
     * Stays true when no arguments are given, but a Bundle without the key yields false from
     * getBoolean and hides the title.
     */
    private boolean          isShowTitleBar = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            isShowTitleBar = getArguments()
                    .getBoolean("isShowTitleBar");
        }
        // Built from this fragment before super.onCreate; onResume registers it so cart responses
        // reach this instance.
        mHandler = new ShopCartMessageHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated and wired once; later calls return the same view, and the handler, not this
        // method, fills in the cart content.
        if (view == null) {
            view = inflater.inflate(R.layout.shoppingcart_new, container, false);
            mActivitys = (LinearLayout) view.findViewById(R.id.shopcart_activitys);
            mTotalPrice = (TextView) view.findViewById(R.id.order_total_price);
            mRealPrice = (TextView) view.findViewById(R.id.order_real_price);
            mPay = (Button) view.findViewById(R.id.order_pay);
            mPay.setOnClickListener(this);
            mBottomLayout = view.findViewById(R.id.bottom);
            mCartEmpty = view.findViewById(R.id.cart_empty_layout);
            mCartTitle = view.findViewById(R.id.shopcart_fragment_title);
            view.findViewById(R.id.cart_to_shop).setOnClickListener(this);

            mLine = view.findViewById(R.id.shoppingcart_new_split_line);
            mSelectAll = (ImageView) view.findViewById(R.id.shopcart_select_all);
            mDisCount = (TextView) view.findViewById(R.id.order_discount);
            mSelectAll.setOnClickListener(this);

            if (isShowTitleBar) {
                mCartTitle.setVisibility(View.VISIBLE);
            } else {
                mCartTitle.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Appends to selecteds without clearing it, so callers must clear it first, as the handler
     * does. A selected item whose getIsPush or getIsCanBuy is not 1 stays out of checkout.
     */
    protected void handSelect(ArrayList<ActivityItem> act) {
        for (int i = 0; i < act.size(); i++) {
            ActivityItem activityItem = act.get(i);
            for (int m = 0; m < activityItem.getCartItems().size(); m++) {
                CartItem item = activityItem.getCartItems().get(m);
                // 商品选中、已上架且可购买
                if (item.getIsSelect() == 1 && item.getIsPush() == 1
                        && item.getIsCanBuy() == 1) {
                    selecteds.add(item);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume under the key "ShopCartFragment".
        HandlerManager.registerHandler(getClass().getSimpleName(), mHandler);
        send = true;
        // Without a valid login no dialog is shown and no request is made, so the screen keeps
        // whatever it last displayed.
        if (LoginHelper.checkLogin(getThisContext(),
                UserInfoPreferences.getUserInfo(getThisContext()))) {
            showDialog();
            App app = (App) getThisContext().getApplication();
            ApiClient.getInstance().getUserCard(
                    UserInfoPreferences.getUserInfo(getThisContext()).getUserId(),
                    app);
        }

    }

    @Override
    public void onPause() {
        // Cleared before the parent pause so responses that arrive while paused do not rebuild the
        // views.
        send = false;
        super.onPause();
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.cart_to_shop:
                intent = new Intent(getThisContext(), CategoryActivity.class);
                getThisContext().startActivity(intent);
                // When the host is not a MainActivityGroup, the host activity is closed after the
                // category screen opens.
                if (!(getThisContext() instanceof MainActivityGroup)) {
                    getThisContext().finish();
                }
                break;
            case R.id.order_pay:
                // Checkout needs at least one selected item; otherwise it shows a hint and stops.
                if (selecteds.size() == 0) {
                    Toast.makeText(getThisContext(), "请选商品！", Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                // Selected ids joined with commas and no trailing separator: ids 5, 9 and 12 give
                // "5,9,12".
                String ids = "";
                for (int i = 0; i < selecteds.size(); i++) {
                    ids += selecteds.get(i).getId();
                    if (i < selecteds.size() - 1) {
                        ids += ",";
                    }
                }
                intent = new Intent(getThisContext(), BalanceActivity.class);
                // The ArrayList goes in as a Serializable extra, so each CartItem in it must be
                // serializable.
                intent.putExtra("productList", selecteds);
                intent.putExtra("ids", ids);
                intent.putExtra("fromShopCart", true);
                startActivity(intent);
                MobclickAgent.onEvent(getThisContext(), "ShoppingCartSettlement");
                break;
            case R.id.shopcart_select_all:
                if (LoginHelper.checkLogin(getThisContext(),
                        UserInfoPreferences.getUserInfo(getThisContext()))) {

                    showDialog();
                    App app = (App) getThisContext().getApplication();
                    // 反选
                    if (selectAll() && selecteds.size() > 0) {
                        // Flag 0 is sent only when every eligible item is already selected and at
                        // least one is; otherwise 1 is sent. With three eligible items and two
                        // selected, selectAll is false and 1 is sent. With an empty cart selectAll
                        // is true but selecteds is empty, so 1 is sent too.
                        ApiClient.getInstance().selectPresent(
                                UserInfoPreferences.getUserInfo(getThisContext())
                                        .getUserId(), "0", 0, null, app);
                    } else {
                        ApiClient.getInstance().selectPresent(
                                UserInfoPreferences.getUserInfo(getThisContext())
                                        .getUserId(), "0", 1, null, app);
                    }
                }
                break;
        }

    }

    // 判断商品是否全部选中
    private boolean selectAll() {

        // Returns false at the first item that has push and can-buy flags of 1 but is not
        // selected; items failing either flag are ignored. An empty cart returns true, which is
        // why callers also require selecteds to be non-empty.
        for (ActivityItem activityItem : activityItems) {
            for (CartItem item : activityItem.getCartItems()) {
                if (item.getIsSelect() == 0 && item.getIsPush() == 1
                        && item.getIsCanBuy() == 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Requires cartBean to be set. Fills the list it is given (the caller passes activityItems)
     * and appends one view per promotion to mActivitys. A null product list adds nothing, which
     * the caller then reads as an empty cart.
     */
    private void handleActivity(ArrayList<ActivityItem> activityItems) {

        if (cartBean.getProducts() != null) {

            // 遍历商家对象，拿出活动对象
            for (int i = 0; i < cartBean.getProducts().size(); i++) {
                PartnerItem partnerItem = cartBean.getProducts().get(i);
                for (int j = 0; j < partnerItem.getActivityItems().size(); j++) {
                    View view;

                    ActivityItem temp = partnerItem.getActivityItems().get(j);

                    // Wrapper choice, first match wins: presents with state not -1 give the
                    // present variant, and any other state not -1 the add-more variant. State -1
                    // with a non-zero activity id gives the URL-only variant, and everything else
                    // the plain one. Each gets a fresh NormalItemHolder and this fragment in
                    // initData.
                    if (temp.getPresents() != null
                            && temp.getPresents().size() > 0
                            && temp.getState() != -1) {
                        URLORAddMorePresentActivityItem item = new URLORAddMorePresentActivityItem(
                                temp);
                        activityItems.add(item);
                        NormalItemHolder mHolder = new NormalItemHolder();
                        view = item.getItemView(mHolder, getThisContext(), null);
                        item.initData(temp, mHolder, this);
                        mActivitys.addView(view);
                    } else if (temp.getState() != -1) {
                        URLORAddMoreActivityItem item = new URLORAddMoreActivityItem(
                                temp);
                        activityItems.add(item);
                        NormalItemHolder mHolder = new NormalItemHolder();
                        view = item.getItemView(mHolder, getThisContext(), null);
                        item.initData(temp, mHolder, this);
                        mActivitys.addView(view);
                    } else if (temp.getActivityId() != 0) {
                        OnlyURLActivityItem item = new OnlyURLActivityItem(temp);
                        activityItems.add(item);
                        NormalItemHolder mHolder = new NormalItemHolder();
                        view = item.getItemView(mHolder, getThisContext(), null);
                        item.initData(temp, mHolder, this);
                        mActivitys.addView(view);
                    } else {
                        NormalActivityItem item = new NormalActivityItem(temp);
                        activityItems.add(item);
                        NormalItemHolder mHolder = new NormalItemHolder();
                        view = item.getItemView(mHolder, getThisContext(), null);
                        item.initData(temp, mHolder, this);
                        mActivitys.addView(view);
                    }

                    // 每个活动线
                    if (j < partnerItem.getActivityItems().size() - 1) {
                        LinearLayout line = (LinearLayout) LayoutInflater
                                .from(getThisContext())
                                .inflate(R.layout.shopcart_split_line, null);
                        mActivitys.addView(line);
                    }
                }
                // 每个商户线
                if (i < cartBean.getProducts().size() - 1) {
                    LinearLayout line = (LinearLayout) LayoutInflater
                            .from(getThisContext()).inflate(
                                    R.layout.shopcart_split_line, null);
                    mActivitys.addView(line);
                }
            }
        }

    }


    /**
     * Creates a new cancelable dialog on every call and stores it in progressDialog, where the
     * handler dismisses it; only the latest dialog is reachable through the field.
     */
    public void showDialog() {
        progressDialog = new ProgressDialog(getThisContext());
        progressDialog.setMessage("正在加载,请稍候");
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

    /**
     * Static, so it holds no implicit reference to the fragment; messages that arrive after the
     * fragment is collected are dropped.
     */
    private static class ShopCartMessageHandler extends Handler {
        /** 使用弱引用 ，防止内存泄漏问题 **/
        private final WeakReference<ShopCartFragment> fragmentRef;
        ShopCartMessageHandler(ShopCartFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            ShopCartFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    // These three codes share one path, which reads msg.obj as the JSON response.
                    case 805:
                    case 807:
                    case 808:
                        // Dismissed before the send check so the dialog closes even if the
                        // response arrives while paused.
                        fragment.progressDialog.dismiss();
                        if (fragment.send) {
                            if (fragment.isRetOK(msg.obj)) {

                                // Old views, wrappers and selections are dropped first;
                                // handleActivity and handSelect only append, so without this the
                                // cart would be duplicated.
                                fragment.mActivitys.removeAllViews();
                                fragment.activityItems.clear();
                                fragment.selecteds.clear();

                                fragment.cartBean = JsonParser2.parseObject(
                                        msg.obj + "", CartBean.class);

                                // Order matters: handSelect reads the wrappers that handleActivity
                                // has just added.
                                fragment.handleActivity(fragment.activityItems);
                                fragment.handSelect(fragment.activityItems);

                                // Emptiness is judged by the number of promotion blocks; zero
                                // blocks show the empty-cart panel and hide the bottom bar.
                                if (fragment.activityItems.size() == 0) {
                                    // 购物车为空
                                    fragment.mLine.setVisibility(View.GONE);
                                    fragment.mBottomLayout.setVisibility(View.GONE);
                                    fragment.mCartEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    fragment.mLine.setVisibility(View.VISIBLE);
                                    fragment.mBottomLayout.setVisibility(View.VISIBLE);
                                    fragment.mCartEmpty.setVisibility(View.GONE);

                                    fragment.mLine.setVisibility(View.VISIBLE);

                                    // 购物车非空，判断商品是否全部选中
                                    if (fragment.selectAll() && fragment.selecteds.size() > 0) {
                                        // The all-selected icon needs every eligible item selected
                                        // and at least one selection, the same condition onClick
                                        // uses to choose flag 0.
                                        fragment.mSelectAll
                                                .setBackgroundResource(R.drawable.icon_fragment_shopcart_all_select);
                                    } else {
                                        fragment.mSelectAll
                                                .setBackgroundResource(R.drawable.icon_fragment_shopcart_all_unselect);
                                    }

                                }

                                // The checkout label shows getTotalCount, the total line
                                // getNeedPayMoney, and the amount line further down getTotalPrice,
                                // each as CartBean returns it.
                                fragment.mPay.setText("去结算("
                                        + fragment.cartBean.getTotalCount() + ")");
                                fragment.mTotalPrice.setText("合计:¥"
                                        + fragment.cartBean.getNeedPayMoney());
                                // The discount row hides when getAccountFavorable is zero. Any
                                // exception here is swallowed and leaves the row as it was, so the
                                // amount line below is still written.
                                try {
                                    fragment.mDisCount.setText("立减:¥"
                                            + fragment.cartBean.getAccountFavorable());
                                    if (NumberUtil.isZero(fragment.cartBean.getAccountFavorable())) {
                                        fragment.mDisCount.setVisibility(View.GONE);
                                    } else {
                                        fragment.mDisCount.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception ignored) {
                                }

                                fragment.mRealPrice.setText("总额:¥" + fragment.cartBean.getTotalPrice());
                            } else {
                                // For a rejected response, the "msg" field is shown, and the
                                // "null" text from a missing field is replaced by the fallback. An
                                // empty response gets the network-error toast instead.
                                if (!fragment.isEmpty(msg.obj)) {
                                    String msgField = JsonParser2.getField(msg.obj + "", "msg") + "";
                                    if (fragment.isEmpty(msgField) || "null".equals(msgField)) {
                                        msgField = "未知错误";
                                    }
                                    Toast.makeText(fragment.getThisContext(), msgField, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

}
