/*
 * Loads one charm ranking from the server and shows it in a four-column pull-to-refresh grid. The
 * chart is picked by typeCode, which setTypeCode sets from a tab key before the view is built and
 * which is kept across state saves. getContainerView builds the views and starts requestUsers. The
 * response goes to onUsersLoaded, which ends both refresh indicators and then either shows the
 * empty view or passes the users to showUsers. For the day chart (code "2"), the first three users
 * go into header slots and the rest fill the grid in whole rows. Both pull gestures call
 * requestUsers again.
 */
package com.l99.ui.user.fragment;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.photos.views.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.response.CampaignResponse;
import com.l99.ui.user.adapter.CharmUserAdapter;
import com.l99.ui.user.adapter.CharmUserView;
import com.l99.widget.HeaderBackTopView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class CharmUserListFragment extends BaseFrag implements
        uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener,
        PullToRefreshBase.OnRefreshListener<HeaderGridView> {
    /**
     * Maps a tab key to a server type code; setTypeCode turns any other key into "1".
     */
    public static Map<String, String> tagCodes = new HashMap<String, String>();

    static {
        tagCodes.put("tag_week", "0");
        tagCodes.put("tag_all", "3");
        tagCodes.put("tag_day", "2");
    }

    private View rootView, headerView, emptyView;
    private LayoutInflater inflater;
    private String typeCode;
    // NOTE: 更新时间
    private String updateTime;
    // NOTE: 更新时间TextView
    private TextView refreshTimeView;
    private RelativeLayout[] headerSlots;
    private int[] slotIds;
    /**
     * Number of header slots, matching the three ids looked up in initHeaderSlots.
     */
    private int topCount = 3;
    PullToRefreshHeaderGridView refreshView;
    private HeaderGridView gridView;
    private PullToRefreshLayout pullLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.useBackground = false;
        // Restores the code that setTypeCode supplied, so a fragment rebuilt from saved state has
        // its chart code without setTypeCode being called again.
        if (savedInstanceState != null && savedInstanceState.getString("type_code") != null) {
            typeCode = savedInstanceState.getString("type_code");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type_code", typeCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View getContainerView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        // typeCode must already be set here, since it is dereferenced below to decide whether the
        // header is added.
        this.inflater = inflater;
        headerView = inflater.inflate(R.layout.layout_charm_header, null);
        rootView = inflater.inflate(R.layout.layout_charm_user_list, null);

        refreshTimeView = (TextView) rootView
                .findViewById(R.id.tv_next_refresh_time);

        emptyView = rootView.findViewById(R.id.account_empty_view);
        if (emptyView != null) {
            ((TextView) emptyView.findViewById(R.id.tv_no_people))
                    .setText(getString(R.string.empty_msg_charm));

            ((ImageView) emptyView.findViewById(R.id.iv_no_people))
                    .setImageResource(R.drawable.no_more_charm);
        }

        refreshView = (PullToRefreshHeaderGridView) rootView
                .findViewById(R.id.lv_hotspot);
        refreshView.setOnRefreshListener(this);

        // Lets images keep loading during a normal scroll but pauses them during a fling.
        PauseOnScrollListener listener = new PauseOnScrollListener(
                ImageLoader.getInstance(), false, true);

        gridView = refreshView.getRefreshableView();
        gridView.setCacheColorHint(Color.TRANSPARENT);
        gridView.setOnScrollListener(listener);
        // 强制设置列数（4）
        gridView.setNumColumns(4);
        gridView.setFadingEdgeLength(0);

        // NOTE: 只有日榜显示前三名的头部
        if (typeCode.equals("2")) {
            gridView.addHeaderView(headerView);
        }
        pullLayout = (PullToRefreshLayout) rootView
                .findViewById(R.id.ptr_layout);
        uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(mActivity).allChildrenArePullable().listener(this).theseChildrenArePullable(gridView).setup(pullLayout);
        // Shows the spinner for the first load; onUsersLoaded or the failure path ends it.
        pullLayout.setRefreshing(true);
        // The slots are looked up in headerView even for charts where that header is never added
        // to the grid.
        initHeaderSlots();

        requestUsers();
        return rootView;
    }

    public void setTypeCode(String tag) {
        // E.g. "tag_all" gives "3", while an unknown or null tag gives "1".
        this.typeCode = tagCodes.get(tag) == null ? "1" : tagCodes.get(tag);
    }

    /**
     * 初始化头部前三名的容器
     */
    private void initHeaderSlots() {
        // Empties the slots filled by an earlier load, so a refresh does not stack new avatars on
        // top of old ones.
        if (headerSlots != null) {
            for (int i = 0; i < headerSlots.length; i++) {
                headerSlots[i].removeAllViews();
            }
        }
        slotIds = new int[]{R.id.first, R.id.second, R.id.third};
        headerSlots = new RelativeLayout[topCount];
        for (int i = 0; i < topCount; i++) {
            headerSlots[i] = (RelativeLayout) headerView
                    .findViewById(slotIds[i]);
        }
    }

    private void requestUsers() {
        // Requests the chart with the fixed argument "20" and the current type code; the same
        // callback serves the first load and every pull.
        NyxApiClient.getInstance()
                .getCharmUsers("20", typeCode)
                .enqueue(new ApiCallback<CampaignResponse>() {
                    @Override
                    public void onResponse(Call<CampaignResponse> call,
                                           Response<CampaignResponse> response) {
                        onUsersLoaded(response.body());

                    }

                    @Override
                    public void onFailure(Call<CampaignResponse> call,
                                          Throwable t) {
                        super.onFailure(call, t);

                        // Touches views only while the fragment is attached to a live activity,
                        // since the failure can arrive after the user has left.
                        if (isAdded() && mActivity != null
                                && !mActivity.isFinishing()) {
                            refreshView.onRefreshComplete();
                            pullLayout.setRefreshComplete();
                            showEmptyState();
                        }
                    }
                });
    }

    private void onUsersLoaded(CampaignResponse response) {
        refreshView.setVisibility(View.VISIBLE);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        refreshView.onRefreshComplete();

        pullLayout.setRefreshComplete();
        // A missing body, an unsuccessful flag or missing user data all lead to the empty view.
        if (response == null || !response.isSuccess() || response.data == null
                || response.data.users == null) {
            showEmptyState();
            return;
        }

        updateTime = response.data.update_time;

        showUsers(response.data.users);
    }

    @SuppressLint("NewApi")
    private void showUsers(List<BedUser> users) {
        initHeaderSlots();

        // size is how many header slots to fill: the smaller of the user count and 3.
        int size = users.size() >= topCount ? topCount : users.size();

        if (typeCode.equals("2") && size > 0) {
            for (int i = 0; i < size; i++) {
                BedUser user = users.get(i);
                CharmUserView userView = (CharmUserView) inflater.inflate(
                        R.layout.item_charm_user, null);
                // Rank 0 gets the top-one look, and ranks 1 and 2 the top-three look.
                if (i == 0) {
                    userView.setIsTopOne(true);
                } else if (i == 1 || i == 2) {
                    userView.setIsTopThree(true);
                }
                userView.bindViews();
                userView.bind(user, i);
                headerSlots[i].addView(userView);
            }
        }

        List<BedUser> usersCharts = new ArrayList<BedUser>();
        // Drops the remainder so the grid shows only full rows of four after the header three.
        // E.g. 20 users give num = 17 % 4 = 1 and subList(3, 19), which is 16 users in four rows.
        // Other charts show every user.
        int num = (users.size() - 3) % 4;
        // With three or fewer users the day chart's grid gets an empty list, and it then shows only
        // its header.
        if (users.size() > topCount || !typeCode.equals("2")) {
            if (typeCode.equals("2")) {
                usersCharts = users.subList(topCount, users.size() - num);
            } else {
                usersCharts = users;
            }
        }

        CharmUserAdapter userAdapter = new CharmUserAdapter(mActivity,
                usersCharts, typeCode);
        gridView.setAdapter(userAdapter);

        gridView.setFadingEdgeLength(15);
        userAdapter.notifyDataSetChanged();

        updateRefreshTime();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void updateRefreshTime() {
        refreshView.onRefreshComplete();
        pullLayout.setRefreshComplete();
        // Without a server time, the label uses CommonUtils.getTimeAfterFiveMinutes. Otherwise the
        // server time must have at least 16 characters, and characters 11 to 15 are kept as the
        // hour and minute.
        if (updateTime == null || updateTime.length() <= 0) {
            updateTime = CommonUtils.getTimeAfterFiveMinutes();
        } else {
            // NOTE: 只取出小时和分钟
            updateTime = updateTime.substring(11, 16);
        }

        // The label is set only while the fragment is attached, since getString needs its
        // activity.
        if (getActivity() != null && isAdded()) {
            refreshTimeView.setText(getString(R.string.next_refresh_time,
                    updateTime));
            CommonUtils.fadeOut(refreshTimeView);
        }
    }

    /**
     * Hides the whole grid, header included; onUsersLoaded and showUsers reverse both visibility
     * changes on the next successful load.
     */
    final void showEmptyState() {
        if (refreshView != null) {
            refreshView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView headerTop) {
        headerTop.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        requestUsers();
    }

    @Override
    public void onRefreshStarted(View view) {
    	requestUsers();
    }
}
