// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshListView), served only as
// apklib: pull-to-refresh around a ListView (made with the XML attributes of this view), which holds the
// library's header row.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    protected ListView createListView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = createListView(context, attrs);
        lv.setId(android.R.id.list);
        // As the library does: a header row holding the list's own loading layout (hidden), so the
        // items start at position 1.
        FrameLayout frame = new FrameLayout(context);
        LoadingLayout headerLoadingView = new LoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL);
        headerLoadingView.setVisibility(View.GONE);
        frame.addView(headerLoadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        lv.addHeaderView(frame, null, false);
        return lv;
    }
}
