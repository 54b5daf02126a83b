// Stand-in for the in-house XRecyclerView library (com.xrecyclerview.core.XRecyclerView), which no registry
// serves. A RecyclerView whose adapter is wrapped with extra rows: a pull-to-refresh header (first row, while pull
// refresh is enabled), the header views added, then the items, the footer views added and a "loading more" row
// (while load-more is enabled). Pulling down at the top and releasing far enough calls LoadingListener.onRefresh;
// scrolling to the end calls onLoadMore. refreshComplete()/loadMoreComplete() end them.
package com.xrecyclerview.core;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * WrapAdapter builds every row: the refresh header first while enabled, header views with types
 * from 10002 and footer views from 20002, and every other row is handed to the set adapter at its
 * position less getHeadViewCount(), the same shift mDataObserver applies to that adapter's
 * notices. While the refresh header is attached, moves reach RefreshHeader.onMove at a third of
 * the finger travel, and an accepting releaseAction calls onRefresh. When scrolling goes idle with
 * the last row visible, more rows than children and no refresh running, onLoadMore is called;
 * isLoadingData blocks it again until a complete call, and isNoMore until refreshComplete.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnSizeChangeListener {
        void onSizeChange();
    }

    public interface ScrollCallBack {
        void onScrollStateChanged(int scrollState);
    }

    private static final float DRAG_RATE = 3f;
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_LOAD_MORE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;
    private static final int FOOTER_INIT_INDEX = 20002;
    private static final long TIME_COUNT_INTERVAL = 60 * 1000L;

    /** Told of every scroll state change, e.g. to check isReachBottom() when the list stops. */
    public ScrollCallBack scrollCallBack;

    private final List<View> mHeaderViews = new ArrayList<View>();
    private final List<View> mFootViews = new ArrayList<View>();
    private final RefreshHeader mRefreshHeader;
    private final LoadingMoreFooter mLoadMoreFooter;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private OnSizeChangeListener mOnSizeChangeListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;
    /** Set by loadMoreComplete(true): no further load-more until the next refresh. */
    private boolean isNoMore = false;
    private float mLastY = -1;

    private final Runnable mTimeCountRunnable = new Runnable() {
        @Override
        public void run() {
            mRefreshHeader.updateTime();
            postDelayed(this, TIME_COUNT_INTERVAL);
        }
    };

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getHeadViewCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getHeadViewCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + getHeadViewCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + getHeadViewCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headers = getHeadViewCount();
            for (int i = 0; i < itemCount; i++) {
                mWrapAdapter.notifyItemMoved(fromPosition + headers + i, toPosition + headers + i);
            }
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);
        mLoadMoreFooter = new LoadingMoreFooter(context);
    }

    // ---- configuration ----

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        if (pullRefreshEnabled != enabled) {
            pullRefreshEnabled = enabled;
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled != enabled) {
            loadingMoreEnabled = enabled;
            if (!enabled) {
                mLoadMoreFooter.setState(LoadingMoreFooter.STATE_COMPLETE);
            }
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        mOnSizeChangeListener = listener;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFootView(View view) {
        mFootViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** The rows before the first item: the refresh header (while enabled) and the header views. */
    public int getHeadViewCount() {
        return (pullRefreshEnabled ? 1 : 0) + mHeaderViews.size();
    }

    /** The rows after the last item: the footer views and the loading-more row (while enabled). */
    public int getFootViewCount() {
        return mFootViews.size() + (loadingMoreEnabled ? 1 : 0);
    }

    /** True when the row at position (of this view's adapter) is a header or footer row, not an item. */
    public boolean isHeaderOrFooterPosition(int position) {
        if (position < getHeadViewCount()) {
            return true;
        }
        return mWrapAdapter != null && position >= mWrapAdapter.getItemCount() - getFootViewCount();
    }

    /** The number of items of the adapter set, without header and footer rows. */
    public int getCount() {
        return mWrapAdapter == null || mWrapAdapter.adapter == null ? 0 : mWrapAdapter.adapter.getItemCount();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null && mWrapAdapter.adapter != null) {
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    /** The adapter that was set (without the header and footer rows). */
    @Override
    public Adapter getAdapter() {
        return mWrapAdapter == null ? null : mWrapAdapter.adapter;
    }

    // ---- refresh and load more ----

    /** Shows the refresh header in its refreshing state (without calling the listener). */
    public void showLoadingProgress() {
        if (pullRefreshEnabled) {
            mRefreshHeader.showRefreshing();
        }
    }

    public void refreshComplete() {
        if (mRefreshHeader.getState() == RefreshHeader.STATE_REFRESHING) {
            mRefreshHeader.refreshComplete();
        } else if (mRefreshHeader.getVisibleHeight() > 0) {
            mRefreshHeader.reset();
        }
        isLoadingData = false;
        isNoMore = false;
        mLoadMoreFooter.setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mLoadMoreFooter.setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    /** Ends a load-more; with noMore the footer row stays and says there is nothing more to load. */
    public void loadMoreComplete(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        mLoadMoreFooter.setState(noMore ? LoadingMoreFooter.STATE_NO_MORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    /** Starts counting the time since the last refresh, shown in the refresh header. */
    public void startRefreshTimeCount() {
        mRefreshHeader.setLastRefreshTime(System.currentTimeMillis());
        removeCallbacks(mTimeCountRunnable);
        postDelayed(mTimeCountRunnable, TIME_COUNT_INTERVAL);
    }

    public void stopRefreshTimeCount() {
        removeCallbacks(mTimeCountRunnable);
    }

    /** True when the end of the list is shown. */
    public boolean isReachBottom() {
        return !canScrollVertically(1);
    }

    public void scrollToBottom() {
        if (mWrapAdapter != null && mWrapAdapter.getItemCount() > 0) {
            scrollToPosition(mWrapAdapter.getItemCount() - 1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnSizeChangeListener != null) {
            mOnSizeChangeListener.onSizeChange();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTimeCountRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (scrollCallBack != null) {
            scrollCallBack.onScrollStateChanged(state);
        }
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || isNoMore || !loadingMoreEnabled
                || mWrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisibleItemPosition;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
            lastVisibleItemPosition = -1;
            for (int value : into) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, value);
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            return;
        }
        if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= mWrapAdapter.getItemCount() - 1
                && mWrapAdapter.getItemCount() > layoutManager.getChildCount()
                && mRefreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
            isLoadingData = true;
            mLoadMoreFooter.setState(LoadingMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0 && mRefreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled && mRefreshHeader.releaseAction()) {
                    if (mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    /** The adapter set, with the header and footer rows around its items. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private int itemCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return getHeadViewCount() + itemCount() + getFootViewCount();
        }

        @Override
        public int getItemViewType(int position) {
            int refresh = pullRefreshEnabled ? 1 : 0;
            if (position < refresh) {
                return TYPE_REFRESH_HEADER;
            }
            int headers = getHeadViewCount();
            if (position < headers) {
                return HEADER_INIT_INDEX + (position - refresh);
            }
            int adjPosition = position - headers;
            if (adjPosition < itemCount()) {
                return adapter.getItemViewType(adjPosition);
            }
            int footerIndex = adjPosition - itemCount();
            if (footerIndex < mFootViews.size()) {
                return FOOTER_INIT_INDEX + footerIndex;
            }
            return TYPE_LOAD_MORE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int adjPosition = position - getHeadViewCount();
            if (adapter != null && adjPosition >= 0 && adjPosition < itemCount()) {
                return adapter.getItemId(adjPosition);
            }
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH_HEADER) {
                view = mRefreshHeader;
            } else if (viewType == TYPE_LOAD_MORE_FOOTER) {
                view = mLoadMoreFooter;
            } else if (viewType >= HEADER_INIT_INDEX && viewType < HEADER_INIT_INDEX + mHeaderViews.size()) {
                view = mHeaderViews.get(viewType - HEADER_INIT_INDEX);
            } else if (viewType >= FOOTER_INIT_INDEX && viewType < FOOTER_INIT_INDEX + mFootViews.size()) {
                view = mFootViews.get(viewType - FOOTER_INIT_INDEX);
            } else {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new SimpleViewHolder(view);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int adjPosition = position - getHeadViewCount();
            if (!(holder instanceof SimpleViewHolder) && adjPosition >= 0 && adjPosition < itemCount()) {
                adapter.onBindViewHolder(holder, adjPosition);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            int adjPosition = position - getHeadViewCount();
            if (!(holder instanceof SimpleViewHolder) && adjPosition >= 0 && adjPosition < itemCount()) {
                adapter.onBindViewHolder(holder, adjPosition, payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder instanceof SimpleViewHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
