/*
 * Binds gift articles to checkable rows on the present-selection screen. A row is checked when its
 * id followed by a comma equals ItemId, and the GoodsPresentActivity is then told through
 * setArticleSelected. The activity listens to each checkbox and collects every bound checkbox in
 * mCheckBoxs. Tapping a row's image opens the details screen for a gift id read from the present
 * field set through setPresent, not from the adapter's own items. That group's articles must
 * therefore line up with the list positions.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.GoodsPresentActivity;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.bean.GoodsDetailsBean.ArticleBean;

import java.util.List;

public class GoodsSingleGiftAdapter extends BaseAdapterExt<ArticleBean> {
    private GoodsPresentActivity mActivity;
    private String ItemId;
    /**
     * Holds the gift group whose articles the image click looks up by position; it is an empty
     * PresentBean until setPresent replaces it.
     */
    GoodsDetailsBean.PresentBean present = new GoodsDetailsBean.PresentBean();
    /**
     * The activity is cast to GoodsPresentActivity, so any other host throws ClassCastException;
     * the list view goes to the base class for image loading.
     */
    public GoodsSingleGiftAdapter(List<ArticleBean> datas, Activity activity, String ItemId, AbsListView listView) {
        super(datas, activity, listView);
        mActivity = (GoodsPresentActivity) activity;
        this.ItemId = ItemId;
    }

    public GoodsDetailsBean.PresentBean getPresent() {
        return present;
    }

    /**
     * Replacing the group calls notifyDataSetChanged so every visible row is rebound.
     */
    public void setPresent(GoodsDetailsBean.PresentBean present) {
        this.present = present;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GoodsSingleGiftViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_gift, null);
            viewHolder = new GoodsSingleGiftViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.gift_image);
            viewHolder.content = (TextView) convertView.findViewById(R.id.gift_content);
            viewHolder.check = (CheckBox) convertView.findViewById(R.id.gift_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsSingleGiftViewHolder) convertView.getTag();
        }
        // 每次绑定都换监听：复用的行点开的是这一行现在的赠品
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            private int presentId;
            @Override
            public void onClick(View v) {
                // Here present resolves to the field, not the local ArticleBean declared further
                // down, because that local's scope begins only at its declaration. The lookup
                // needs getArticles to hold at least position plus one entries.
                presentId = present.getArticles().get(position).getPresentId();
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("", presentId);
                context.startActivity(intent);
            }
        });
        ArticleBean present = getItem(position);
        viewHolder.check.setTag(present);
        viewHolder.content.setText(present.getPresentName());
        viewHolder.check.setVisibility(View.VISIBLE);
        // Only the id is compared here; unlike the add-price list, the present number plays no
        // part in the initial check state.
        if (ItemId.equals(present.getPresentId()+",")) {
            viewHolder.check.setChecked(true);
            // Reporting the match on each bind keeps the activity's selection in line with the
            // checked row.
            mActivity.setArticleSelected(present);
        } else {
            viewHolder.check.setChecked(false);
        }

        // The same activity listens to every checkbox and tells rows apart by the ArticleBean set
        // as the checkbox tag above.
        viewHolder.check.setOnCheckedChangeListener(mActivity);
        // The checkbox is appended on every bind, including rebinds of a recycled row.
        mActivity.mCheckBoxs.add(viewHolder.check);
        showImage(present.getPresentPic(), viewHolder.image, getListView(), null);
        return convertView;
    }

    private class GoodsSingleGiftViewHolder {
        CheckBox check;
        TextView content;
        ImageView image;
    }

}
