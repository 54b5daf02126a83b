/*
 * Shows a ranking board of users: the charm board, or the live gift-receiving board when liveMode
 * is set, for a period chosen by a tag passed to the constructor. The constructor turns the tag
 * into a rankType code. setAdapter builds the list, an adapter for that code and a three-slot
 * header, and onRefreshAgain starts requestRank. The response goes through handleResult into
 * bindLiveData or bindCharmData, which fill the shared users list and pass it to showUsers. On the
 * day board the first three users go to the header slots through the handler and the rest go to
 * the adapter; on other boards the adapter gets the whole list.
 */
package com.l99.ui.user.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListFragWithEmpty;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.response.CampaignResponse;
import com.l99.ui.user.adapter.CharmItemAdapter;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 魅力排行
 */
@SuppressLint("ValidFragment")
public class CharmUserListFragmentNew extends BaseRefreshListFragWithEmpty implements AdapterView.OnItemClickListener {

    /**
     * Rows loaded so far. A refresh clears it first; otherwise new rows are appended. On the day
     * board the adapter receives a subList view of it starting at index 3.
     */
    private List<BedUser> users;

    private CharmItemAdapter adapter;

    /**
     * Board code sent to the rank API. The two-argument constructor overwrites this default from
     * the tag. setAdapter and showUsers compare it with "2" (charm) or "0" (live) to detect the
     * day board.
     */
    private String rankType = "3";
    /**
     * Number of header slots. Every per-slot view array is created with this size and indexed 0 to
     * 2 by rank.
     */
    private int slotCount = 3;

    /**
     * Kept by setHeaderTop so its radio can be re-enabled when a load ends, on success and on
     * failure alike.
     */
    HeaderBackTopView headerTop;

    /**
     * Tag-to-rankType table, built in the constructor with different codes for the two modes.
     */
    private Map<String, String> tagMap;

    /**
     * Header holding the three top slots. setAdapter inflates it invisible, and a non-empty bound
     * result makes it visible. It is added to the list only for the day board.
     */
    private View headerView;

    /**
     * Resource ids of the header slot views, each array in slot order; initTopViews resolves them
     * into the view arrays below.
     */
    private int[] avatarIds, nameIds, genderIds, charmNumIds, charmRankIds, wealthRankIds, vipLevelIds,
            vipLayoutIds, vipYearIds, rankSubIds;
    private SimpleDraweeView[] avatarViews;
    private TextView[] nameViews, genderViews, charmNumViews, charmLevelViews, wealthLevelViews, vipLevelViews;
    private ImageView[] wealthRankIcons, vipYearIcons;
    private LinearLayout[] vipLayouts;

    String updateTime; // 热力值更新时的时间
    /**
     * Switches to the live gift-receiving board. It changes the API call, the tag codes, the
     * adapter type, the empty text and the reported event names.
     */
    boolean liveMode;

    /**
     * Badge for a daily wealth rank of 1 to 3, indexed by rank minus one.
     */
    private static final int[] RANK_BADGE_ICONS = {R.drawable.rank_gold, R.drawable.rank_silver, R.drawable.rank_cooper};
    /**
     * Leaves liveMode false and rankType at "3" without building tagMap, so this instance shows
     * the charm board under code "3" with no header.
     */
    public CharmUserListFragmentNew() {

    }

