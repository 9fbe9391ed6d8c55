/*
 * Fills comment rows with each remark's content, user name and creation date. Inflated views are
 * recycled through a holder stored as the row's tag, and no listeners or shared state are
 * involved.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.bean.GoodsCommentListBean;

import java.util.List;

/**
 * 商品详情评论列表
 */
public class GoodsCommentAdapter extends BaseAdapterExt<GoodsCommentListBean.RemarkBean> {

    public GoodsCommentAdapter(List<GoodsCommentListBean.RemarkBean> datas, Activity activity) {
        super(datas, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsCommentViewHolder viewHolder;
        if(convertView == null) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // parameters while leaving it to the list view to add the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_comment, parent, false);
            viewHolder = new GoodsCommentViewHolder();
            viewHolder.content = (TextView) convertView.findViewById(R.id.comment_content);
            viewHolder.username = (TextView) convertView.findViewById(R.id.comment_username);
            viewHolder.createDate = (TextView) convertView.findViewById(R.id.comment_createDate);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so findViewById runs only once per row
            // view rather than on every bind.
            viewHolder = (GoodsCommentViewHolder) convertView.getTag();
        }
        // The remark comes from the list handed to the base adapter; its getters are passed
        // straight to the text views.
        final GoodsCommentListBean.RemarkBean remark = getItem(position);

        viewHolder.content.setText(remark.getContent());
        viewHolder.username.setText(remark.getUserName());
        viewHolder.createDate.setText(remark.getCreateDate());

        return convertView;
    }

    private class GoodsCommentViewHolder {
        private TextView content;
        private TextView username;
        private TextView createDate;
    }

}
