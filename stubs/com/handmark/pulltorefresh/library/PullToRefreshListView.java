// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshListView), served only as
// apklib: pull-to-refresh around a ListView (made with the XML attributes of this view).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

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
        // As the library's list extras: its header loading frame (empty while not refreshing) is the
        // list's first row, so the adapter's rows start at position 1.
        lv.addHeaderView(new FrameLayout(context), null, false);
        return lv;
    }
}
