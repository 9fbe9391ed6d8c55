/*
 * Binds recommended goods rows: picture, trimmed title, a price line, a struck-through market
 * price and an optional commission. The commission shows only for a logged-in user whose
 * getIsDDMShop() is 2 and whose item has a positive commission value. Otherwise it is made
 * INVISIBLE, so the row keeps the same layout either way. Views are cached in a holder kept in
 * each row's tag.
 */
package com.bellaria.community.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.community.bean.CommunityRecommendListBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.NullableStrings;
import com.util.image.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CommunityRecommendAdapter extends BaseAdapterExt<CommunityRecommendListBean.CommunityRecommendGoodBean> {
    private Activity context;

    public CommunityRecommendAdapter(Activity context, ArrayList<CommunityRecommendListBean.CommunityRecommendGoodBean> list, ViewGroup listContainer) {
        super(list, context, listContainer);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(super.context).inflate(R.layout.item_community_recommend, parent, false);
            holder = new RecommendViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_community_recommend_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_community_recommend_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.item_community_recommend_price);
            holder.marketPriceText = (TextView) convertView.findViewById(R.id.item_community_recommend_price2);
            holder.commissionText = (TextView) convertView.findViewById(R.id.item_community_recommend_commission);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }
        CommunityRecommendListBean.CommunityRecommendGoodBean item = getItem(position);
        // Without a price object, the line shows only the currency sign. With one, it shows the
        // price name, a full-width colon, the currency sign and the value.
        if (item.getPrice() != null) {
            holder.priceText.setText(item.getPrice().getName() + "：" + "¥" + item.getPrice().getValue());
        } else {
            holder.priceText.setText("¥");
        }
        // Paint.setFlags replaces the paint's whole flag set with the strike-through flag, and
        // this runs on every bind.
        holder.marketPriceText.setText("市场价：¥" + item.getMarketPrice());
        holder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // 佣金显示
        UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(context);
        // The conditions short-circuit in order, so the user and price are checked for null before
        // getCommissionValue is read.
        if (userInfoBean == null
                || userInfoBean.getIsDDMShop() != 2
                || item.getPrice() == null
                || NullableStrings.isEmptyOrNullLiteral(item.getPrice().getCommissionValue())) {
            holder.commissionText.setVisibility(View.INVISIBLE);
        } else {
            // BigDecimal throws NumberFormatException on text that is not a plain number, which
            // would fail this bind. "0.00" parses to 0 and keeps the label hidden.
            BigDecimal bigDecimal = new BigDecimal(item.getPrice().getCommissionValue());

            float commission = bigDecimal.floatValue();
            if (commission > 0) {
                holder.commissionText.setVisibility(View.VISIBLE);
                // Shows the original string rather than the parsed float, so "12.50" stays
                // "12.50".
                holder.commissionText.setText("佣金: ¥" + item.getPrice().getCommissionValue());
            } else {
                holder.commissionText.setVisibility(View.INVISIBLE);
            }
        }
        // getTitle() must be non-null, since it is trimmed directly.
        holder.nameText.setText(item.getTitle().trim());
        ImageLoader.loadUrlPlaceholderOnly(context, item.getImgPath(), holder.imageView, coffee.lib.R.drawable.pic_loading_150);
        return convertView;
    }

    public class RecommendViewHolder {
        public TextView priceText;
        public ImageView imageView;
        public TextView marketPriceText;
        public TextView commissionText;//佣金
        public TextView nameText;
    }
}
