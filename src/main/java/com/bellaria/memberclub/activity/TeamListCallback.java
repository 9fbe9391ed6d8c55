/*
 * Handles the team-list response for TeamActivity by writing directly into that activity's fields.
 * A page-1 result resets the rows, the friend count and the tabs, and every successful result
 * appends its rows. The first successful result also creates the adapter and attaches
 * pull-to-refresh and load-more, both of which call back into requestDate.
 */
package com.bellaria.memberclub.activity;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import coffee.frame.pull2refresh.PullToRefresh;

import com.bellaria.memberclub.adapter.TeamAdapter;
import com.bellaria.memberclub.bean.TeamListBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;

import okhttp3.ResponseBody;

class TeamListCallback implements Callback<ResponseBody> {

    /**
     * All UI updates made by this callback go through this activity's fields.
     */
    final TeamActivity activity;

    TeamListCallback(TeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String json = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(json)) {
                TeamListBean parsed = JsonUtil.fromJson2(json, TeamListBean.class);
                // A null parse keeps the previous item and falls through to the branch that only
                // re-enables the footer.
                if (parsed != null) {
                    activity.item = parsed;
                }
                if (parsed != null && parsed.getTeams() != null) {
                    // Page 1 means a fresh load or refresh, so old rows are dropped and the count
                    // and tabs are rebuilt. removeAllViews is needed because initTabLayout only
                    // appends.
                    if (activity.item.getCurrentPage() == 1) {
                        activity.teamBeans.clear();
                        activity.mUserFriendsCount.setText("好友数量: " + activity.item.getFriendCount());
                        if (activity.item.getSelectInfos() != null && activity.item.getSelectInfos().size() > 0) {
                            activity.mTabLayout.setVisibility(View.VISIBLE);
                            activity.mTabLayout.removeAllViews();
                            activity.initTabLayout(activity.item.getSelectInfos());
                        } else {
                            activity.mTabLayout.setVisibility(View.GONE);
                        }
                    }

                    activity.teamBeans.addAll(activity.item.getTeams());
                    // Refresh and load-more are wired only here, so they exist only after the
                    // first successful response that creates the adapter.
                    if (activity.mAdapter == null) {
                        activity.mAdapter = new TeamAdapter(activity.teamBeans, activity.getContext());
                        activity.mUserFriendsList.setAdapter(activity.mAdapter);

                        activity.mUserFriendsList.setHeaderListener(new PullToRefresh.OnHeaderRefreshListener() {
                            @Override
                            public void onHeaderRefresh() {
                                activity.requestDate(1, true);
                            }
                        });

                        activity.mUserFriendsList.setFooterListener(new PullToRefresh.OnFooterLoadListener() {
                            @Override
                            public void onFooterLoad() {
                                // Reads item at pull time, so it asks for the page after the last
                                // one received; with page 2 loaded, it requests page 3.
                                activity.requestDate(activity.item.getCurrentPage() + 1, false);
                            }
                        });
                    } else if (activity.item.getCurrentPage() == 1) {
                        activity.mAdapter.setItems(activity.teamBeans, true);
                    } else {
                        activity.mAdapter.notifyDataSetChanged();
                    }

                    // The header above the list is shown only when the adapter holds at least one
                    // row.
                    if (activity.mAdapter != null && activity.mAdapter.getItems().size() > 0) {
                        activity.mUserFriendsListTop.setVisibility(View.VISIBLE);
                    } else {
                        activity.mUserFriendsListTop.setVisibility(View.GONE);
                    }
                    // Passes the current page and the total page count to the list's footer.
                    activity.mUserFriendsList.setMoreText(activity.item.getCurrentPage(), activity.item.getPageCount());
                } else {
                    activity.mUserFriendsList.setFooterLayoutEnable(true);
                }
            } else {
                // When the server reports a failure, the footer is re-enabled and the response's
                // msg field is shown.
                activity.mUserFriendsList.setFooterLayoutEnable(true);
                activity.showErrorMsg(json, "msg");
            }
        } else {
            // A missing body and a transport failure both show the same network-error toast.
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
