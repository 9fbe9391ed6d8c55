/*
 * Lists performance transactions with number, time, amount and state, colouring the amount by
 * whether the state reads "成功". Views are cached in a holder on the row tag, and items are read
 * straight from the inherited items list.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.activity.bean.PerformanceListBean;

import java.util.List;

public class PerformanceListNewAdapter extends BaseAdapterExt<PerformanceListBean.Performance> {

    public PerformanceListNewAdapter(final List<PerformanceListBean.Performance> variables
            , final Activity context, AbsListView listView) {
        super(variables, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PerformanceListViewHolder holder;
        if (null == convertView) {
            // Inflated with no parent, so the list does not supply the layout's root layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.performancelist_admin_new_item, null);
            holder = new PerformanceListViewHolder();
            holder.transactionNumber = (TextView) convertView.findViewById(R.id.performancelist_transaction_number);
            holder.transactionTime = (TextView) convertView.findViewById(R.id.performancelist_transaction_time);
            holder.transactionAmount = (TextView) convertView.findViewById(R.id.performancelist_transaction_amount);
            holder.transactionState = (TextView) convertView.findViewById(R.id.performancelist_transaction_state);
            convertView.setTag(holder);
        } else {
            holder = (PerformanceListViewHolder) convertView.getTag();
        }
        PerformanceListBean.Performance performance = items.get(position);
        holder.transactionNumber.setText("交易号：" + performance.getAliasCode());
        holder.transactionTime.setText(performance.getActionTime());
        holder.transactionAmount.setText("¥" + performance.getAmount());
        // The state is appended to "交易", so "成功" shows as "交易成功".
        holder.transactionState.setText("交易" + performance.getStateContent());
        // Both branches set a colour because recycled rows keep their previous one: 0xFFFF6600 for
        // success and 0xFF808080 otherwise.
        if (performance.getStateContent().equals("成功")) {
            holder.transactionAmount.setTextColor(0xFFFF6600);
        } else {
            holder.transactionAmount.setTextColor(0xFF808080);
        }
        return convertView;
    }

    public class PerformanceListViewHolder {
        public TextView transactionNumber;
        public TextView transactionTime;
        public TextView transactionAmount;
        public TextView transactionState;
    }
}
