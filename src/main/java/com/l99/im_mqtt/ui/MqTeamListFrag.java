/*
 * Shows a paged list of teams that an MQTT agent fetches, and lets the user open a team by tapping
 * it. Each request goes out through MQTTAgent.getTeamList with an offset in getTeamCursor and a
 * page size of 20. The reply arrives later in onMsgArrived, which reads the same getTeamCursor to
 * decide whether to replace teamInfoList or append to it, then hands the list to the adapter.
 * Reloads start on pull-down, when the fragment becomes visible after its view is built, and when
 * a RefreshTeamListEvent arrives on EventBus, which may also change the shared sort order.
 * Creating the view also fetches the anonymous profile once if preferences lack it.
 */
package com.l99.im_mqtt.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.bedutils.executor.MainHandler;
import com.l99.im_mqtt.adapter.MqTeamListAdapter;
import com.l99.im_mqtt.bean.RefreshTeamListEvent;
import com.l99.im_mqtt.utils.CheckTeamUtil;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.AnonyInfoDataResponse;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.LazyListView;
import com.l99.widget.LoadMoreListener;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTCommandType;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.dao.TeamInfo;
import com.calmeto.mqttsdk.entity.GetTeamListResp;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.LogUtil;
import com.calmeto.mqttsdk.utils.Null;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description :群组列表Fragment
 */