    /**
     * Charm mode maps tag_day to "2", tag_week to "0", tag_all to "3", and any other tag to "2".
     * Live mode maps tag_day to "0", tag_week to "1", tag_all to "2", and any other tag to "0".
     * For example, ("tag_week", true) gives rankType "1". tagMap is still null here, so one of the
     * two branches always builds it.
     */
    public CharmUserListFragmentNew(String tag, boolean liveMode) {
        if (tagMap == null && !liveMode) {// 魅力
            tagMap = new HashMap<String, String>();
            tagMap.put("tag_week", "0");
            tagMap.put("tag_all", "3");
            tagMap.put("tag_day", "2");
        } else if (tagMap == null && liveMode) {
            tagMap = new HashMap<String, String>();
            tagMap.put("tag_week", "1");
            tagMap.put("tag_all", "2");
            tagMap.put("tag_day", "0");
        }

        this.liveMode = liveMode;

        if (this.liveMode) {
            this.rankType = (tagMap.get(tag) == null ? "0" : tagMap.get(tag));
        } else {
            this.rankType = (tagMap.get(tag) == null ? "2" : tagMap.get(tag));
        }
    }

    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * builds the fragment. Each message carries the slot index in what and the BedUser in obj.
     * Slots are therefore bound when each message is handled, after showUsers has returned.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            bindTopUser(msg.what, (BedUser) msg.obj);
        }
    };

    /**
     * Fills header slot position (0, 1 or 2) from one user. The position indexes every slot view
     * array, so it must stay below slotCount.
     */
    private void bindTopUser(final int position, final BedUser user) {
        avatarViews[position].setImageURI(Uri.parse(AvatarUrls.avatar700Url(user.photo_path)));
        switch (position) {
            case 0:
                rankTitle = "冠军";
                break;
            case 1:
                rankTitle = "亚军";
                break;
            case 2:
                rankTitle = "季军";
                break;
        }
        // Copied into a final local so the click listener reports this slot's title, not whatever
        // a later bind writes to the rankTitle field.
        final String title = rankTitle;
        avatarViews[position].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Taps that CommonUtils judges repeated are ignored. Otherwise the rank title is
                // reported under the board's event name, and the user's space opens.
                if (!CommonUtils.isRepeatedTouch()) {
                    if (!TextUtils.isEmpty(title)) {
                        if (liveMode) {
                            AppUtils.reportEventWithParam(title, "liveTopReceiveP_avatar_click");
                        } else {
                            AppUtils.reportEventWithParam(title, "charmboardP_avatar_click");
                        }
                    }
                    UrlRouter.openUserSpaceDefault(mActivity, user.account_id, false);
                }
            }
        });
        charmLevelViews[position].setText(user.charm_level + "");
        wealthLevelViews[position].setText(user.wealth_level + "");
        vipLevelViews[position].setText(user.vip_level + "");// vip的等级
        // The VIP row is enabled only for a vip_level above zero. The year icon shows only when
        // such a user also has vip_type 1. An empty or zero level disables the row and hides the
        // icon.
        if (!TextUtils.isEmpty(user.vip_level) && Integer.valueOf(user.vip_level) > 0) {
            vipLayouts[position].setEnabled(true);
            if (user.vip_type == 1) {// 年vip
                vipYearIcons[position].setVisibility(View.VISIBLE);
            } else {
                vipYearIcons[position].setVisibility(View.GONE);
            }
        } else {
            vipYearIcons[position].setVisibility(View.GONE);
            vipLayouts[position].setEnabled(false);
        }

        // Ranks 1 to 3 pick a badge; for example, rank 2 gives RANK_BADGE_ICONS[1], the silver
        // one. Zero, negative or higher ranks hide the badge, which also keeps the index inside
        // the array.
        if (user.daily_wealth_rank > 0 && user.daily_wealth_rank < 4) {
            wealthRankIcons[position].setVisibility(View.VISIBLE);
            wealthRankIcons[position].setImageResource(RANK_BADGE_ICONS[user.daily_wealth_rank - 1]);
        } else {
            wealthRankIcons[position].setVisibility(View.GONE);
        }
        // 用户年龄获取
        if (user.age > 16) {
            // A stored age above 16 is shown as is. Otherwise the age computed from birthday is
            // used if it is all digits and above 16, and anything else shows "?". For example, age
            // 0 with a birthday giving "25" shows 25, and age 16 with no birthday shows "?".
            genderViews[position].setText(user.age + "");
        } else {
            if (!TextUtils.isEmpty(user.birthday)
                    && TextUtils.isDigitsOnly(CommonUtils.getAgeFromDate(user.birthday))
                    && Integer.valueOf(CommonUtils.getAgeFromDate(user.birthday)) > 16) {
                genderViews[position].setText(CommonUtils.getAgeFromDate(user.birthday));
            } else {
                genderViews[position].setText("?");
            }
        }
        // Gender 0 gets the female background and icon; any other value gets the male ones.
        if (user.gender == 0) {// 女性
            genderViews[position].setBackgroundResource(R.drawable.universal_female_background);
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.universal_femal);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the icon would draw at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            genderViews[position].setCompoundDrawables(drawable, null, null, null);
        } else {
            genderViews[position].setBackgroundResource(R.drawable.universal_male_background);
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.universal_male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            genderViews[position].setCompoundDrawables(drawable, null, null, null);
        }

        // Only vip_flag 1 gets the VIP name colour.
        if (user.vip_flag != 1) {
            nameViews[position].setTextColor(mActivity.getResources().getColor(R.color.text_color_deep));
        } else {
            nameViews[position].setTextColor(mActivity.getResources().getColor(R.color.vip_name_color));
        }
        nameViews[position].setText(user.name);
        // 直播排行榜魅力值显示live_rank_value
        if (user.live_rank_value > 0) {
            charmNumViews[position].setText(user.live_rank_value + "");
        } else {
            // A live_rank_value of zero or less falls back to charm_inc.
            charmNumViews[position].setText(user.charm_inc + "");
        }

    }

    /**
     * Loads the board in one call. The live API takes only rankType, and the charm API gets null
     * as its first argument. refresh is passed through so binding knows whether to clear users
     * first.
     */
    private void requestRank(final boolean refresh) {
        Call<CampaignResponse> call = null;
        if (liveMode) {
            call = NyxApiClient.getInstance().getLiveRankList(rankType);
        } else {
            call = NyxApiClient.getInstance().getCharmRankList(null, rankType);
        }
        call.enqueue(new ApiCallback<CampaignResponse>() {

            @Override
            public void onResponse(Call<CampaignResponse> call, Response<CampaignResponse> response) {
                handleResult(response.body(), refresh);
            }

            @Override
            public void onFailure(Call<CampaignResponse> call, Throwable t) {
                super.onFailure(call, t);
                // Runs the same end-of-load steps as handleResult (stop refreshing, re-enable the
                // radio, broadcast finish_refresh_data, show the update time) and then the empty
                // view, but only while the fragment is attached to a running activity.
                if (isAdded() && mActivity != null && !mActivity.isFinishing()) {
                    setFinishRefresh();
                    headerTop.setRadioEnabled(true);
                    DoveboxApp.appContext.sendBroadcast(new Intent("finish_refresh_data"));
                    setFinishRefreshForRich(updateTime);
                    showEmptyView();
                }
            }

        });
    }

    /**
     * Ends the refresh state before binding, whatever the result. A null body or an unsuccessful
     * response shows the empty view. Paging is then switched off, which matches the empty
     * onRefreshMore.
     */
    private void handleResult(CampaignResponse rsp, final boolean refresh) {
        setFinishRefresh();
        headerTop.setRadioEnabled(true);
        DoveboxApp.appContext.sendBroadcast(new Intent("finish_refresh_data"));
        if (rsp == null || rsp.isSuccess() == false) {
            showEmptyView();
        } else if (liveMode) {
            bindLiveData(rsp, refresh);
        } else {
            bindCharmData(rsp, refresh);
        }
        setNotifyHasMore(false, false);
        if (getActivity() != null) {
            // updateTime comes from the last bound result; an empty or failed load keeps the
            // previous value.
            setFinishRefreshForRich(updateTime);
        }
    }

    /**
     * Each live entry wraps a user, and only the user objects are kept. An empty result, or one
     * arriving before setAdapter has created the adapter, shows the empty view instead.
     */
    private void bindLiveData(CampaignResponse rsp, final boolean refresh) {
        if (rsp.data == null || rsp.data.nyx_lives == null || rsp.data.nyx_lives.size() == 0
                || adapter == null) {
            showEmptyView();
        } else {
            hideEmptyView();
            updateTime = rsp.data.update_time;
            headerView.setVisibility(View.VISIBLE);
            if (rsp.data.nyx_lives.size() > 0) {
                if (users == null) {
                    users = new ArrayList<BedUser>();
                }
                // A refresh replaces the rows; without it the new rows would be appended after the
                // old ones.
                if (refresh) {
                    users.clear();
                }
                for (int i = 0; i < rsp.data.nyx_lives.size(); i++) {
                    users.add(rsp.data.nyx_lives.get(i).user);
                }
                // The cast holds because users is only ever assigned an ArrayList in this class.
                showUsers((ArrayList<BedUser>) users);
            }
        }
    }

    /**
     * Same flow as bindLiveData, but the response carries users directly, so they are appended
     * with one addAll.
     */
    private void bindCharmData(CampaignResponse rsp, final boolean refresh) {
        if (rsp.data == null || rsp.data.users == null || rsp.data.users.size() == 0
                || adapter == null) {
            showEmptyView();
        } else {
            hideEmptyView();
            updateTime = rsp.data.update_time;
            headerView.setVisibility(View.VISIBLE);
            if (rsp.data.users.size() > 0) {
                if (users == null) {
                    users = new ArrayList<BedUser>();
                }
                if (refresh) {
                    users.clear();
                }
                users.addAll(rsp.data.users);
                showUsers((ArrayList<BedUser>) users);
            }
        }
    }

    /**
     * Row taps do nothing; the header avatars get their own click listeners in bindTopUser.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Day-board split: with 5 users, slots 0 to 2 are posted to the handler and the adapter gets
     * items 3 and 4. With 2 users, slots 0 and 1 are posted, slot 2 is left as it was, and the
     * adapter gets an empty list. The adapter is then set on the list again after its items
     * change.
     */
    private void showUsers(ArrayList<BedUser> items) {
        if (!TextUtils.isEmpty(rankType) && rankType.equals("2") && !liveMode) {
            for (int i = 0; i < 3; i++) {
                if (i < items.size()) {
                    BedUser user = items.get(i);
                    Message msg = Message.obtain();
                    msg.what = i;
                    msg.obj = user;
                    handler.sendMessage(msg);
                }
            }
            if (items.size() >= 3) {
                // subList is a view of users, so the adapter reads the same backing list from
                // index 3 on.
                adapter.setItems(items.subList(3, items.size()));
            } else {
                adapter.setItems(new ArrayList<BedUser>());
            }
        } else if (!TextUtils.isEmpty(rankType) && rankType.equals("0") && liveMode) {
            for (int i = 0; i < 3; i++) {
                if (i < items.size()) {
                    BedUser user = items.get(i);
                    Message msg = Message.obtain();
                    msg.what = i;
                    msg.obj = user;
                    handler.sendMessage(msg);
                }
            }
            if (items.size() >= 3) {
                adapter.setItems(items.subList(3, items.size()));
            } else {
                adapter.setItems(new ArrayList<BedUser>());
            }
        } else {
            adapter.setItems(items);
        }
        mListView.setAdapter(adapter);
    }

    /**
     * Called by the base class with the list view. Binding shows the empty view until the adapter
     * made here exists, and it uses the header and slot views prepared here.
     */
    @Override
    protected void setAdapter(LayoutInflater inflater, ListView v, ViewGroup container) {
        this.setEmptyViewText(liveMode ? "收礼榜没人？去直播吧" : getString(R.string.empty_msg_charm));
        headerView = inflater.inflate(R.layout.layout_rich_header, null);
        headerView.setVisibility(View.INVISIBLE);
        this.mListView = v;
        this.mListView.setVerticalScrollBarEnabled(false);
        this.mListView.setDividerHeight(0);
        mListView.setDrawingCacheEnabled(true);
        mListView.setDrawingCacheQuality(AbsListView.DRAWING_CACHE_QUALITY_HIGH);
        mListView.setFadingEdgeLength(15);
        this.mListView.setOnItemClickListener(this);
        this.mListView.setDivider(getResources().getDrawable(R.drawable.bg_rank_divider));
        // setDivider takes the drawable's own height, so the 1-pixel height is set again after it.
        this.mListView.setDividerHeight(1);
        v.setSelector(R.color.transparent);

        // Live codes are translated into the charm board's code for the same period before
        // reaching the adapter. "2" (all) becomes "3", "1" (week) becomes "0", and anything else,
        // including "0" (day), becomes "2".
        if (liveMode) {
            if (!TextUtils.isEmpty(rankType) && rankType.equals("2")) {
                adapter = new CharmItemAdapter(mActivity, ("3"));
            } else if (!TextUtils.isEmpty(rankType) && rankType.equals("1")) {
                adapter = new CharmItemAdapter(mActivity, ("0"));
            } else {
                adapter = new CharmItemAdapter(mActivity, "2");
            }
        } else {
            adapter = new CharmItemAdapter(mActivity, (rankType));
        }

        // 魅力 和 直播收礼都是顶部三个分别是 冠军 亚军 季军 排名
        if (mActivity != null && isAdded() && !liveMode) {
            // Only the day board ("2" for charm, "0" for live) gets the top-three header, and only
            // while attached to an activity.
            if (!TextUtils.isEmpty(rankType) && rankType.equals("2")) {
                mListView.addHeaderView(headerView);
            }
        } else if (mActivity != null && isAdded() && liveMode) {
            if (!TextUtils.isEmpty(rankType) && rankType.equals("0")) {
                mListView.addHeaderView(headerView);
            }
        }
        mListView.setAdapter(adapter);
        // Slot views are looked up inside headerView, so this must follow its inflation above.
        initTopViews();
    }

    /**
     * Resolves the slot views into arrays indexed by slot, so bindTopUser fills slot i through the
     * same index in each array. The charm-rank and vip-level ids resolve to TextViews, and the
     * rank_sub ids resolve to the wealth badge icons.
     */
    private void initTopViews() {
        avatarIds = new int[]{R.id.avatar1, R.id.avatar2, R.id.avatar3};
        nameIds = new int[]{R.id.name1, R.id.name2, R.id.name3};
        genderIds = new int[]{R.id.gender1, R.id.gender2, R.id.gender3};
        charmNumIds = new int[]{R.id.tv_charm_num1, R.id.tv_charm_num2, R.id.tv_charm_num3};
        charmRankIds = new int[]{R.id.iv_charm_rank1, R.id.iv_charm_rank2, R.id.iv_charm_rank3};
        wealthRankIds = new int[]{R.id.iv_money_rank1, R.id.iv_money_rank2, R.id.iv_money_rank3};
        vipLevelIds = new int[]{R.id.iv_vip_rank1, R.id.iv_vip_rank2, R.id.iv_vip_rank3};
        vipLayoutIds = new int[]{R.id.ll_vip1, R.id.ll_vip2, R.id.ll_vip3};
        vipYearIds = new int[]{R.id.iv_vip_year1, R.id.iv_vip_year2, R.id.iv_vip_year3};
        rankSubIds = new int[]{R.id.rank_sub1, R.id.rank_sub2, R.id.rank_sub3};

        avatarViews = new SimpleDraweeView[slotCount];
        nameViews = new TextView[slotCount];
        genderViews = new TextView[slotCount];
        charmNumViews = new TextView[slotCount];
        charmLevelViews = new TextView[slotCount];
        wealthLevelViews = new TextView[slotCount];
        vipLevelViews = new TextView[slotCount];
        vipLayouts = new LinearLayout[slotCount];
        vipYearIcons = new ImageView[slotCount];
        wealthRankIcons = new ImageView[slotCount];
        for (int i = 0; i < slotCount; i++) {
            avatarViews[i] = (SimpleDraweeView) headerView.findViewById(avatarIds[i]);
            nameViews[i] = (TextView) headerView.findViewById(nameIds[i]);
            genderViews[i] = (TextView) headerView.findViewById(genderIds[i]);
            charmNumViews[i] = (TextView) headerView.findViewById(charmNumIds[i]);
            charmLevelViews[i] = (TextView) headerView.findViewById(charmRankIds[i]);
            wealthLevelViews[i] = (TextView) headerView.findViewById(wealthRankIds[i]);
            vipLevelViews[i] = (TextView) headerView.findViewById(vipLevelIds[i]);
            vipLayouts[i] = (LinearLayout) headerView.findViewById(vipLayoutIds[i]);
            vipYearIcons[i] = (ImageView) headerView.findViewById(vipYearIds[i]);
            wealthRankIcons[i] = (ImageView) headerView.findViewById(rankSubIds[i]);
        }
    }

    /**
     * Hides the header bar and keeps it so that finished loads can re-enable its radio.
     */
    @Override
    protected void setHeaderTop(HeaderBackTopView h) {

        h.setVisibility(View.GONE);

        headerTop = h;
    }

    /**
     * Left empty because paging is switched off after every load.
     */
    @Override
    protected void onRefreshMore() {

    }

    /**
     * Written by bindTopUser; each avatar click reports the value it had when that slot was bound.
     */
    String rankTitle = "";


    /**
     * Pull-to-refresh reloads the board with refresh true, then reports the refresh event for the
     * current mode.
     */
    @Override
    protected void onRefreshAgain() {
        requestRank(true);
        if (liveMode) {
            AppUtils.reportEvent("liveTopReceiveP_refresh");
        } else {
            AppUtils.reportEvent("charmboardP_refresh_pull");
        }
    }
}
