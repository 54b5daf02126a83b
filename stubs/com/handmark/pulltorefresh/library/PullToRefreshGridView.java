// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshGridView), served only as
// apklib: pull-to-refresh around a GridView (made with the XML attributes of this view).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshGridView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // The library builds an internal subclass that handles empty views and overscroll pulls;
        // this stub uses a plain GridView.
        GridView gv = new GridView(context, attrs);
        gv.setId(android.R.id.list);
        return gv;
    }
}
