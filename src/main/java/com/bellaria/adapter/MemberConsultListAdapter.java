/*
 * Renders a member's product consultations: the product image and title, the question with its
 * time, and the reply with its time once answered. State 1 marks an answered consultation; any
 * other state clears the reply text and hides the reply time. Views are recycled through a holder
 * in the row tag, so both branches set every answer view they touch.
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
import com.bellaria.activity.bean.ConsultListBean;

import java.util.List;

/**
 * 商品咨询列表
 */
public class MemberConsultListAdapter extends BaseAdapterExt<ConsultListBean.ConsultBean> {

    public MemberConsultListAdapter(List<ConsultListBean.ConsultBean> datas, Activity activity,
                                     AbsListView listView) {
        // The list view argument is not passed to the base constructor.
        super(datas, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberConsultViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_consult_product,
                    null);
            viewHolder = new MemberConsultViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.consult_imgProduct);

            viewHolder.productName = (TextView) convertView
                    .findViewById(R.id.consult_textProductName);

            viewHolder.askContent = (TextView) convertView.findViewById(R.id.consult_ask_content);
            viewHolder.askTime = (TextView) convertView.findViewById(R.id.consult_ask_time);
            viewHolder.answerContent = (TextView) convertView
                    .findViewById(R.id.consult_answer_content);
            viewHolder.answerTime = (TextView) convertView.findViewById(R.id.consult_answer_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MemberConsultViewHolder) convertView.getTag();
        }
        ConsultListBean.ConsultBean bean = items.get(position);
        // The placeholder is set first so a recycled row does not show the previous product's
        // image while the new one loads.
        viewHolder.image.setImageResource(coffee.lib.R.drawable.pic_loading_150);

        showImage(bean.getPic(), viewHolder.image, getListView(), null);
        // getTitle must not be null, because it is trimmed.
        viewHolder.productName.setText(bean.getTitle().trim());

        viewHolder.askContent.setText(bean.getContent());
        viewHolder.askTime.setText(bean.getCreateDate());

        // Both branches write the answer text and the time visibility, so a row recycled from an
        // answered consultation does not keep its reply.
        if (bean.getState() == 1) {
            viewHolder.answerContent.setText(bean.getReply());
            viewHolder.answerTime.setVisibility(View.VISIBLE);
            viewHolder.answerTime.setText(bean.getReplyDate());
        } else {
            viewHolder.answerContent.setText("");
            viewHolder.answerTime.setVisibility(View.GONE);
        }
        return convertView;
    }

    class MemberConsultViewHolder {
        ImageView image;
        TextView productName;
        TextView askContent;
        TextView askTime;
        TextView answerContent;
        TextView answerTime;
    }
}
