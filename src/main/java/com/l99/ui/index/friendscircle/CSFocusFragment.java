/*
 * Shows a pull-to-refresh list of Dashboard items, either the friends-circle feed or the liked
 * items, depending on the argument flag. onCreate builds a FriendsCirclePresenterImpl, whose
 * constructor calls setPresenter back on this fragment. The refresh hooks forward to the
 * presenter: load more calls onStart, and refresh again calls onStop then onStart to reset the
 * paging. The presenter reports back through the FriendsCircleView callbacks, which fill the
 * adapter, switch load-more on or off, or show an empty view.
 */
package com.l99.ui.index.friendscircle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.l99.base.BaseAct;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.msg.IntBox;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.dashboard.DashboardAdapter;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class CSFocusFragment extends BaseRefreshListFrag implements FriendsCircleView {
    public DashboardAdapter adapter;
    private FriendsCirclePresenter presenter;
    boolean isFavoriteMode;
    View emptyView;

    @Override
    protected void setHeaderTop(HeaderBackTopView header) {
        // Favorite mode gets only a back button; the feed mode also gets an option image that
        // reports an event and opens the publish screen.
        if (isFavoriteMode) {
            header.setTitle("我的赞");
            header.setBackVisible(true);
        } else {
            header.setTitle("朋友圈");
            header.setBackVisible(true);
            header.setOptionBackgroundResource(R.drawable.icon_release_selector);
            header.setOptionImageVisible(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.reportEvent("friendCircleP_release_click");
                    ActivityLauncher.openPublish(mActivity);
                }
            });
        }
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
        mListView.setDivider(null);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        adapter = new DashboardAdapter(mActivity, this);
        mListView.setAdapter(adapter);
    }

    @Override
    public void setPresenter(@NonNull FriendsCirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onRefreshMore() {
        presenter.onStart();
    }

    @Override
    protected void onRefreshAgain() {
        // onStop resets the cursor to -1 and clears the list, so the following onStart fetches the
        // first page again instead of the page after the last one.
        presenter.onStop();
        presenter.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, or without the key, isFavoriteMode keeps its default false and the
        // feed is shown.
        if (bundle != null) {
            isFavoriteMode = bundle.getBoolean(CSFavoriteActivity.EXTRA_FROM_FAVORITE);
        }
        // The instance is not stored here; its constructor hands itself to setPresenter, and the
        // next call depends on that having set the presenter field.
        new FriendsCirclePresenterImpl(this, isFavoriteMode);
        presenter.onPresenterStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter from EventBus so that like, comment and reload events stop
        // reaching it once the fragment is destroyed.
        presenter.onPresenterStop();
    }

    @Override
    public void onDataLoaded(ArrayList<Dashboard> list) {
        finishRefresh();
        // A null list is handled like a failed load, which also ends the refresh indicator.
        if (list != null) {
            adapter.setDashboards(list);
        } else {
            onLoadError();
        }
    }

    @Override
    public void onLoadError() {
        finishRefresh();
        // The empty view needs an attached activity, so a detached fragment stops after ending the
        // refresh; the empty view is also skipped while ClickGuard.isBlocking() returns true.
        if (getActivity() == null) return;
        if (!isAdded()) return;
        if (ClickGuard.isBlocking())
            return;
        if (isFavoriteMode) {
            showFavoriteEmptyView();
        } else {
            showEmptyMessage();
        }
    }

    @Override
    public void updateHasMore(long nextStartId) {
        // A cursor of 0 or less, including the -1 reset value, turns load-more off; any positive
        // id such as 1234 turns it on.
        if (nextStartId <= 0) {
            setNotifyHasMore(false);
        } else {
            setNotifyHasMore(true);
        }

    }

    /**
     * Casts the host to BaseAct, so this path requires a BaseAct host such as CSFavoriteActivity.
     */
    private void showEmptyMessage() {
        ((BaseAct) getActivity()).setEmpty(mListView, R.drawable.no_more_message, R.string.warm_no_more_message);
    }

    public void finishRefresh() {
        setFinishRefresh();
    }

    @Override
    public Dashboard getItem(int position) {
        // Positions outside 0..count-1 return null; for example, position 5 with 5 items gives
        // null, and the presenter's event handlers then skip the update.
        if (position < adapter.getCount() && position >= 0)
            return (Dashboard) adapter.getItem(position);
        return null;
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    private void showFavoriteEmptyView() {
        // The empty view is inflated once and reused. Passing mListView with attach false gives it
        // the list's layout params without adding it as a child.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_favorite, mListView, false);
            emptyView.findViewById(R.id.nomorebtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // Posts IntBox(1) on the default EventBus before opening the dynamic page,
                        // and only while the fragment still has an activity.
                        EventBus.getDefault().post(new IntBox(1));
                        UrlRouter.openDynamic(activity);
                    }
                }
            });
        }
        mListView.setEmptyView(emptyView);
    }
    /**
     * Returns null whenever the host is not an IndexTabHostActivity, for example when it runs
     * inside CSFavoriteActivity.
     */
    final IndexTabHostActivity getIndexActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof IndexTabHostActivity ? (IndexTabHostActivity) activity : null;
    }
}
