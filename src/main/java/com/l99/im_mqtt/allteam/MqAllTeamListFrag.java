/*
 * Shows a paged list of teams that is requested through the MQTT agent, not through an HTTP call.
 * Pull-to-refresh, load-more, becoming visible and an EventBus RefreshTeamListEvent all call
 * MQTTAgent.getTeamList with a cursor. The reply arrives later in onMsgArrived, which replaces or
 * extends teamInfoList depending on whether that cursor is zero. getTeamCursor is the state shared
 * between request and reply. Listener and EventBus registration happens in getContainerView and is
 * undone in onDestroy. On view creation it also fetches an anonymous avatar and name into
 * preferences if either is missing.
 */
package com.l99.im_mqtt.allteam;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.api.ApiClient;
import com.l99.api.ApiCallback;
import com.l99.nyx.data.AnonyInfoDataResponse;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.bedutils.BedConstants;
import com.l99.bedutils.BedNavigator;
import com.l99.helper.ActivityLauncher;
import com.l99.helper.PrefsHelper;
import com.l99.im_mqtt.adapter.MqTeamListAdapter;
import com.l99.im_mqtt.bean.RefreshTeamListEvent;
import com.l99.ui.login.Login;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 大厅群
 */
public class MqAllTeamListFrag extends BaseRefreshListFrag implements MQTTMessageListener {

    /**
     * Offset of the page last requested. A value of 0 means a fresh load, and onMsgArrived reads
     * it to choose between replacing and appending.
     */
    private int getTeamCursor = 0;
    /**
     * Page size sent with each request; a reply with fewer teams than this ends paging.
     */
    private int getTeamCount = 20; // 请求的群组个数
    private MqTeamListAdapter adapter;
    /**
     * Backing list indexed by item clicks; the adapter receives it through updateRoomInfoList
     * after every reply.
     */
    private List<TeamInfo> teamInfoList;
    private RelativeLayout emptyView; // 没有更多数据
    private boolean isInitCompleted = false;
    /**
     * Static, so all instances of this fragment share one sort order. It is reset to sortByTime
     * each time a view is created, and refreshes dereference it.
     */
    public static RefreshTeamListEvent.SortTypeEnum sortType;

    private String logTag = "mqtt";

    /**
     * 下拉刷新，每次下拉后请求服务器重新获取数据
     */
    @Override
    protected void onRefreshAgain() {
        Log.i(logTag, "onRefreshAgain");
        // Resetting to 0 makes the matching reply replace the list instead of appending to it.
        getTeamCursor = 0;
        MQTTAgent.getInstance().getTeamList(getTeamCursor, getTeamCount, sortType.getValue());
    }

    /**
     * 上滑加载，每次滑动到List底部，以list大小作为游标加载更多
     */
    @Override
    protected void onRefreshMore() {
        // The cursor is the count already loaded: after two full pages of 20 it is 40, asking for
        // items 40 to 59.
        getTeamCursor = teamInfoList.size();
        MQTTAgent.getInstance().getTeamList(getTeamCursor, getTeamCount, sortType.getValue());
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView header) {
        header.setVisibility(View.GONE);
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replies reach this fragment only through this listener, so it must be registered before
        // any request is sent.
        MQTTAgent.getInstance().registerMsgListener(this);
        // Guards against registering twice when the view is recreated, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View mView = inflater.inflate(R.layout.frag_team_list, null);
        pullToRefreshListView = (LazyListView) mView.findViewById(R.id.team_list_refresh);
        // Only pull-from-top is enabled; paging is driven by LazyListView's loadMore callback
        // instead.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);
        initView(mView);
        // Set before the refresh listener and the init flag, so any later refresh has a sort value
        // to send.
        sortType = RefreshTeamListEvent.SortTypeEnum.sortByTime;
        setOnRefreshListener(pullToRefreshListView);
        initAnonymousInfo();
        // From here on setUserVisibleHint may trigger a refresh, because the list views now exist.
        isInitCompleted = true;
        return mView;
    }

    /**
     * 初始化View
     */
    private void initView(View mView) {
        teamInfoList = new ArrayList<>(); // 存放群组信息
        adapter = new MqTeamListAdapter(mActivity);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(createListItemClickListener());

        emptyView = (RelativeLayout) mView.findViewById(R.id.team_list_empty_view);
        mListView.setEmptyView(emptyView);
    }

