/*
 * Renders browsing-history rows of goods: a thumbnail, a title decorated with the bean's rule
 * prefix and suffix, a price and a point value. Which title branch runs depends on which of the
 * prefix and suffix pass NullableStrings.isEmptyOrNullLiteral. Each branch hands SpannableBuilder
 * the lengths of the parts it colors with R.color.f43e66. A null title is replaced with an empty
 * string in the bean itself before any of this.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.SpannableBuilder;

import java.util.List;

/**
 * 我的足迹列表
 */
public class MemberBrowseRecorderAdapter extends BaseAdapterExt<GoodsDetailsBean> {

    public MemberBrowseRecorderAdapter(List<GoodsDetailsBean> datas, Activity activity, AbsListView listView) {
        super(datas, activity, listView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrowseRecordViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new BrowseRecordViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.member_browse_record_item,
                    parent, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.browse_record_goods_image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.browse_record_goods_title);
            viewHolder.price = (TextView) convertView.findViewById(R.id.browse_record_goods_price);
            viewHolder.point = (TextView) convertView.findViewById(R.id.browse_record_goods_point);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BrowseRecordViewHolder) convertView.getTag();
        }

        final GoodsDetailsBean bean = getItem(position);
        // The placeholder goes in first so a recycled row does not keep the previous goods'
        // picture while loading, or when this bean has no picture.
        viewHolder.image.setImageResource(coffee.lib.R.drawable.pic_loading_150);
        // The first thumbnail is preferred and the first full picture is the fallback. When both
        // arrays are null or empty, only the placeholder remains.
        if (null != bean.getPicPathThumb() && bean.getPicPathThumb().length > 0) {
            showImage(bean.getPicPathThumb()[0], viewHolder.image, getListView(), null);
        } else if (null != bean.getPicPath() && bean.getPicPath().length > 0) {
            showImage(bean.getPicPath()[0], viewHolder.image, getListView(), null);
        }
        SpannableBuilder bulider;
        // Writing the empty title back into the bean keeps the trim calls below from failing on
        // null, and the change stays in the bean for later binds.
        if(bean.getArticleTitle() == null ){
            bean.setArticleTitle("") ;
        }
        if (!NullableStrings.isEmptyOrNullLiteral(bean.getRulePrefix())
                && !NullableStrings.isEmptyOrNullLiteral(bean.getRuleSuffix())) {
            // With both parts present, the text is prefix, trimmed title and suffix. For example,
            // "AB", "Tea" and "C" give "ABTeaC", with lengths 2, 3 and 1 passed to
            // setBackgroundColor.
            bulider = new SpannableBuilder(bean.getRulePrefix() + bean.getArticleTitle().trim() + bean.getRuleSuffix());
            bulider.setBackgroundColor(context, bean.getRulePrefix().length(), bean.getArticleTitle().trim().length(), bean.getRuleSuffix().length(), R.color.f43e66);
            viewHolder.title.setText(bulider.buildSpannable());
        } else if (NullableStrings.isEmptyOrNullLiteral(bean.getRulePrefix())
                && !NullableStrings.isEmptyOrNullLiteral(bean.getRuleSuffix())) {
            bulider = new SpannableBuilder(bean.getArticleTitle().trim() + bean.getRuleSuffix());
            // With only a suffix, setLinkColor receives the suffix length before the title length.
            bulider.setLinkColor(context, bean.getRuleSuffix().length(), bean.getArticleTitle().trim().length(), R.color.f43e66);
            viewHolder.title.setText(bulider.buildSpannable());
        } else if (!NullableStrings.isEmptyOrNullLiteral(bean.getRulePrefix())
                && NullableStrings.isEmptyOrNullLiteral(bean.getRuleSuffix())) {
            bulider = new SpannableBuilder(bean.getRulePrefix() + bean.getArticleTitle().trim());
            // With only a prefix, setHighlightColor receives the prefix length and then the
            // trimmed title length.
            bulider.setHighlightColor(context, bean.getRulePrefix().length(), bean.getArticleTitle().trim().length(), R.color.f43e66);
            viewHolder.title.setText(bulider.buildSpannable());
        } else {
            // With neither part, the plain trimmed title is shown without spans.
            viewHolder.title.setText(bean.getArticleTitle().trim());
        }

        // The BPrice is shown whenever it is not null, and the regular price otherwise; string
        // concatenation turns either into text.
        if (bean.getBPrice() != null) {
            viewHolder.price.setText("" + bean.getBPrice());
        } else {
            viewHolder.price.setText("" + bean.getPrice());
        }

        viewHolder.point.setText("" + bean.getPoint());
        return convertView;
    }

    class BrowseRecordViewHolder {
        ImageView image;
        TextView title;
        TextView price;
        TextView point;
    }
}