public class MqTeamListFrag extends BaseRefreshListFrag implements
        View.OnClickListener, MQTTMessageListener {

    /**
     * Offset sent with each request: 0 on pull-down, the current list size on load-more.
     * onMsgArrived reads it when the reply lands, so it must be set before the request goes out.
     * For example, with 40 teams shown, load-more sends 40, and the reply is appended.
     */
    private int getTeamCursor = 0;    // 获得的群组列表的标志，上拉的时候传当前列表的组件个数；下拉的时候传0
    /**
     * Page size, and the test for the last page: a reply with fewer teams, say 13 < 20, turns
     * load-more off.
     */
    private int getTeamCount = 20;   // 获得群组个数，20个分页
    private MqTeamListAdapter adapter;

    private RelativeLayout emptyView;
    /**
     * Data behind the adapter. Click positions index into it after header views are subtracted.
     */
    List<TeamInfo> teamInfoList;

    TextView tv_connect_state;

    /**
     * 是否已经初始化完成了，根据这个来判断是否刷新数据
     */
    private boolean isInitCompleted = false;

    /**
     * 排序方式
     */
    public static RefreshTeamListEvent.SortTypeEnum sortType;

    private String logTag = "mqtt";

    @Override
    protected void setHeaderTop(HeaderBackTopView view) {
        view.setVisibility(View.GONE);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container,
                                    Bundle bundle) {
        // The EventBus check also guards the MQTT listener registration, so a recreated view does
        // not register either one twice. onDestroy undoes both.
        if (!EventBus.getDefault().isRegistered(this)) {
            MQTTAgent.getInstance().registerMsgListener(this);
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.frag_team_list, null);
        pullToRefreshListView = (LazyListView) view
                .findViewById(R.id.team_list_refresh);
        // Only pull-down is handled by the widget itself; paging comes through
        // LoadMoreListener.loadMore.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);
        initView(view);
        // Each new view resets the shared static sort to time order, replacing any order set by an
        // earlier event.
        sortType = RefreshTeamListEvent.SortTypeEnum.sortByTime;
        setOnRefreshListener(pullToRefreshListView);

        //匿名信息
        initAnonymousInfo();

        // Set last, so setUserVisibleHint cannot start a reload before the list, adapter and label
        // exist.
        isInitCompleted = true;
        return view;
    }

    /**
     * Left empty because the adapter is attached in initView.
     */
    @Override
    protected void setAdapter(LayoutInflater inflater, ListView view,
                              ViewGroup container) {

    }

    @Override
    protected void onRefreshMore() {
        // The offset equals the number of teams already shown, so the next page starts right after
        // them.
        getTeamCursor = teamInfoList.size();
        MQTTAgent.getInstance().getTeamList(getTeamCursor, getTeamCount,
                sortType.getValue());
    }

    @Override
    protected void onRefreshAgain() {
        Log.i(logTag, "onRefreshAgain");
        getTeamCursor = 0;
        MQTTAgent.getInstance().getTeamList(getTeamCursor, getTeamCount,
                sortType.getValue());
        // The label is updated through the main handler and shows the connection state at the
        // moment the runnable runs.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("状态:" + MQTTAgent.getInstance().isConnected());
                tv_connect_state.setText("状态:" + MQTTAgent.getInstance().isConnected());
            }
        });
    }

    private void initView(View view) {
        teamInfoList = new ArrayList<TeamInfo>();
        adapter = new MqTeamListAdapter(mActivity);

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(createListItemClickListener());

        emptyView = (RelativeLayout) view.findViewById(R.id.team_list_empty_view);
        // The list shows emptyView by itself whenever the adapter has no rows.
        mListView.setEmptyView(emptyView);
        //用来显示mqtt的连接状态的
        tv_connect_state = (TextView) view.findViewById(R.id.tv_connect_state);
        tv_connect_state.setOnClickListener(this);
    }

    /**
     * 设置刷新付监听动作
     *
     * @param loadRefreshListView
     */
    private void setOnRefreshListener(LazyListView loadRefreshListView) {
        loadRefreshListView.setOnPullListener(new LoadMoreListener() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                int scorllPos = refreshView.getRefreshableView()
                        .getFirstVisiblePosition();
                // Reloads only when the first visible row is the top one.
                if (scorllPos == 0) {
                    onRefreshAgain();
                }
            }

            @Override
            public void loadMore() {
                // 加载更多
                onRefreshMore();
            }
        });
    }

    /**
     * 列表点击事件
     *
     * @return
     */
    private AdapterView.OnItemClickListener createListItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A user who is not logged in goes to Login with request code 1 instead of opening
                // the team.
                if (null == DoveboxApp.getInstance().getCurrentUser()) {
                    Navigator.startActivity(mActivity, Login.class, 1,
                            R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                    return;
                }
                // Header rows shift list positions; with one header, position 3 maps to index 2.
                int pos = position - mListView.getHeaderViewsCount();
                TeamInfo teamInfo = teamInfoList.get(pos);
                // Members open the team screen directly; non-members get the info screen, with
                // IS_FROM marking where they came from.
                if (CheckTeamUtil.checkIsMember(teamInfo.getTeamId())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(MqParamsUtil.TEAM_INFO, teamInfo);
                    Navigator.startActivity(getActivity(), MqTeamActivity.class,
                            bundle, R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(MqParamsUtil.TEAM_INFO, teamInfo);
                    bundle.putString(MqParamsUtil.IS_FROM, "isFromTeamList");
                    Navigator.startActivity(getActivity(),
                            MqTeamInfoAct.class, bundle,
                            R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_connect_state:
                // Tapping the label sets static flags read by other screens and asks for the group
                // list at offset 0, count 20. It does not reload this list.
                MqGroupSearchFrag.bOnMsgArrivedUsable = false;
                MqGroupListFrag.bOnMsgArrivedUsable = true;
                IndexTabHostActivity.isJoiningGroup = false;
                MQTTAgent.getInstance().fetchGroupList(0, 20);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMsgSend(EventMsgSend eventMsgSend) {
        Log.i(logTag, "MqGroupList--onMsgSend");
    }

    @Override
    public void onCommandSend(EventCommand eventCommand) {
        Log.i(logTag, "MqGroupList--onCommandSend");
        MQTTCommandType type = eventCommand.getMQTTCommandType();
        // Only GET_TEAM_LIST events matter here. Since the data itself arrives in onMsgArrived,
        // only a failure acts, stopping the refresh indicator.
        if (!Null.isNull(type)) {
            if (MQTTCommandType.GET_TEAM_LIST == type) {
                if (eventCommand.isStart()) {
                    // 开始获取群组列表
                    Log.i(logTag, "开始获取群组列表");
                } else if (eventCommand.isFail()) {
                    Log.i(logTag, "获取群组列表失败");
                    setFinishRefresh();
                } else if (eventCommand.isSuccess()) {
                    // 获取群组列表成功
                    Log.i(logTag, "获取群组列表成功");
                }
            }
        }
    }

    @Override
    public void onConnect(EventConnect eventConnect) {
        Log.i(logTag, "MqGroupList--onConnect");
    }

    @Override
    public void onDisconnect(EventConnectionLos eventConnectionLos) {
        Log.i(logTag, "MqGroupList--onDisconnect");
    }

    @Override
    public void onMsgArrived(EventMsgArrived eventMsgArrived) {
        Log.i(logTag, "MqGroupList--onMsgArrived");
        // Only messages that carry a team-list reply are handled; all others are ignored.
        if (eventMsgArrived.getTeamListResp() != null) {
            GetTeamListResp getTeamListResp = eventMsgArrived
                    .getTeamListResp();
            // A successful, non-empty page first assumes more may follow; the size check below can
            // turn that off.
            if (getTeamListResp.isSuccess()
                    && getTeamListResp.getTeamCount() != 0) {
                setNotifyHasMore(true);
                emptyView.setVisibility(View.GONE);
                List<TeamInfo> tempTeamInfoProtoList = getTeamListResp
                        .getTeamInfoList();
                // An offset of 0 means a reload, so old rows are dropped. Any other offset appends
                // the page.
                if (getTeamCursor == 0) {
                    teamInfoList.clear();
                    teamInfoList.addAll(tempTeamInfoProtoList);
                    Log.i(logTag, tempTeamInfoProtoList.size()
                            + "-------下拉刷新----tempTeamInfoProtoList.size()");
                } else {
                    teamInfoList.addAll(tempTeamInfoProtoList);
                    Log.i(logTag, tempTeamInfoProtoList.size()
                            + "-------加载更多----tempTeamInfoProtoList.size()");
                }

                adapter.updateRoomInfoList(teamInfoList);
                if (getTeamListResp.getTeamCount() < getTeamCount) {
                    setNotifyHasMore(false);
                    Log.i(logTag, "小于" + getTeamCount + "个群组数据");
                }
            } else {
                // A failed or empty reply clears the list only on a reload; on load-more the teams
                // already shown stay. Either way paging stops.
                if (getTeamCursor == 0) {
                    teamInfoList.clear();
                    adapter.updateRoomInfoList(teamInfoList);
                    mListView.setEmptyView(emptyView);
                }
                setNotifyHasMore(false);
            }
            // Ends the refresh animation on every handled reply, whichever branch ran.
            setFinishRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from offset 0 each time the fragment becomes visible, but only after
        // getContainerView has finished.
        if (getUserVisibleHint() && isInitCompleted) {
            Log.i(logTag, "MqGroupListFrag--房间列表--getUserVisibleHint()==true&&isInitCompleted==true--刷新数据");
            onRefreshAgain();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag, "MqTeamListFag----onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "MqTeamListFag----onDestroy");
        // Matches the registrations made in getContainerView.
        MQTTAgent.getInstance().unRegisterMsgListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * EventBus delivers here by the onEvent method name. A null sort keeps the current order, and
     * a reload from offset 0 always follows.
     */
    public void onEvent(RefreshTeamListEvent event) {
        if (event.getSortTypeEnum() != null) {
            sortType = event.getSortTypeEnum();
        }
        onRefreshAgain();
    }

    public RefreshTeamListEvent.SortTypeEnum getSortType() {
        return sortType;
    }

    //匿名信息
    private void initAnonymousInfo() {
        // Fetches from the server only if the stored avatar or the stored name is empty.
        String avatar = PrefsHelper.getString(AppConstants.anonyAvatar, "");
        String name = PrefsHelper.getString(AppConstants.anonyName, "");
        if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(name)) {
            getAnonymousInfo();
        }
    }

    //获取匿名信息
    private void getAnonymousInfo() {
        Call<AnonyInfoDataResponse> call =
                NyxApiClient.getInstance().getAnonyInfo();
        // Runs asynchronously; the result is handled in whenFetchAnonyUserInfoOk.
        call.enqueue(new ApiCallback<AnonyInfoDataResponse>() {
            @Override
            public void onResponse(Call<AnonyInfoDataResponse> call, Response<AnonyInfoDataResponse> response) {
                whenFetchAnonyUserInfoOk(response.body());
            }
        });
    }

    /**
     * Saves avatar and name only for a non-null body with the success code. Otherwise preferences
     * stay unchanged, so the next view creation tries again.
     */
    final void whenFetchAnonyUserInfoOk(AnonyInfoDataResponse anonyInfoContainer) {
        if (anonyInfoContainer != null) {
            if (anonyInfoContainer.code == ResponseCode.NYX_CODE_SUCCESS) {
                PrefsHelper.putString(AppConstants.anonyAvatar, anonyInfoContainer.data.avatar);
                PrefsHelper.putString(AppConstants.anonyName, anonyInfoContainer.data.name);
                PrefsHelper.commit();
            }
        }
    }
}