    /**
     * 为下拉刷新设置监听器
     */
    private void setOnRefreshListener(LazyListView pullToRefreshListView) {
        pullToRefreshListView.setOnPullListener(new LazyListView.OnPullListener() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 仅在列表位于顶部时刷新
                if (refreshView.getRefreshableView().getFirstVisiblePosition() == 0) {
                    onRefreshAgain();
                }
            }

            @Override
            public void loadMore() {
                onRefreshMore();
            }

        });
    }

    private AdapterView.OnItemClickListener createListItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Without a logged-in user the click opens the login screen and goes no further.
                if(DoveboxApp.getInstance().getCurrentUser() == null) {
                    ActivityLauncher.launch(mActivity, Login.class,
                            1,
                            com.l99.R.anim.slide_in_from_bottom,
                            com.l99.R.anim.slide_out_to_top);
                    return;
                }

                // List positions count header rows; for example, with one header, position 3 maps
                // to teamInfoList index 2.
                int i_position = position - mListView.getHeaderViewsCount();
                TeamInfo teamInfo = teamInfoList.get(i_position);
                // The fragment may already be detached when the click is handled.
                Activity activity = MqAllTeamListFrag.this.getActivity();
                if (activity == null)
                    return;
                BedNavigator.openTeamChat(activity, teamInfo.getTeamId());
            }
        };
    }

    /******************************************* MQTTMessage Listener *************************************************************/
    @Override
    public void onMsgSend(EventMsgSend sendMsgEvent) {
        Log.i(logTag, "MqGroupList--onMsgSend");
    }

    @Override
    public void onCommandSend(EventCommand event) {
        Log.i(logTag, "MqGroupList--onCommandSend");
        int topic = event.getTopic();
        // Non-positive topics carry nothing to act on.
        if (topic <= 0) {
            return;
        }

        // Only topic 51 is handled. On failure the refresh indicator is closed here; start and
        // success only log, and onMsgArrived finishes the refresh on success.
        if (51 == topic) {
            if (event.isStart()) {
                Log.i(logTag, "开始获取群组列表");
            } else if (event.isFail()) {
                Log.i(logTag, "获取群组列表失败");
                setFinishRefresh();
            } else if (event.isSuccess()) {
                Log.i(logTag, "获取群组列表成功");
            }
            return;
        }
    }

    @Override
    public void onConnect(EventConnect connectEvent) {
        Log.i(logTag, "MqGroupList--onConnect");
    }

    @Override
    public void onDisconnect(EventConnectionLos connectionLoseEvent) {
        Log.i(logTag, "MqGroupList--onDisconnect");
    }

    @Override
    public void onMsgArrived(EventMsgArrived event) {
        Log.i(logTag, "MqGroupList--onMsgArrived");
        // Messages without a team-list response are ignored, so other traffic on the agent leaves
        // the list untouched.
        if (event.getTeamListResp() == null) {
            return;
        }

        GetTeamListResp getTeamListResp = event.getTeamListResp();
        // This branch needs both a successful reply and at least one team.
        if (getTeamListResp.isSuccess() && getTeamListResp.getTeamCount() != 0) {
            // Paging is enabled first and switched off below if the page came back short.
            setNotifyHasMore(true);
            emptyView.setVisibility(View.GONE);

            List<TeamInfo> tempTeamInfoProtoList = getTeamListResp.getTeamInfoList();
            // A cursor of 0 marks a refresh, so old entries are dropped; otherwise the page is
            // appended.
            if (getTeamCursor == 0) {
                teamInfoList.clear();
                teamInfoList.addAll(tempTeamInfoProtoList);
                Log.i(logTag, tempTeamInfoProtoList.size() + "-------下拉刷新----tempTeamInfoProtoList.size()");
            } else {
                teamInfoList.addAll(tempTeamInfoProtoList);
                Log.i(logTag, tempTeamInfoProtoList.size() + "-------加载更多----tempTeamInfoProtoList.size()");
            }

            adapter.updateRoomInfoList(teamInfoList);

            // For example, 20 were requested and 13 returned, so there is no further page.
            if (getTeamListResp.getTeamCount() < getTeamCount) {
                setNotifyHasMore(false);
                Log.i(logTag, "小于" + getTeamCount + "个群组数据");
            }
        } else {
            // A failed or empty first page clears the list so the empty view shows. On a later
            // page, items already loaded are kept.
            if (getTeamCursor == 0) {
                teamInfoList.clear();
                adapter.updateRoomInfoList(teamInfoList);
                mListView.setEmptyView(emptyView);
            }
            setNotifyHasMore(false);
        }
        // Runs for every team-list reply, success or not, so the pull indicator always closes.
        setFinishRefresh();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The reload is skipped before the views exist. Afterwards, every time the fragment
        // becomes visible it reloads from cursor 0.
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
        // Pairs with the registration in getContainerView so the agent and EventBus stop
        // delivering to this fragment.
        MQTTAgent.getInstance().unRegisterMsgListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**************************** 通过EventBus接收刷新标签栏种类的信息 ********************************/
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(RefreshTeamListEvent refreshTeamListEvent) {
        if (refreshTeamListEvent.getSortTypeEnum() != null) {
            sortType = refreshTeamListEvent.getSortTypeEnum();
        }
        onRefreshAgain();
    }

    public RefreshTeamListEvent.SortTypeEnum getSortType() {
        return sortType;
    }

    /************************************************* 匿名账号相关 ******************************************************************/

    private void initAnonymousInfo() {
        String avatar = PrefsHelper.getString(BedConstants.ANONY_AVATAR, "");
        String name = PrefsHelper.getString(BedConstants.ANONY_NAME, "");
        // Both values are needed; if either is empty, both are fetched again.
        if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(name)) {
            getAnonymousInfo();
        }
    }

    private void getAnonymousInfo() {
        ApiClient.getInstance().fetchAnonyInfo().enqueue(new ApiCallback<AnonyInfoDataResponse>() {
            @Override
            public void onResponse(Call<AnonyInfoDataResponse> call, Response<AnonyInfoDataResponse> response) {
                // The body may be null; whenFetchAnonyUserInfoOk checks for that.
                whenFetchAnonyUserInfoOk(response.body());
            }
        });
    }

    private void whenFetchAnonyUserInfoOk(AnonyInfoDataResponse anonyInfoResponse) {
        // Only a successful response is stored. Otherwise the preferences stay empty and the next
        // view creation asks again.
        if ((anonyInfoResponse != null) && anonyInfoResponse.isSuccess()) {
            PrefsHelper.putString(BedConstants.ANONY_AVATAR, anonyInfoResponse.data.avatar);
            PrefsHelper.putString(BedConstants.ANONY_NAME, anonyInfoResponse.data.name);
            PrefsHelper.commit();
        }
    }
}
