/*
 * Shows the signed-in user's profile and a paged list of team members. The list is filtered by a
 * row of tabs, and each tab may carry a dropdown of sub-types. The filter state lives in type and
 * shopLevel. Tapping a tab name or a dropdown entry sets these fields and calls requestDate for
 * page 1, which sends an asynchronous request answered by TeamListCallback. That callback writes
 * the response into item and teamBeans, rebuilds the tabs through initTabLayout on page 1, and
 * wires pull-to-refresh and load-more.
 */
package com.bellaria.memberclub.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.memberclub.adapter.TeamAdapter;
import com.bellaria.memberclub.adapter.TeamTypeAdapter;
import com.bellaria.memberclub.bean.TeamListBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

public class TeamActivity extends BaseActivity {
    private ImageView mHeadImage;
    private TextView mUserName;
    private TextView mUserInvitationCode;
    private TextView mUserShopLevel;
    TeamAdapter mAdapter;
    LinearLayout mTabLayout;

    TextView mUserFriendsCount;
    XListView mUserFriendsList;
    View mUserFriendsListTop;

    LinearLayout mUserIntimateFriendTypeListLayout;
    private ListView mUserIntimateFriendTypeList;
    private UserInfoBean userInfoBean;
    /**
     * Holds every row loaded so far across pages. The callback clears it on a page-1 response and
     * appends each page, and the list adapter is built over this same list.
     */
    ArrayList<TeamListBean.TeamBean> teamBeans = new ArrayList<>();
    /**
     * Last successfully parsed response; load-more reads its current page to work out the next
     * page number.
     */
    TeamListBean item;
    /**
     * Tab id sent as a filter; it stays null until a tab or sub-type is tapped, so the first
     * request goes out without one.
     */
    String type;
    /**
     * Sub-type id sent as a filter; a dropdown pick sets it, and tapping a tab name resets it to
     * an empty string.
     */
    String shopLevel;
    /**
     * Sub-type label whose dropdown was last opened, or null before any dropdown was opened.
     */
    TextView mArrowTextView;
    /**
     * Checked state of the tab that owns mArrowTextView, which arrowImagedown uses to choose the
     * selected or unselected down arrow.
     */
    boolean arrowSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before the superclass setup, because findViewById and requestDate both dereference
        // userInfoBean and it must be set before either runs.
        userInfoBean = UserInfoPreferences.getUserInfo(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        // The layout has to be in place before the view lookups below, or they would find nothing.
        setContentView(R.layout.activity_team);
        super.findViewById();
        mHeadImage = findViewById(R.id.activity_team_head_image);
        mUserName = findViewById(R.id.activity_team_username);
        mUserShopLevel = findViewById(R.id.activity_team_usershoplevel);
        mUserInvitationCode = findViewById(R.id.activity_team_invitation_code);

        mUserFriendsCount = findViewById(R.id.activity_team_friends_count);
        mTabLayout = findViewById(R.id.activity_team_friends_tab_layout);

        mUserFriendsListTop = findViewById(R.id.activity_team_friends_list_top);
        mUserFriendsList = findViewById(R.id.activity_team_friends_list);

        mUserIntimateFriendTypeListLayout = findViewById(R.id.activity_team_intimate_friend_type_list_layout);
        mUserIntimateFriendTypeList = findViewById(R.id.activity_team_intimate_friend_type_list);
        // Any touch on the type list closes the dropdown and resets the arrow
        mUserIntimateFriendTypeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mUserIntimateFriendTypeListLayout.getVisibility() == View.VISIBLE) {
                    mUserIntimateFriendTypeListLayout.setVisibility(View.GONE);
                    arrowImagedown();
                }
                // Returning false leaves the touch unconsumed, so the list still processes it
                // normally after the dropdown is hidden.
                return false;
            }
        });

        ImageLoader.loadRoundedUrl(getContext(), userInfoBean.getWx_imgUrl(), mHeadImage, R.drawable.icon_head_default);
        mUserName.setText(userInfoBean.getUserName());

        // Shop level and invitation code appear only when getIsDDMShop returns 2; any other value
        // hides both.
        if (userInfoBean.getIsDDMShop() == 2) {
            mUserInvitationCode.setVisibility(View.VISIBLE);
            mUserShopLevel.setVisibility(View.VISIBLE);
            mUserShopLevel.setText(userInfoBean.getShopLevel());
            mUserInvitationCode.setText("邀请码: " + userInfoBean.getShopInvitationCode());
        } else {
            mUserInvitationCode.setVisibility(View.GONE);
            mUserShopLevel.setVisibility(View.GONE);
        }

        // Initial load asks for page 1 as a refresh, with both filters still at their starting
        // values.
        requestDate(1, true);
    }

    @Override
    protected void processBiz() {
        super.processBiz();
        setCommonTitle("我的团队");
    }

    /**
     * Appends one equal-width view per tab to mTabLayout, so the caller must empty it first. A
     * checked tab gets the highlight colour, the selected arrow and the name of its first checked
     * sub-type. An unchecked tab shows its first sub-type. The sub-type label is hidden when the
     * type list is null or empty.
     */
    final void initTabLayout(ArrayList<TeamListBean.TeamTab> selectInfos) {
        for (int i = 0; i < selectInfos.size(); i++) {
            final TeamListBean.TeamTab teamTab = selectInfos.get(i);
            View layout = View.inflate(getContext(), R.layout.item_activity_team_tab, null);
            TextView name = layout.findViewById(R.id.item_activity_team_tab_name);
            final TextView type = layout.findViewById(R.id.item_activity_team_tab_type);

            if (teamTab.isChecked()) {
                name.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
                Drawable nav_up = getResources().getDrawable(R.drawable.icon_activity_search_arrowdown_select);
                type.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                type.setCompoundDrawables(null, null, nav_up, null);

                if (teamTab.getTypeList() != null && teamTab.getTypeList().size() > 0) {
                    type.setVisibility(View.VISIBLE);
                    // Show the name of the first checked sub-type
                    for (TeamListBean.TeamTabType tabType : teamTab.getTypeList()) {
                        // If no sub-type is checked, the label keeps the text it was inflated
                        // with.
                        if (tabType.isChecked()) {
                            type.setText(tabType.getName());
                            break;
                        }
                    }
                } else {
                    type.setVisibility(View.GONE);
                }

            } else {
                name.setTextColor(ContextCompat.getColor(getContext(),
                        coffee.lib.R.color.black));
                Drawable nav_up = getResources().getDrawable(R.drawable.icon_activity_search_arrowdown_unselect);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                type.setCompoundDrawables(null, null, nav_up, null);
                type.setTextColor(ContextCompat.getColor(getContext(),
                        coffee.lib.R.color.black));
                if (teamTab.getTypeList() != null && teamTab.getTypeList().size() > 0) {
                    type.setVisibility(View.VISIBLE);
                    type.setText(teamTab.getTypeList().get(0).getName());
                } else {
                    type.setVisibility(View.GONE);
                }
            }

            // Shows the name followed by the count in brackets, so a tab named Friends with count
            // 12 reads Friends(12).
            name.setText(teamTab.getName() + "(" + teamTab.getCount() + ")");

            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing a whole tab drops any sub-type filter and reloads from page 1 with
                    // this tab's id.
                    shopLevel = "";
                    TeamActivity.this.type = teamTab.getId();
                    mUserIntimateFriendTypeListLayout.setVisibility(View.GONE);
                    requestDate(1, true);
                }
            });

            type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On a different label than last time, the previous label's arrow is turned
                    // back down using the old arrowSelect, and then this tab's state is recorded.
                    // arrowSelect must change only after arrowImagedown, or the old label would be
                    // redrawn in the wrong colour.
                    if (mArrowTextView != type) {
                        arrowImagedown();
                        arrowSelect = teamTab.isChecked();
                        mArrowTextView = type;
                        openTabTypeListLayout(teamTab, type);
                    } else {
                        // Tapping the same label again toggles the dropdown. It opens if hidden;
                        // otherwise it closes and the down arrow matching this tab's checked state
                        // is restored.
                        if (mUserIntimateFriendTypeListLayout.getVisibility() != View.VISIBLE) {
                            openTabTypeListLayout(teamTab, type);
                        } else {
                            mUserIntimateFriendTypeListLayout.setVisibility(View.GONE);
                            if (teamTab.isChecked()) {
                                Drawable nav_up = getResources().getDrawable(R.drawable.icon_activity_search_arrowdown_select);
                                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                type.setCompoundDrawables(null, null, nav_up, null);
                            } else {
                                Drawable nav_up = getResources().getDrawable(R.drawable.icon_activity_search_arrowdown_unselect);
                                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                type.setCompoundDrawables(null, null, nav_up, null);
                            }
                        }
                    }
                }
            });

            // Zero width with weight 1 makes every tab take an equal share of the row.
            layout.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));

            mTabLayout.addView(layout);
            // Dividers go only between tabs, so three tabs give three tab views and two lines.
            if (i < selectInfos.size() - 1) {
                View view = View.inflate(getContext(), R.layout.item_common_vertical_line, null);
                mTabLayout.addView(view);
            }
        }
    }

    /**
     * Opens the dropdown with a fresh adapter over this tab's sub-types and flips the label's
     * arrow up in the selected or unselected style. Picking an entry sets shopLevel to the entry's
     * id and type to the tab's id. It then hides the dropdown and reloads page 1.
     */
    final void openTabTypeListLayout(final TeamListBean.TeamTab teamTab, TextView type) {
        mUserIntimateFriendTypeListLayout.setVisibility(View.VISIBLE);
        TeamTypeAdapter typeAdapter = new TeamTypeAdapter(teamTab.getTypeList(), getContext());
        mUserIntimateFriendTypeList.setAdapter(typeAdapter);
        mUserIntimateFriendTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeamListBean.TeamTabType tabType = (TeamListBean.TeamTabType) parent.getAdapter().getItem(position);
                shopLevel = tabType.getId();
                TeamActivity.this.type = teamTab.getId();
                mUserIntimateFriendTypeListLayout.setVisibility(View.GONE);
                requestDate(1, true);
            }
        });
        if (teamTab.isChecked()) {
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_activity_search_arrowup_select);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            type.setCompoundDrawables(null, null, nav_up, null);
        } else {
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_activity_search_arrowup_unselect);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            type.setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * Turns the arrow of mArrowTextView back down; it does nothing while no dropdown has been
     * opened yet.
     */
    final void arrowImagedown() {
        if (mArrowTextView != null) {
            int imgRs = arrowSelect ? R.drawable.icon_activity_search_arrowdown_select : R.drawable.icon_activity_search_arrowdown_unselect;
            Drawable nav_down = getResources().getDrawable(imgRs);
            nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
            mArrowTextView.setCompoundDrawables(null, null, nav_down, null);
        }
    }

    /**
     * Builds parameters from the user name, page number, the current type and shopLevel filters
     * and the refresh flag. It encodes them and sends request 1017 to the configured domain. The
     * call returns at once, and TeamListCallback later updates item and the list.
     */
    final void requestDate(int pageIndex, boolean isRefresh) {
        App app = (App) getApplication();
        Map<String, String> param = ApiClient.getInstance().getShopList(userInfoBean.getUserName(),
                pageIndex, type, shopLevel, isRefresh, app);
        ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN())
                .request("1017", ParamsEncoder.encode(param))
                .enqueue(new TeamListCallback(this));
    }
}
