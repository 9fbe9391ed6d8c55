/*
 * Lists the member's purchased products for commenting. Each row shows a decorated title, a price,
 * an image and a button whose action depends on the product's remark id and state. A remark id of
 * "-1" hides the remark views and makes the button open CommentPublishActivity with the bean as
 * the product extra. Otherwise the fame value is shown. State "1" makes the button toggle the
 * experience text and its divider, and any other state shows the bean's message in an alert
 * dialog. Views are recycled through a holder, so each branch sets its own listener.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.activity.CommentPublishActivity;
import com.bellaria.bean.CommentProductListBean;
import com.bellaria.util.SpannableBuilder;
import com.bellaria.util.WebLinkUtils;
import com.util.framework.DialogUtil;

import java.util.List;

/**
 * 待评论列表
 *
 */
public class MemberCommentListAdapter extends BaseAdapterExt<CommentProductListBean.ProductBean> {
    /**
     * Kept alongside the base class's context; the title builders are given this activity, while
     * intents and dialogs use context.
     */
    private Activity activity;

    public MemberCommentListAdapter(List<CommentProductListBean.ProductBean> datas, Activity activity, AbsListView listView) {
        // The list view argument is not handed to the base constructor.
        super(datas, activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberCommentViewHolder viewHolder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_comment_product, null) ;
            viewHolder = new MemberCommentViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.imgProduct);
            viewHolder.productName = (TextView) convertView.findViewById(R.id.textProductName);
            viewHolder.price = (TextView) convertView.findViewById(R.id.textPrice);
            viewHolder.fame = (TextView) convertView.findViewById(R.id.textFame);
            viewHolder.content = (TextView) convertView.findViewById(R.id.textContent);
            viewHolder.line = (TextView) convertView.findViewById(R.id.textLine);
            viewHolder.commentButton = (Button) convertView.findViewById(R.id.btnComment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MemberCommentViewHolder) convertView.getTag();
        }
        // Reads directly from the base class's items list rather than through getItem.
        final CommentProductListBean.ProductBean bean = items.get(position);

        SpannableBuilder bulider;
        // The four prefix and suffix cases are decided by WebLinkUtils.isEmpty. In the decorated
        // cases the title is not trimmed, so its full length is what the builder marks.
        if (!WebLinkUtils.isEmpty(bean.getRulePrefix()) && WebLinkUtils.isEmpty(bean.getRuleSuffix())) {
            bulider = new SpannableBuilder(bean.getRulePrefix() + bean.getArticleTitle());
            bulider.setHighlightColor(activity, bean.getRulePrefix().length(), bean.getArticleTitle().length(), R.color.f43e66);
            viewHolder.productName.setText(bulider.buildSpannable());
        } else if (!WebLinkUtils.isEmpty(bean.getRulePrefix()) && !WebLinkUtils.isEmpty(bean.getRuleSuffix())) {
            bulider = new SpannableBuilder(bean.getRulePrefix() + bean.getArticleTitle() + bean.getRuleSuffix());
            bulider.setBackgroundColor(activity, bean.getRulePrefix().length(), bean.getArticleTitle().length(), bean.getRuleSuffix().length(), R.color.f43e66);
            viewHolder.productName.setText(bulider.buildSpannable());
        } else if (WebLinkUtils.isEmpty(bean.getRulePrefix()) && !WebLinkUtils.isEmpty(bean.getRuleSuffix())) {
            bulider = new SpannableBuilder(bean.getArticleTitle() + bean.getRuleSuffix());
            // With only a suffix, setLinkColor receives the suffix length before the title length.
            bulider.setLinkColor(activity, bean.getRuleSuffix().length(), bean.getArticleTitle().length(), R.color.f43e66);
            viewHolder.productName.setText(bulider.buildSpannable());
        } else {
            // With neither part, the articleTitle field is read directly and trimmed, so it must
            // not be null.
            viewHolder.productName.setText(bean.articleTitle.trim());
        }

        viewHolder.price.setText("" + bean.price);

        // getRemarkId must not be null, because equals is called on it.
        if (bean.getRemarkId().equals("-1")) {
            viewHolder.content.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.fame.setVisibility(View.GONE);
            viewHolder.commentButton.setText("");
            viewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent (context, CommentPublishActivity.class);
                    intent.putExtra("product", bean);
                    context.startActivity(intent);
                }
            });
        } else {
            // Content and divider visibility are not set in this branch, so the toggle below
            // starts from whatever state the row view was left in.
            viewHolder.fame.setVisibility(View.VISIBLE);
            viewHolder.fame.setText("" + bean.getFameValue() + "");
            if (bean.getState().equals("1")) {
                // Final copies let the click listener reach this row's own views after getView
                // returns.
                final TextView content = viewHolder.content;
                final TextView line = viewHolder.line;
                // Two tab characters are placed before the experience text.
                viewHolder.content.setText("\t\t" + bean.getExperience());
                viewHolder.commentButton.setText("");
                viewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click flips the content and the divider together between GONE and
                        // VISIBLE.
                        if (content.getVisibility() == View.GONE) {
                            content.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                        } else {
                            content.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                viewHolder.commentButton.setText("");
                viewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the bean's message and an empty button array to DialogUtil.
                        DialogUtil.showAlertDialog(context, bean.getMsg(), null, new DialogUtil.DialogButton[]{});
                    }
                });
            }
        }

        // The placeholder is set before loading. The thumbnail path is used when it is not null,
        // and the full picture path otherwise.
        viewHolder.image.setImageResource(coffee.lib.R.drawable.pic_loading_150);
        if (bean.picPathThumb != null) {
            showImage(bean.picPathThumb, viewHolder.image, getListView(), null);
        } else {
            showImage(bean.picPath, viewHolder.image, getListView(), null);
        }
        return convertView;
    }

    class MemberCommentViewHolder {
        ImageView image;
        TextView productName;
        TextView price;
        TextView fame;
        TextView content;
        TextView line;
        Button commentButton;
    }

}
