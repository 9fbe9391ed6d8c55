/*
 * Lists the shop-level sub-types shown in the team grouping dropdown, one TextView per entry. The
 * checked entry is drawn in the f43e66 color and all others in black.
 */
package com.bellaria.memberclub.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.memberclub.bean.TeamListBean;

import java.util.List;

/**
 * 我的团队：分组下拉的子类型（店铺级别），选中的标红
 */
public class TeamTypeAdapter extends BaseAdapterExt<TeamListBean.TeamTabType> {

    public TeamTypeAdapter(List<TeamListBean.TeamTabType> types, Activity activity) {
        super(types, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_team_type, parent, false);
        }
        TeamListBean.TeamTabType type = getItem(position);
        // The root of the inflated item layout is cast straight to TextView, so that layout must
        // be a single TextView.
        TextView name = (TextView) convertView;
        name.setText(type.getName());
        // The color is set on every bind, so a recycled row never keeps the highlight of the entry
        // it showed before.
        name.setTextColor(ContextCompat.getColor(context,
                type.isChecked() ? R.color.f43e66 : coffee.lib.R.color.black));
        return convertView;
    }
}
