/*
 * Binds goods rows for a list, each showing the article title with optional prefix and suffix
 * styling, the current price, a struck-through second price and a picture. Rows reuse a view
 * holder stored in the row tag, so every field is rewritten on each bind. The add-cart icon checks
 * login and stock, shows the hosting MoreDetailActivity's loading bar, then calls
 * ApiClient.addPresent for the article. The picture opens GoodsDetailsActivity.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.MoreDetailActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.moregoods.bean.GoodsBean;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.SpannableBuilder;
import com.bellaria.util.WebLinkUtils;
import com.util.LoginHelper;
import com.util.framework.DialogUtil;

import java.util.List;

public class MoreActivityAdapter extends BaseAdapterExt<GoodsBean> {

    /**
     * Kept as an Activity for the colour lookups in SpannableBuilder, while the click listeners
     * use the inherited context.
     */
    private Activity activity;

    public MoreActivityAdapter(List<GoodsBean> list, Activity activity, AbsListView listView) {
        super(list, activity, listView);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreActivityViewHolder holder;
        // With no row to recycle, the layout is inflated against the parent without attaching, and
        // its views are cached in a new holder set as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.more_activity_item, parent, false);
            holder = new MoreActivityViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.more_activity_result_image);
            holder.name = (TextView) convertView
                    .findViewById(R.id.more_activity_result_name);
            holder.price = (TextView) convertView
                    .findViewById(R.id.more_activity_result_price);
            holder.mPrice = (TextView) convertView.findViewById(R.id.more_activity_result_price2);
            holder.addCartButton = (ImageView) convertView.findViewById(R.id.more_activity_item_add_cart);
            convertView.setTag(holder);
        } else {
            holder = (MoreActivityViewHolder) convertView.getTag();
        }
        final GoodsBean item = (GoodsBean) getItem(position);
        // There are four cases, chosen by which of prefix and suffix are non-empty, and the
        // builder gets the segment lengths so it can style the right range. For prefix "AB" and
        // title "Tea" the text is "ABTea", with lengths 2 and 3 passed. Only the plain branch
        // trims the title.
        if(!WebLinkUtils.isEmpty(item.getRulePrefix()) && WebLinkUtils.isEmpty(item.getRuleSuffix())){
            SpannableBuilder mNameBuilder = new SpannableBuilder(
                    item.getRulePrefix() + item.getArticleTitle());
            mNameBuilder.setHighlightColor(activity, item.getRulePrefix().length(), item.getArticleTitle().length(), R.color.f43e66);
            holder.name.setText(mNameBuilder.buildSpannable());
        }else if(!WebLinkUtils.isEmpty(item.getRulePrefix()) && !WebLinkUtils.isEmpty(item.getRuleSuffix())){
            SpannableBuilder mNameBuilder = new SpannableBuilder(
                    item.getRulePrefix() + item.getArticleTitle() + item.getRuleSuffix());
            mNameBuilder.setBackgroundColor(activity, item.getRulePrefix().length(), item.getArticleTitle().length(), item.getRuleSuffix().length(), R.color.f43e66);
            holder.name.setText(mNameBuilder.buildSpannable());
        }else if(WebLinkUtils.isEmpty(item.getRulePrefix()) && !WebLinkUtils.isEmpty(item.getRuleSuffix())){
            SpannableBuilder mNameBuilder = new SpannableBuilder(
                    item.getArticleTitle() + item.getRuleSuffix());
            mNameBuilder.setLinkColor(activity, item.getRuleSuffix().length(), item.getArticleTitle().length(), R.color.f43e66);
            holder.name.setText(mNameBuilder.buildSpannable());
        }else{
            holder.name.setText(item.getArticleTitle().trim());
        }
        holder.price.setText("¥" + item.getPrice());
        holder.mPrice.setText("¥" + item.getMPrice());
        // Reapplied on every bind so recycled rows keep the strike-through; setFlags sets the
        // paint's whole flag set to just this flag.
        holder.mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.addCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, only the login screen opens and nothing is added.
                if (!AppPreferences.getInstance().isLoggedIn(context)) {
                    context.startActivity(new Intent(context, MemberLoginActivity.class));
                } else {
                    try {
                        // pubshType is read as a stock count. Zero stock, or a buy amount of 0 or
                        // less, stops here with an out-of-stock toast. If either value is not a
                        // number, the exception is only printed and the add goes ahead.
                        int stockAmount = Integer.valueOf(item.getPubshType());
                        int buyAmount = Integer.valueOf(item.getBuyAmount());
                        if (stockAmount == 0 || buyAmount <= 0) {
                            DialogUtil.showToast("抱歉, 商品缺货或已下架~");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ((MoreDetailActivity) (context)).showLoadingBar();
                    App app = ((App) context.getApplication());
                    // A second check against the stored user info; when it fails, no request is
                    // sent.
                    if (LoginHelper.checkLogin(context, UserInfoPreferences.getUserInfo(context))) {
                        ApiClient.getInstance().addPresent(
                                UserInfoPreferences.getUserInfo(context).getUserId(),
                                item.getArticleId() + "", "[]", 1, app);
                    }
                }
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The detail screen receives the article id and the picture object under these
                // extra keys.
                intent.putExtra("proId", item.getArticleId());
                intent.putExtra("imgUrl", item.getPicPath());
                intent.setClass(context, GoodsDetailsActivity.class);
                context.startActivity(intent);

            }
        });
        // Loads the getPic150 picture through the inherited loader, which is also given the list
        // view.
        showImage(item.getPicPath().getPic150(), holder.image, getListView(), null);
        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is inflated.
     */
    class MoreActivityViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView mPrice;
        ImageView addCartButton;
    }

}
