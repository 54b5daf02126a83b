/*
 * Shows the user's groups in a pull-to-refresh list: the groups the user owns come first, then the
 * groups they joined, each section under a header row. The presenter fetches the list, and its
 * success, empty and failure callbacks rebuild tempTeamInfoList. shouldAddTag then inserts the
 * header rows, and updateDataAndNotify hands the owned-group count and the list to the adapter,
 * which picks each row type from its position. Events that arrive while the screen is hidden only
 * set shouldRefreshData, which onResume turns into one fetch.
 */
package com.l99.im_mqtt.myteam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.l99.api.nyx.data.MqTeamListResponse;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.im_mqtt.bean.RefreshUserSpaceTeamInfoEvent;
import com.l99.im_mqtt.event.GroupNumChangeEvent;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ToastUtil;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MqMyTeamListAct extends BaseAct implements MqMyTeamListContact.View, XRecyclerView.LoadingListener {

    private MqMyTeamListContact.Presenter mPresenter;
    /**
     * Count of owned groups at the front of tempTeamInfoList; the adapter uses it to find where
     * the owned section ends, so it must match the list order.
     */
    private int myCreatTeams;
    /**
     * Working list handed to the adapter: owned groups first, then joined ones, with header items
     * inserted by shouldAddTag.
     */
    private List<MqTeamListResponse.DataBean.TeamsBean> tempTeamInfoList = new ArrayList<>();
    private MqMyTeamListAdapter adatpter;
    /**
     * Header items are created once and reused, so shouldAddTag can find and remove them before
     * inserting them again.
     */
    private MqTeamListResponse.DataBean.TeamsBean myCreatTeamInfoTag;
    private static final int NOT_TAG = 0;
    private static final int MY_CREAT_TEAM_TAG = 1;
    private static final int MY_JOINED_TEAM_TAG = 2;
    private static final int NO_CREAT_TEAM_TAG = 3;
    private MqTeamListResponse.DataBean.TeamsBean myJoinedTeamTag;
    /**
     * Set when the data changed while the screen could not refresh right away; onResume consumes
     * it.
     */
    private boolean shouldRefreshData;
    private boolean isVisiable;//activity的显示隐藏状态，true表示显示，false表示隐藏
    private MqTeamListResponse.DataBean.TeamsBean noMyCreatTeamInfo;
    private XRecyclerView mTeamListRecylerView;

    @Override
    protected View getContainerView() {
        View view = initView();
        return view;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerTopView) {
        headerTopView.setBackVisible(true);
        headerTopView.setTitle("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加载布局
     *
     * @return view
     */
    protected View initView() {
        View root = LayoutInflater.from(this).inflate(R.layout.layout_mqmyteamlist, null, true);
        // The presenter constructor calls setPresenter on this view, so this line sets mPresenter;
        // it must run before the fetchTeamList call below.
        new MqMyTeamListPresenterImp(this);
        mTeamListRecylerView = (XRecyclerView) root.findViewById(R.id.teamListRecyclerView);
        initRecyclerView();
        adatpter = new MqMyTeamListAdapter(this, tempTeamInfoList);
        mTeamListRecylerView.setAdapter(adatpter);
        mTeamListRecylerView.showLoadingProgress();//初始化刷新
        mPresenter.fetchTeamList();
        return root;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps a second register call from throwing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initRecyclerView() {
        RecyclerViewUtil.initRecyclerView(this, mTeamListRecylerView, RecyclerViewUtil.LayoutStyle.LINER_LAYOUT, 1, 1);
        mTeamListRecylerView.setBackgroundColor(ActivityCompat.getColor(this, R.color.f2f2f2));
        mTeamListRecylerView.setLoadingListener(this);
    }


    /**
     * Inserts the header rows in place. Example: owned groups B, A and joined J1..J3 give [B, A,
     * J1, J2, J3]. The created header goes to index 0; the size 6 exceeds 3, so the joined header
     * goes to index 3, giving [H, B, A, JH, J1, J2, J3]. With no owned groups the create-group
     * entry takes index 0 and the joined header index 1. With no groups at all only the
     * create-group entry remains.
     */
    private void shouldAddTag(int myCreatTeams, List<MqTeamListResponse.DataBean.TeamsBean> reSortList) {
        MqTeamListResponse.DataBean.TeamsBean myCreatTag;
        if (myCreatTeams > 0) {
            if (myCreatTeamInfoTag == null) {
                myCreatTeamInfoTag = newTeamInfoAndSetTagFlag(MY_CREAT_TEAM_TAG);
            }
            // Removing first keeps a reused header from appearing twice if the list still holds
            // it.
            if (reSortList.contains(myCreatTeamInfoTag)) {
                reSortList.remove(myCreatTeamInfoTag);
            }
            if (noMyCreatTeamInfo != null) {
                if (reSortList.contains(noMyCreatTeamInfo)) {
                    reSortList.remove(noMyCreatTeamInfo);
                }
            }
            myCreatTag = myCreatTeamInfoTag;
        } else {
            // A non-positive count is stored as zero. The parameter keeps the value passed in, and
            // it sets the joined header index below.
            this.myCreatTeams = NOT_TAG;
            if (noMyCreatTeamInfo == null) {
                noMyCreatTeamInfo = newTeamInfoAndSetTagFlag(NO_CREAT_TEAM_TAG);
            }
            if (reSortList.contains(noMyCreatTeamInfo)) {
                reSortList.remove(noMyCreatTeamInfo);
            }
            if (myCreatTeamInfoTag != null) {
                if (reSortList.contains(myCreatTeamInfoTag)) {
                    reSortList.remove(myCreatTeamInfoTag);
                }
            }
            myCreatTag = noMyCreatTeamInfo;
        }
        reSortList.add(NOT_TAG, myCreatTag);
        int tempSize = reSortList.size();
        // The joined header is added only when at least one group follows the owned section.
        if (tempSize > myCreatTeams + 1) {
            if (myJoinedTeamTag == null) {
                myJoinedTeamTag = newTeamInfoAndSetTagFlag(MY_JOINED_TEAM_TAG);
            }
            if (reSortList.contains(myJoinedTeamTag)) {
                reSortList.remove(myJoinedTeamTag);
            }
            reSortList.add(myCreatTeams + 1, myJoinedTeamTag);
        } else {
            if (myJoinedTeamTag != null) {
                if (reSortList.contains(myJoinedTeamTag)) {
                    reSortList.remove(myJoinedTeamTag);
                }
            }
        }
    }

    private MqTeamListResponse.DataBean.TeamsBean newTeamInfoAndSetTagFlag(int type) {
        MqTeamListResponse.DataBean.TeamsBean teamInfo = new MqTeamListResponse.DataBean.TeamsBean();
        teamInfo.setTagFlag(type);
        return teamInfo;
    }

    @Override
    public void onRefresh() {
        mPresenter.fetchTeamList();
    }

    @Override
    public void onLoadMore() {//不需要实现加载更多
    }

    @Override
    public void fetchTeamListSuccess(List<MqTeamListResponse.DataBean.TeamsBean> listBeans) {
        mTeamListRecylerView.refreshComplete();
        myCreatTeams = NOT_TAG;
        tempTeamInfoList.clear();
        // Each owned group is inserted at the front, so owned groups end up in reverse response
        // order, ahead of all joined ones.
        for (MqTeamListResponse.DataBean.TeamsBean teamInfo : listBeans) {
            if (teamInfo.isIsOwer()) {
                myCreatTeams++;
                tempTeamInfoList.add(NOT_TAG, teamInfo);
            } else {
                tempTeamInfoList.add(teamInfo);
            }
        }
        updateDataAndNotify();
    }

    @Override
    public void fetchTeamListFail() {
        mTeamListRecylerView.refreshComplete();
        // A failed refresh keeps the list already shown. Only an empty screen is rebuilt, so it
        // still shows the create-group entry.
        if (tempTeamInfoList.size() == 0) {
            myCreatTeams = NOT_TAG;
            tempTeamInfoList.clear();
            updateDataAndNotify();
        }
    }

    /**
     * 为数据添加tag
     * 更新适配器数据集以及刷新
     */
    protected void updateDataAndNotify() {
        // setMyCreatTeams must run before updateData, because updateData notifies the adapter and
        // its row types depend on the count.
        shouldAddTag(myCreatTeams, tempTeamInfoList);
        adatpter.setMyCreatTeams(myCreatTeams);
        adatpter.updateData(tempTeamInfoList);
    }

    @Override
    public void noTeams() {
        mTeamListRecylerView.refreshComplete();
        myCreatTeams = NOT_TAG;
        tempTeamInfoList.clear();
        updateDataAndNotify();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //关闭当前页面刷新数据
        switch (requestCode) {
            // 86 is the request code the adapter passes when it launches MqCreateTeamAct.
            case 86:
                if (resultCode == RESULT_OK) {
                    // If a refresh is already pending, onResume, which runs after
                    // onActivityResult, will fetch anyway, so skipping here avoids a second
                    // request.
                    if (!shouldRefreshData) {
                        mPresenter.fetchTeamList();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisiable = true;
        if (shouldRefreshData) {
            // The flag is cleared before the fetch, so it stands for at most one pending refresh.
            shouldRefreshData = false;
            mPresenter.fetchTeamList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisiable = false;
    }

    @Override
    public void setPresenter(MqMyTeamListContact.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUserSpaceTeamInfoEvent event) {
        shouldRefreshData = true;
    }

    //群成员变化监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupNumChangeEvent event) {
        String content;
        // Only event types 3, 6 and 15 lead to a refetch; all other types return here.
        switch (event.getType()) {
            case 3:
                content = "";
                break;
            case 6:
            case 15:
                content = "";
                break;
            default:
                return;
        }
        reFetchDataWhenGroupNumChange(content);
    }


    /**
     * 群成员变化时，重新获取数据,更新界面
     */
    protected void reFetchDataWhenGroupNumChange(String content) {
        // While the screen is hidden, the fetch is deferred to onResume instead of running now.
        if (isVisiable) {
            ToastUtil.showToast(content);
            mPresenter.fetchTeamList();
        } else {
            shouldRefreshData = true;
        }
    }
}
