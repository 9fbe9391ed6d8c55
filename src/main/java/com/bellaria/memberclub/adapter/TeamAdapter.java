/*
 * Binds team member entries to list rows and uses the view-holder pattern, so recycled rows skip
 * inflation and repeated view lookups. Each row shows a rounded avatar loaded from headImg, with a
 * default head drawable passed to the loader, plus the nickname, the shop level text and the join
 * time.
 */
package com.bellaria.memberclub.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.memberclub.bean.TeamListBean;
import com.util.image.ImageLoader;

import java.util.List;

/**
 * 我的团队：好友列表
 */
public class TeamAdapter extends BaseAdapterExt<TeamListBean.TeamBean> {

    public TeamAdapter(List<TeamListBean.TeamBean> teams, Activity activity) {
        super(teams, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamViewHolder holder;
        // A null convertView means there is no row to reuse. The row is inflated against parent
        // with attachToRoot false, so the ListView attaches it, and its child views are cached in
        // a holder stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_team, parent, false);
            holder = new TeamViewHolder();
            holder.head = (ImageView) convertView.findViewById(R.id.item_activity_team_head);
            holder.name = (TextView) convertView.findViewById(R.id.item_activity_team_name);
            holder.level = (TextView) convertView.findViewById(R.id.item_activity_team_level);
            holder.time = (TextView) convertView.findViewById(R.id.item_activity_team_time);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries a TeamViewHolder, because every row this adapter
            // creates gets one before it is returned.
            holder = (TeamViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call, because a recycled row still shows the values of
        // the position it last held.
        TeamListBean.TeamBean bean = getItem(position);
        ImageLoader.loadRoundedUrl(context, bean.getHeadImg(), holder.head, R.drawable.icon_head_default);
        holder.name.setText(bean.getNickName());
        holder.level.setText(bean.getShopLevel());
        holder.time.setText(bean.getJoinTime());
        return convertView;
    }

    /**
     * Caches the four child views of one row, so each view is looked up only once per inflated
     * row.
     */
    static class TeamViewHolder {
        ImageView head;
        TextView name;
        TextView level;
        TextView time;
    }
}
