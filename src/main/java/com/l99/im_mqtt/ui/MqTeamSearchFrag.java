/*
 * Shows a team search screen: typing into the edit box enables the search text button, and tapping
 * it sends the trimmed key through MQTTAgent.searchTeam and shows a loading dialog. Results arrive
 * asynchronously in onMsgArrived, which replaces teamInfoList, refreshes MqTeamListAdapter or
 * reveals the empty view, and dismisses the dialog. Tapping a row opens the team chat for members
 * or the team info screen otherwise, and sends logged-out users to Login. The fragment registers
 * as an MQTT listener when its view is built and unregisters in onDestroy, and the static
 * isInTeamSearchFrag flag spans the same period.
 */
package com.l99.im_mqtt.ui;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.cache.Logger2;
import com.l99.im_mqtt.adapter.MqTeamListAdapter;
import com.l99.im_mqtt.utils.CheckTeamUtil;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.nav.Navigator;
import com.l99.ui.login.Login;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.LazyListView;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.dao.TeamInfo;
import com.calmeto.mqttsdk.entity.GetTeamListResp;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MqTeamSearchFrag extends BaseRefreshListFrag implements View.OnClickListener, MQTTMessageListener {
    /**
     * Set to true when the view is built and back to false in onDestroy; it is static, so it is
     * shared by every instance.
     */
    public static boolean isInTeamSearchFrag = false;
    /**
     * Holds the current results; the adapter displays it and the row click handler indexes into
     * it, so both must see the same contents.
     */
    List<TeamInfo> teamInfoList = new ArrayList<>();
    TextView searchTextView;
    Resources res;
    private MqTeamListAdapter adapter;
    private EditText searchEdit;
    private LinearLayout emptyView;
    private Dialog searchLoadingDialog;
    private String globalSearchKey = "";
    private List<TeamInfo> tempTeamInfoList = new ArrayList<>();


    /**
     * Left empty; initView creates MqTeamListAdapter and attaches it to the list itself.
     */
    @Override
    protected void setAdapter(LayoutInflater inflater, ListView lv, ViewGroup container) {

    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here so search responses reach onMsgArrived; onDestroy removes it again.
        MQTTAgent.getInstance().registerMsgListener(this);
        View view = inflater.inflate(R.layout.frag_team_search, null, false);
        initView(view);
        isInTeamSearchFrag = true;
        return view;
    }

    private void initView(View view) {
        searchEdit = (EditText) view.findViewById(R.id.team_search_edit);
        searchTextView = (TextView) view.findViewById(R.id.team_search_text);
        searchTextView.setOnClickListener(this);
        // Must follow setOnClickListener, which makes a view clickable; with no text yet the
        // search button stays inert until SearchKeyWatcher enables it.
        searchTextView.setClickable(false);
        res = mActivity.getResources();
        emptyView = (LinearLayout) view.findViewById(R.id.search_team_list_empty_view);
        // Created once. Shown on each search and dismissed when a team-list response arrives, or
        // in onDestroy if the fragment goes away first.
        searchLoadingDialog = MqDialogForGroupChat.createLoadingDialog(mActivity, "正在搜索群组...");
        searchEdit.addTextChangedListener(new SearchKeyWatcher(this));
        pullToRefreshListView = (LazyListView) view.findViewById(R.id.group_search_list_refresh);
        // Pull-to-refresh is disabled, so the empty onRefreshMore and onRefreshAgain are never
        // needed.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);
        adapter = new MqTeamListAdapter(mActivity);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new TeamItemClickListener(this));
    }

    @Override
    protected void onRefreshMore() {

    }

    @Override
    protected void onRefreshAgain() {

    }

    @Override
    protected void setHeaderTop(HeaderBackTopView headerTop) {
        headerTop.setTitle("搜索群组");
        headerTop.setBackVisible(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.team_search_text:
                Logger2.info("l99", "点击搜索");
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender + "", "search_chatroom");
                }
                // Trimmed so surrounding spaces are not sent; the watcher only enables this button
                // when the trimmed text is non-empty.
                globalSearchKey = searchEdit.getEditableText().toString().trim();
                // Only sends the request; results come back later through onMsgArrived.
                MQTTAgent.getInstance().searchTeam(globalSearchKey);
                KeyboardUtil.hideSoftInputFromView(mActivity, searchEdit);
                searchLoadingDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMsgSend(EventMsgSend msgSend) {
        LogUtil.i("MqTeamSearchFrag--onMsgSend");
    }

    @Override
    public void onCommandSend(EventCommand commandSend) {
        LogUtil.i("MqTeamSearchFrag--onCommandSend");
    }

    @Override
    public void onConnect(EventConnect connect) {
        LogUtil.i("MqTeamSearchFrag--onConnect");
    }

    @Override
    public void onDisconnect(EventConnectionLos connect) {
        LogUtil.i("MqTeamSearchFrag--onDisconnect");
    }

    @Override
    public void onMsgArrived(EventMsgArrived msgArrived) {
        LogUtil.i("MqGroupSearchList--onMsgArrived");
        // Other arriving messages are ignored; only a team list response updates the screen.
        if (msgArrived.getTeamListResp() != null) {
            GetTeamListResp resp = msgArrived.getTeamListResp();
            // Success with zero teams counts as no result and takes the empty branch.
            if (resp.isSuccess() && resp.getTeamCount() != 0) {
                emptyView.setVisibility(View.GONE);
                List<TeamInfo> temp = resp.getTeamInfoList();
                // Cleared and refilled instead of replaced, so the list object handed to the
                // adapter and read by the click listener stays the same.
                teamInfoList.clear();
                teamInfoList.addAll(temp);
                adapter.updateRoomInfoList(teamInfoList);
            } else {
                teamInfoList.clear();
                adapter.updateRoomInfoList(teamInfoList);
                // Attaches the empty view to the list, which shows it while the adapter has no
                // rows.
                mListView.setEmptyView(emptyView);
            }
            setFinishRefresh();
            // Closes the dialog opened in onClick, for results and empty answers alike.
            searchLoadingDialog.dismiss();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard so it does not stay open after the screen is left.
        KeyboardUtil.hideSoftInputFromView(mActivity, searchEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MQTTAgent.getInstance().unRegisterMsgListener(this);
        // The dialog may still be showing if no response arrived; dismissing it here stops it
        // outliving the fragment.
        if (searchLoadingDialog != null && searchLoadingDialog.isShowing()) {
            searchLoadingDialog.dismiss();
        }
        isInTeamSearchFrag = false;
    }

    private static class SearchKeyWatcher implements TextWatcher {
        final MqTeamSearchFrag fragment;

        SearchKeyWatcher(MqTeamSearchFrag frag) {
            this.fragment = frag;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only input counts as empty, so "  " leaves the button unclickable in the
            // muted colour.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                this.fragment.searchTextView.setClickable(true);
                this.fragment.searchTextView.setTextColor(this.fragment.res.getColor(R.color.white));
            } else {
                this.fragment.searchTextView.setClickable(false);
                this.fragment.searchTextView.setTextColor(this.fragment.res.getColor(R.color.text_edit_title));
            }
        }
    }

    private static class TeamItemClickListener implements AdapterView.OnItemClickListener {
        final MqTeamSearchFrag fragment;

        TeamItemClickListener(MqTeamSearchFrag frag) {
            this.fragment = frag;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // When DoveboxApp.getInstance().getCurrentUser() is null, the Login screen opens instead and the tapped row is
            // ignored.
            if (DoveboxApp.getInstance().getCurrentUser() == null) {
                Navigator.startActivity(this.fragment.mActivity, Login.class, 1, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                return;
            }
            // Header rows take list positions before the data, so the header count is subtracted;
            // with one header, position 1 maps to index 0.
            TeamInfo teamInfo = this.fragment.teamInfoList.get(position - this.fragment.mListView.getHeaderViewsCount());
            Bundle args;
            // Members go straight to the team chat screen; others get the team info screen, with
            // IS_FROM marking the team list as the source.
            if (CheckTeamUtil.checkIsMember(teamInfo.getTeamId())) {
                args = new Bundle();
                args.putSerializable(MqParamsUtil.TEAM_INFO, teamInfo);
                Navigator.startActivity(this.fragment.getActivity(), MqTeamActivity.class, args, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                return;
            }
            args = new Bundle();
            args.putSerializable(MqParamsUtil.TEAM_INFO, teamInfo);
            args.putString(MqParamsUtil.IS_FROM, "isFromTeamList");
            Navigator.startActivity(this.fragment.getActivity(), MqTeamInfoAct.class, args, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }
}
