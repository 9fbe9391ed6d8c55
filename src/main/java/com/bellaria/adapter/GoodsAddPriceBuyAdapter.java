/*
 * Binds gift articles to checkable rows on the present-selection screen, reusing each row's views
 * through a holder kept in the row's tag. The hosting activity must be a GoodsPresentActivity. It
 * listens to every checkbox, collects each bound checkbox in its mCheckBoxs list, and is told
 * through setArticleSelected which article matches the preselected item id. A row starts checked
 * only when that id matches and the article's present number is above zero.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.activity.GoodsPresentActivity;
import com.bellaria.bean.GoodsDetailsBean.ArticleBean;

import java.util.List;

public class GoodsAddPriceBuyAdapter extends BaseAdapterExt<ArticleBean> {

    private GoodsPresentActivity mActivity;
    private SpannableString mSpanStr;
    private String itemId;
    /**
     * The activity is cast to GoodsPresentActivity, so any other Activity throws
     * ClassCastException here; the listView argument is not used by this constructor.
     */
    public GoodsAddPriceBuyAdapter(List<ArticleBean> datas, Activity activity, String itemId, AbsListView listView) {
        super(datas, activity);
        mActivity = (GoodsPresentActivity) activity;
        this.itemId = itemId;
        mSpanStr = new SpannableString("");
        mSpanStr.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, mSpanStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsAddPriceViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_gift, null);
            viewHolder = new GoodsAddPriceViewHolder();
            viewHolder.content = (TextView) convertView.findViewById(R.id.gift_content);
            viewHolder.check = (CheckBox) convertView.findViewById(R.id.gift_check);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.gift_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsAddPriceViewHolder) convertView.getTag();
        }
        ArticleBean present = getItem(position);
        // 复用的行：先换成这一行的赠品，再设勾选（监听里读的是它）；不该选的行取消勾选
        viewHolder.check.setTag(present);
        viewHolder.check.setVisibility(View.VISIBLE);
        // The preselected id is compared with a comma appended to the present id, so an itemId of
        // "12," matches present id 12. A present number of zero leaves the row unchecked even when
        // the id matches.
        if (itemId.equals(present.getPresentId()+",") && present.getPresentNum() > 0) {
            viewHolder.check.setChecked(true);
            // Reporting the match on each bind keeps the activity's selected article in line with
            // the row that is shown checked.
            mActivity.setArticleSelected(present);
        } else {
            viewHolder.check.setChecked(false);
        }
        // Articles whose present number is zero have mSpanStr joined as text in front of their
        // name; all others show the name alone.
        if (present.getPresentNum() == 0) {
            viewHolder.content.setText(mSpanStr + present.getPresentName());
        } else {
            viewHolder.content.setText(present.getPresentName());
        }
        viewHolder.check.setOnCheckedChangeListener(mActivity);
        // The checkbox is appended on every bind, including rebinds of a recycled row, so the
        // activity's list grows with each bind.
        mActivity.mCheckBoxs.add(viewHolder.check);
        showImage(present.getPresentPic(), viewHolder.image, getListView(), null);
        return convertView;
    }
    private class GoodsAddPriceViewHolder {
        CheckBox check;
        TextView content;
        ImageView image;
    }
}
