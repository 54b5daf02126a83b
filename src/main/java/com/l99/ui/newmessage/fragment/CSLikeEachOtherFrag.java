/*
 * Shows a paged, swipe-to-delete list of users, either people the user follows or friends
 * depending on type, with data coming through a NotifyPresenter that calls back into the
 * NotifyView methods here. A first page loads when the view is built; later pages are requested
 * with the startId cursor from the last response. Refreshes replace the list, while load-more
 * appends to it. For the friends type, a refresh also pushes the unread friend count to the host
 * activity and asks the presenter to clear unread marks. The loading flag stops visibility-driven
 * reloads from starting while a request is running.
 */
package com.l99.ui.newmessage.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.text.CommonUtils;
import com.l99.interfaces.ItemClickListener;
import com.l99.interfaces.ItemTouchListener;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.BeanUserrecommonedLikeList;
import com.l99.ui.newmessage.CSRecommendFavoriteAct;
import com.l99.ui.newmessage.adapter.LikeEachOtherAdapter;
import com.l99.widget.CustomToast;
import com.l99.widget.GuideView;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.SwipeMenuLayout;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CSLikeEachOtherFrag extends BaseFrag implements NotifyView, XRecyclerView.LoadingListener {
    int type; // 1 我的关注，3 好友
    /**
     * Set when arguments were supplied, and cleared by the first visible reload or the first
     * visible check with data; it gates the clearAll calls.
     */
    private boolean hasArguments;
    private boolean initialized;

    private XRecyclerView recyclerView;
    private View emptyView;
    private TextView emptyText;
    GuideView guideView;
    private LikeEachOtherAdapter adapter;
    NotifyPresenter presenter;
    List<BeanUserrecommonedLikeList.DataEntity.UsersEntity> users = new ArrayList<BeanUserrecommonedLikeList.DataEntity.UsersEntity>();

    private boolean visibleOnce;
    private boolean loading;
    /**
     * Whether the last data shown came from a refresh rather than a load-more.
     */
    private boolean isRefresh;
    /**
     * Cursor for the next page; 0 means there are no more pages.
     */
    long startId;

    @Override
    protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
    headerBackTopView.setVisibility(View.GONE);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, type stays 0, which shows an empty empty-state text and no guide.
            type = arguments.getInt("type", 1);
            hasArguments = true;
        }
        if (users == null) {
            users = new ArrayList<>();
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.like_me, null);
        // The instance is not kept here; onRefresh below uses presenter, which is only set through
        // setPresenter.
        new NotifyPresenterImpl(this, type);
        initViews(view);
        onRefresh();
        initialized = true;
        return view;
    }

    @Override
    public void setPresenter(NotifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleOnce = true;
        }

        // Visibility can change before the view exists, so list and presenter work waits until
        // initialized.
        if (initialized) {
            // Reloads when the page becomes visible with nothing shown and no request running.
            if (isVisibleToUser && users.size() == 0 && !loading) {
                hasArguments = false;
                onRefresh();
            }
            if (hasArguments && isVisibleToUser && users.size() > 0 && !loading) {
                hasArguments = false;

                // On a friends list already loaded by a refresh, the first visible check clears
                // unread marks.
                if (isRefresh && type == 3) {
                    presenter.clearAll(type);
                }
            }
        }
    }

    private void initViews(View view) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.likeMeItemsRecyclerView);
        guideView = (GuideView) view.findViewById(R.id.guide_view);

        if (type == 1) {
            showGuide();
        }

        emptyView = view.findViewById(R.id.empty_view);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        if (type == 1) {
            showEmptyText("暂时没有新的关注");
        } else if (type == 3) {
            showEmptyText("暂时没有新的好友。互相关注即可成为好友，多去关注别人吧~");
        } else {
            showEmptyText("");
        }

        RecyclerViewUtil.initRecyclerView(mActivity, recyclerView, RecyclerViewUtil.LayoutStyle.LINER_LAYOUT, 1, 1);
        recyclerView.setLoadingListener(this);
        setLoadMoreEnabled(true);

        if (adapter == null) {
            adapter = new LikeEachOtherAdapter(mActivity,  users, type);
        }
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ItemTouchListener() {
            @Override
            public void onItemTouch(View view, int position) {
                if(users.get(position) != null){
                    UrlRouter.openUserSpaceDefault(mActivity,users.get(position).getAccount_id(),false);}
            }
        });
        adapter.setDeleteListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(users.get(position)!=null){
                    if(type == 1){
                        deleteFollow(position);
                    } else {
                        deleteFollow(position);
                    }
                }
            }
        });
        }

    private void showGuide() {
        guideView.setCenterAndRadiusAbsolute(DoveboxApp.mScreenWidth - CommonUtils.dpToPx(42), CommonUtils.dpToPx(40), CommonUtils.dpToPx(32), true);
        guideView.setIconRes(R.drawable.icon_tip_want_chat);
        guideView.setOffset(CommonUtils.dpToPx(-240), 0);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    PrefsHelper.putBoolean(DoveboxApp.getInstance().getCurrentUser().account_id + "has_showed_focus_guide", true);
                    PrefsHelper.commit();
                    guideView.setVisibility(View.GONE);
                }
            }
        });
    }

    protected void deleteFollow(int position) {
        if (recyclerView.getLayoutManager() != null) {
            // The layout position is one more than the index in users, so item 0 is looked up at
            // position 1; the open swipe menu is closed before the item is removed.
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) recyclerView.getLayoutManager().findViewByPosition(position + 1);
            if (null != swipeMenuLayout) {
                swipeMenuLayout.closeMenu();
            }
        }

        presenter.deleteItem("" + users.get(position).getAccount_id(), position);
    }

    private void showEmptyText(String message) {
        emptyText.setText(message);
    }

    private void setLoadMoreEnabled(boolean enable) {
        recyclerView.setLoadingMoreEnabled(enable);
    }

    @Override
    public void onRefresh() {
        // loading stays true until hideLoading, which blocks visibility-driven reloads in the
        // meantime.
        loading = true;
        recyclerView.showLoadingProgress();
        presenter.loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        loading = true;
        presenter.loadPage(startId);
    }

    @Override
    public void showData(BeanUserrecommonedLikeList.DataEntity data, boolean isRefresh) {
        this.isRefresh = isRefresh;

        if (isRefresh) {
            users.clear();
        }

        // A positive startId enables load more and becomes the next page cursor: for example, 120
        // makes onLoadMore request loadPage(120), while 0 turns load more off.
        if (data.getStartId() > 0) {
            startId = data.getStartId();
            setLoadMoreEnabled(true);
        } else {
            startId = 0;
            setLoadMoreEnabled(false);
        }

        if (data.getUsers() != null) {
            users.addAll(data.getUsers());
            adapter.notifyDataSetChanged();

            // The follow guide appears once the list has items, until the guide has been tapped
            // for this account, which stores the same per-account key.
            if (type == 1 && users.size() > 0
                    && !PrefsHelper.getBoolean(DoveboxApp.getInstance().getCurrentUser().account_id + "has_showed_focus_guide", false)) {
                guideView.setVisibility(View.VISIBLE);
            }
        } else if (users.size() == 0) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();

        // The host activity gets the friend count from the response, or 0 when it is absent, only
        // if it is a CSRecommendFavoriteAct that is not finishing.
        if (type == 3 && data.getUnread_like_count() != null) {
            final FragmentActivity activity = getActivity();
            if(activity instanceof CSRecommendFavoriteAct
                    && !activity.isFinishing()) {
                ((CSRecommendFavoriteAct)activity).setLikeEachOtherCount(data.getUnread_like_count().getFriend_count());
            }
        } else if (type == 3 && data.getUnread_like_count() == null
        ) {
            final FragmentActivity activity = getActivity();
            if(activity instanceof CSRecommendFavoriteAct && !activity.isFinishing()) {
                ((CSRecommendFavoriteAct)activity).setLikeEachOtherCount(0);
            }
        }

        // && binds tighter than ||, so a friends-list refresh clears unread marks when the page
        // has been visible at least once or no arguments remain.
        if (visibleOnce && type == 3 && isRefresh
                || !hasArguments && isRefresh && type == 3) {
            presenter.clearAll(type);
        }
    }

    protected void updateEmptyView() {
        if (users.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void finishLoading() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete(false);
    }

    @Override
    public void showLoadFailed() {
        updateEmptyView();
        // Load more is turned back on after a failure only when a next-page cursor exists, so the
        // user can retry.
        if (startId != 0) {
            setLoadMoreEnabled(true);
        }
    }

    @Override
    public void clearSucceeded() {
    }

    @Override
    public void clearFailed() {
    }

    @Override
    public void hideLoading() {
        loading = false;
        // Ends both the pull-refresh and the load-more indicators, whichever request finished.
        finishLoading();
        if (startId == 0) {
            updateEmptyView();
        }
    }

    @Override
    public void removeItem(int position) {
        // A position outside the list or a null entry is ignored.
        if (users.size() > position && users.get(position) != null) {
            users.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            CustomToast.showMessage(message);
        } else {
            if (type == 1) {
                CustomToast.showMessage("取消失败");
            } else {
                CustomToast.showMessage("删除失败");
            }
        }
    }
}
