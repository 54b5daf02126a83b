/*
 * Hosts the recommended-group list screen, acting as the view side for MqTeamListPresenter. It
 * creates the presenter and the adapter in onCreateView, then starts the first load.
 * Pull-to-refresh and returning from a hidden state reload page one, and scrolling to the end asks
 * the presenter for the next page. The presenter's callbacks are passed on to the adapter and to
 * the refresh, load-more and empty-view widgets.
 */
package com.l99.im_mqtt.recommend;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.widget.ToastUtil;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import java.util.List;

/**
 * 群组列表
 */
public class MqTeamListFragment extends Fragment implements
        TeamListContact.View,
        XRecyclerView.LoadingListener {

    /**
     * Passed as both numeric arguments to RecyclerViewUtil for a single-column linear list.
     */
    private static final int COLUMN_NUM = 1;

    /**
     * Context captured in onAttach and used to configure the RecyclerView.
     */
    private Context mContext;

    private XRecyclerView mRecyclerView;
    private MqTeamListAdapter mAdapter;

    private TeamListContact.Presenter mPresenter;

    private View mEmptyView;

    private TextView mEmptyText;

    /**
     * Time of the last allowed tap on the empty view, in epoch milliseconds; it starts at 0 so the
     * first tap always passes.
     */
    private long oldTime;

    public MqTeamListFragment() {

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            mContext = activity;
        }
    }

    /**
     * Reloads from the first page each time the fragment becomes visible again after being hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //创建并绑定V和P
        mPresenter = new MqTeamListPresenter(this, getFragmentManager());

        View v = inflater.inflate(R.layout.frag_team_list_recommend, container, false);
        mRecyclerView = (XRecyclerView)v.findViewById(R.id.list);

        mEmptyView = v.findViewById(R.id.empty_view);
        // Tapping the empty view retries the first page, rate-limited by checkTime.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null && checkTime()) {
                    mPresenter.refreshList();
                }
            }
        });
        mEmptyText = (TextView) mEmptyView.findViewById(R.id.empty_text);
        mEmptyText.setText("暂无群组，快去创建一个吧~\n点击可重试");

        RecyclerViewUtil.initRecyclerView(mContext, mRecyclerView, RecyclerViewUtil.LayoutStyle.LINER_LAYOUT, COLUMN_NUM, COLUMN_NUM);

        //初始化ADAPTER
        mAdapter = new MqTeamListAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(this);

        // Starts the first-page load only after the adapter is attached, because the response is
        // delivered into mAdapter.
        mPresenter.refreshList();
        return v;
    }

    /**
     * Allows an action at most once every 5 seconds and records the time only on success. For
     * example, a tap at t+3000 after one at t is rejected with a toast, and the next accepted tap
     * is at t+5000 or later. A clock that moved backwards before oldTime also rejects the tap.
     */
    private boolean checkTime() {
        long now = System.currentTimeMillis();
        boolean canDo = oldTime < now && now - oldTime >= 5 * 1000l;
        if (canDo) {
            oldTime = now;
            return true;
        } else {
            ToastUtil.show("操作太频繁，请稍后");
            return false;
        }
    }

    /**
     * Lets another presenter replace the one created in onCreateView.
     */
    @Override
    public void setPresenter(TeamListContact.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void updateRefreshList(List<BeanRecommendTeamList.DataBean.TeamsBean> beanList) {
        mAdapter.updateRefreshList(beanList);
    }

    @Override
    public void updateMoreList(List<BeanRecommendTeamList.DataBean.TeamsBean> beanList) {
        mAdapter.updateMoreList(beanList);
    }

    @Override
    public void enableLoadMore(boolean enable) {
        mRecyclerView.setLoadingMoreEnabled(enable);
    }

    @Override
    public void completeLoad() {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete(false);
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        int visible = isEmpty ? View.VISIBLE : View.GONE;
        mEmptyView.setVisibility(visible);
    }

    @Override
    public void onRefresh() {
        mPresenter.refreshList();
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadMoreList();
    }

}
