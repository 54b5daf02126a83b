/*
 * Extends a pull-to-refresh list so that reaching the last item asks a LoadMoreListener for more
 * rows, while a pull from the top asks it to refresh. The flags footerShown and isLoadingMore are
 * shared between the last-item callback and the public state methods: loadMore fires only while
 * the footer is shown, a listener is set and no load is pending. The caller clears the pending
 * flag after each load with setLoadingState, notifyHasMore or completeLoad. The footer view is
 * inflated once, then added to or removed from the inner ListView.
 */
package com.l99.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.l99.bed.R;

public class LazyListView extends PullToRefreshListView {
    LoadMoreListener pullListener;
    boolean footerShown = false;
    /**
     * Set when loadMore fires and cleared only by setLoadingState or completeLoad, so a last item
     * that stays visible does not start a second load.
     */
    boolean isLoadingMore = false;
    boolean hasMore = true;
    private Context context;
    private View footerView;

    public LazyListView(Context context) {
        super(context);
        init(context);
    }

    public LazyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LazyListView(Context context, Mode mode) {
        super(context, mode);
        init(context);
    }

    public LazyListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Only a pull from the top refreshes; further rows come from the last-item listener, not
        // from a pull at the end.
        this.setMode(Mode.PULL_FROM_START);
        // getLoadingLayoutProxy(true, false) targets only the top loading layout, the one this
        // mode uses.
        getLoadingLayoutProxy(true,false).setPullLabel("下拉刷新...");
        getLoadingLayoutProxy(true,false).setReleaseLabel("放开刷新...");
        getLoadingLayoutProxy(true,false).setRefreshingLabel("加载中...");

        setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {

                if (footerShown && pullListener != null
                        && isLoadingMore == false) {
                    isLoadingMore = true;
                    pullListener.loadMore();
                } else {
                    if (footerShown == false && hasMore == true) {
                    }
                }

            }
        });

    }

    public void setFooterLoading(boolean show) {
        setLoadingState(show, true);
    }

    public void setLoadingState(boolean show, boolean hasMore) {
        isLoadingMore = false;
        this.hasMore = hasMore;
        onRefreshComplete();

        // The footer is changed only when show differs from footerShown: starting hidden,
        // setLoadingState(true, true) adds it, and a repeat call with true leaves it alone.
        if (footerShown != show) {
            footerShown = show;
            setupLoadingFooterView(show);
        }
    }

    /**
     * Shows the loading footer (and allows loadMore) only while there are more items.
     */
    public void notifyHasMore(boolean hasMore) {
        setLoadingState(hasMore, hasMore);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        notifyHasMore(enabled);
    }

    /**
     * Ends a refresh or a load-more without changing the footer, so the next load can start.
     */
    public void completeLoad() {
        isLoadingMore = false;
        onRefreshComplete();
    }

    private void setupLoadingFooterView(boolean show) {

        if (show) {
            ensureFooterView();
            // Our footer is removed first whenever the list has any footer, so addFooterView
            // cannot list it twice.
            if (getRefreshableView().getFooterViewsCount() > 0) {
                hideFooterView();
            }
            // Passing false for isSelectable keeps the footer from acting as a selectable list
            // item.
            getRefreshableView().addFooterView(footerView, null, false);
        } else {
            hideFooterView();
        }
    }

    private void ensureFooterView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(context).inflate(
                    R.layout.footer_lazylistview, null);
            footerView.setClickable(false);
            // Turns off the divider drawn above footer views.
            getRefreshableView().setFooterDividersEnabled(false);
        }

    }

    private void hideFooterView() {
        if (footerView != null) {
            getRefreshableView().removeFooterView(footerView);
        }
    }

    public void setOnPullListener(LoadMoreListener pListener) {
        this.pullListener = pListener;
        // The refresh listener reads the pullListener field on each pull, so it reaches whichever
        // listener is set at that moment.
        this.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pullListener.onRefresh(refreshView);
            }

        });
    }

    /**
     * Listener by the older names: a pull calls onRefresh(), the end of the list onRefreshMore().
     * Implementations override either pair.
     */
    public interface OnPullListener extends LoadMoreListener {

        @Override
        default void onRefresh(PullToRefreshBase<ListView> refreshView) {
            onRefresh();
        }

        @Override
        default void loadMore() {
            onRefreshMore();
        }

        /**
         * Empty defaults let an implementation override just one of the two older methods.
         */
        default void onRefresh() {
        }

        default void onRefreshMore() {
        }
    }

}
