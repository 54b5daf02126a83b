/*
 * Lets the user search for teams by keyword over the MQTT agent singleton and shows the matches in
 * a list. The fragment registers itself as a message listener when its view is built and
 * unregisters in onDestroy, and isInTeamSearchFrag is true for that span. Typing enables the
 * search button only for non-blank text, and tapping it sends the trimmed keyword through
 * searchTeam and shows a loading dialog. Each arriving message that carries a team-list response
 * replaces teamInfoList and the adapter contents, or shows the empty view. Tapping a row opens
 * that team's chat, or the login screen when no user is signed in.
 */
package com.l99.im_mqtt.teammanage;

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
import com.l99.bedutils.BedNavigator;
import com.l99.bedutils.EventTracker;
import com.l99.navigation.ActivityLauncher;
import com.l99.log.AppLog;
import com.l99.im_mqtt.adapter.MqTeamListAdapter;
import com.l99.im_mqtt.ui.MqDialogForGroupChat;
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

/**
 * 搜索群组
 */

public class MqTeamSearchFrag extends BaseRefreshListFrag implements View.OnClickListener, MQTTMessageListener {

    /**
     * 当前是否处于群组搜索页
     */
    public static boolean isInTeamSearchFrag = false;

    private EditText searchEdit;
    private TextView searchTextView;
    private MqTeamListAdapter adapter;
    /**
     * Cached in initView so the text watcher can look up button colors on each edit.
     */
    private Resources res;
    private LinearLayout emptyView;
    private Dialog searchLoadingDialog;

    /**
     * Same list instance is passed to the adapter and indexed by the row click handler, so
     * onMsgArrived refills it in place instead of replacing it.
     */
    private List<TeamInfo> teamInfoList = new ArrayList<>();
    private String globalSearchKey = "";
    private List<TeamInfo> tempTeamInfoList = new ArrayList<>();

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with unRegisterMsgListener in onDestroy; search results reach this fragment only
        // while it is registered.
        MQTTAgent.getInstance().registerMsgListener(this);
        View rootView = inflater.inflate(R.layout.frag_team_search, null, false);
        initView(rootView);
        // Public and static, so any code can read whether this screen is between view creation and
        // onDestroy.
        isInTeamSearchFrag = true;
        return rootView;
    }

    /**
     * Left empty because initView creates the adapter and attaches it to mListView itself.
     */
    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {

    }

    @Override
    protected void setHeaderTop(HeaderBackTopView headerView) {
        headerView.setTitle("搜索群组");
        headerView.setBackVisible(true);
    }


    /**
     * Pull-to-refresh is set to DISABLED in initView, so neither refresh callback is expected to
     * do anything.
     */
    @Override
    protected void onRefreshAgain() {
    }

    @Override
    protected void onRefreshMore() {
    }


    private void initView(View rootView) {
        searchEdit = (EditText) rootView.findViewById(R.id.team_search_edit);
        searchTextView = (TextView) rootView.findViewById(R.id.team_search_text);
        searchTextView.setOnClickListener(this);
        // The edit box starts empty, so the button starts disabled; afterTextChanged keeps it in
        // step with the text.
        searchTextView.setClickable(false);
        res = mActivity.getResources();
        emptyView = (LinearLayout) rootView.findViewById(R.id.search_team_list_empty_view);
        searchLoadingDialog = MqDialogForGroupChat.createLoadingDialog(mActivity, "正在搜索群组...");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace counts as empty: "  " trims to "", so the button stays unclickable
                // and gray.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    searchTextView.setClickable(true);
                    searchTextView.setTextColor(res.getColor(R.color.white));
                } else {
                    searchTextView.setClickable(false);
                    searchTextView.setTextColor(res.getColor(R.color.text_edit_title));
                }
            }
        });
        // pullToRefreshListView and mListView are inherited from BaseRefreshListFrag and are
        // filled from this fragment's layout.
        pullToRefreshListView = (LazyListView) rootView.findViewById(R.id.group_search_list_refresh);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);
        adapter = new MqTeamListAdapter(mActivity);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (DoveboxApp.getInstance().getCurrentUser() == null) {
                    // Opens login with request code 1 and a slide-up animation, then stops so no
                    // chat opens without a user.
                    ActivityLauncher.startForResult(mActivity, Login.class, 1, com.l99.R.anim.slide_in_from_bottom, com.l99.R.anim.slide_out_to_top);
                    return;
                }
                // Header rows shift adapter positions: with one header, position 1 maps to
                // teamInfoList index 0.
                int mPosition = position - mListView.getHeaderViewsCount();
                TeamInfo teamInfo = teamInfoList.get(mPosition);
                BedNavigator.toTeamChat(getActivity(), teamInfo.getTeamId());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the fragment stops, so it does not stay open over the
        // next screen.
        KeyboardUtil.hide(mActivity, searchEdit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.team_search_text:
                AppLog.debug("l99", "点击搜索");
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    // Prefixing "" turns the gender value into the String the tracker takes.
                    EventTracker.track("" + DoveboxApp.getInstance().getCurrentUser().gender, "search_chatroom");
                }
                globalSearchKey = searchEdit.getEditableText().toString().trim();
                MQTTAgent.getInstance().searchTeam(globalSearchKey);
                KeyboardUtil.hide(mActivity, searchEdit);
                searchLoadingDialog.show();
                break;
        }
    }

    @Override
    public void onMsgSend(EventMsgSend msgSendList) {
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
    public void onDisconnect(EventConnectionLos eventConnectionLos) {
        LogUtil.i("MqTeamSearchFrag--onDisconnect");
    }

    @Override
    public void onMsgArrived(EventMsgArrived eventMsgArrived) {
        LogUtil.i("MqGroupSearchList--onMsgArrived");
        // Messages without a team-list response return early and leave the list and the loading
        // dialog as they are.
        if (eventMsgArrived.getTeamListResp() == null) {
            return;
        }
        GetTeamListResp getTeamListResp = eventMsgArrived.getTeamListResp();
        // Both conditions are needed: a successful response with zero teams falls to the else
        // branch and shows the empty view.
        if (getTeamListResp.isSuccess() && getTeamListResp.getTeamCount() != 0) {
            emptyView.setVisibility(View.GONE);
            List<TeamInfo> list = getTeamListResp.getTeamInfoList();
            teamInfoList.clear();
            teamInfoList.addAll(list);
            adapter.updateRoomInfoList(teamInfoList);
        } else {
            teamInfoList.clear();
            adapter.updateRoomInfoList(teamInfoList);
            // The ListView shows emptyView only while the adapter is empty; the success branch
            // hides it with GONE.
            mListView.setEmptyView(emptyView);
        }
        setFinishRefresh();
        // The loading dialog shown in onClick is dismissed here, after a team-list response
        // arrives, or in onDestroy if the fragment goes away first.
        searchLoadingDialog.dismiss();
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
        // Dismissing only while showing avoids touching a dialog that never appeared or was
        // already closed by a response.
        if (searchLoadingDialog != null && searchLoadingDialog.isShowing()) {
            searchLoadingDialog.dismiss();
        }
        isInTeamSearchFrag = false;
    }
}
