/*
 * Binds search-result goods in a grid or a list layout, chosen by showType, which setShowType
 * reads from a view's tag. Each row shows a styled title, a price, a struck-through second price
 * and a picture. Users whose getIsDDMShop is 2 also see a commission. Layout switches rely on
 * resetHolder and the showType recorded in each holder, so recycled rows of the other layout are
 * reinflated rather than reused.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.bean.GoodsBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.SpannableBuilder;

import java.math.BigDecimal;
import java.util.List;

public class SearchResultGridAdapter extends BaseAdapterExt<GoodsBean> {

    /**
     * Set by setShowType and cleared after the next inflation.
     */
    private boolean resetHolder;
    /**
     * 2 selects the grid layout; any other value, including the default 1, selects the list
     * layout.
     */
    private int showType = 1;

    public SearchResultGridAdapter(List<GoodsBean> list, Activity activity, AbsListView listView) {
        super(list, activity, listView);
    }

    /**
     * Reads the type from the view's tag, so a tag of "2" or Integer 2 gives the grid. A null view
     * or tag falls back to 1, and a non-numeric tag makes Integer.valueOf throw. The change
     * applies as rows are next bound, because this method does not notify the list.
     */
    public void setShowType(View v) {
        if (null != v && v.getTag() != null) {
            showType = Integer.valueOf(v.getTag() + "");
        } else {
            showType = 1;
        }
        resetHolder = true;
    }

    public int getShowType() {
        return showType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder holder = null;
        // After a layout switch, the next row is inflated fresh, and the flag is then cleared at
        // once. Recycled views whose holder records a different layout are also reinflated.
        if (null == convertView || resetHolder
                || ((SearchResultViewHolder) convertView.getTag()).showType != showType) {
            if (showType == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_result_grid_item, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_result_list_item, parent, false);
            }
            holder = new SearchResultViewHolder();
            // Recorded so a later bind can tell this row's layout apart from the current showType.
            holder.showType = showType;
            holder.image = (ImageView) convertView.findViewById(R.id.result_image);
            holder.name = (TextView) convertView.findViewById(R.id.result_name);
            holder.price = (TextView) convertView.findViewById(R.id.result_price);
            holder.price2 = (TextView) convertView.findViewById(R.id.result_price2);
            holder.commission = (TextView) convertView.findViewById(R.id.search_result_commission);
            convertView.setTag(holder);
            resetHolder = false;
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }
        final GoodsBean item = (GoodsBean) getItem(position);
        UserInfoBean user = UserInfoPreferences.getUserInfo(context);
        // 判断是否DDM用户 显示佣金
        if (null != user && user.getIsDDMShop() == 2 && !NullableStrings.isEmptyOrNullLiteral(item.getCommissionValue())) {
            // The commission is parsed with BigDecimal: "0.00" hides it and "3.5" shows "佣金:
            // ¥3.5". INVISIBLE keeps the label's space so rows line up. A value NullableStrings
            // lets through that is not numeric would throw.
            if (new BigDecimal(item.getCommissionValue()).floatValue() > 0) {
                holder.commission.setVisibility(View.VISIBLE);
                holder.commission.setText("佣金: ¥" + item.getCommissionValue());
            } else {
                holder.commission.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.commission.setVisibility(View.INVISIBLE);
        }
        // The same four prefix and suffix cases as for names elsewhere. Here the title is trimmed
        // both in the text and in the length given to the builder, so the styled ranges match:
        // prefix "AB" with title " Tea " gives "ABTea" with lengths 2 and 3.
        if (!NullableStrings.isEmptyOrNullLiteral(item.getRulePrefix()) && !NullableStrings.isEmptyOrNullLiteral(item.getRuleSuffix())) {
            SpannableBuilder mNameBuilder = new SpannableBuilder(
                    item.getRulePrefix() + item.getArticleTitle().trim() + item.getRuleSuffix());
            mNameBuilder.setBackgroundColor(context, item.getRulePrefix().length(), item.getArticleTitle().trim().length(), item.getRuleSuffix().length(), R.color.f43e66);
            holder.name.setText(mNameBuilder.buildSpannable());
        } else if (NullableStrings.isEmptyOrNullLiteral(item.getRulePrefix()) && !NullableStrings.isEmptyOrNullLiteral(item.getRuleSuffix())) {
            SpannableBuilder mNameBuilder = new SpannableBuilder(
                    item.getArticleTitle().trim() + item.getRuleSuffix());
            mNameBuilder.setLinkColor(context, item.getRuleSuffix().length(), item.getArticleTitle().trim().length(), R.color.f43e66);
            holder.name.setText(mNameBuilder.buildSpannable());

        } else if (!NullableStrings.isEmptyOrNullLiteral(item.getRulePrefix()) && NullableStrings.isEmptyOrNullLiteral(item.getRuleSuffix())) {
            SpannableBuilder mNameBuilder = new SpannableBuilder(
                    item.getRulePrefix() + item.getArticleTitle().trim());
            mNameBuilder.setHighlightColor(context, item.getRulePrefix().length(), item.getArticleTitle().trim().length(), R.color.f43e66);
            holder.name.setText(mNameBuilder.buildSpannable());

        } else {
            holder.name.setText(item.getArticleTitle().trim());
        }
        holder.price.setText("¥" + item.getPrice());
        holder.price2.setText("¥" + item.getMPrice());
        holder.price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The placeholder is set first so a recycled row does not show the previous item's picture
        // while the new one loads.
        holder.image.setImageResource(coffee.lib.R.drawable.pic_loading_150);
        // The thumbnail is preferred, and the full picture path is used only when the thumbnail is
        // null.
        if (item.getPicPathThumb() != null) {
            showImage(item.getPicPathThumb(), holder.image, getListView(), null);
        } else {
            showImage(item.getPicPath(), holder.image, getListView(), null);
        }

        return convertView;
    }

    /**
     * The showType field lets getView detect recycled rows built for the other layout.
     */
    class SearchResultViewHolder {
        TextView name;
        TextView price;
        TextView price2;
        TextView commission;
        ImageView image;
        int showType;
    }
}
