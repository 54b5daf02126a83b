// Stand-in for the in-house XRecyclerView library (com.xrecyclerview.core.GridSpacingItemDecoration), which no
// registry serves: even spacing between the cells of a grid (spanCount columns, spacing pixels); the header and
// footer rows of an XRecyclerView get none.
package com.xrecyclerview.core;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = Math.max(spanCount, 1);
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (parent instanceof XRecyclerView) {
            XRecyclerView xr = (XRecyclerView) parent;
            if (xr.isHeaderOrFooterPosition(position)) {
                return;
            }
            position -= xr.getHeadViewCount();
        }
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
