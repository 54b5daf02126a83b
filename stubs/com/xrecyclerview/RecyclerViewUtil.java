// Stand-in for the in-house XRecyclerView library (com.xrecyclerview.RecyclerViewUtil), which no registry serves:
// gives a RecyclerView its layout manager (a list or a grid, in the given orientation); in a grid the header and
// footer rows of an XRecyclerView span the whole width.
package com.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.xrecyclerview.core.XRecyclerView;

public class RecyclerViewUtil {
    public enum LayoutStyle {
        LINER_LAYOUT, GRID_LAYOUT, STAGGERED_GRID_LAYOUT
    }

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0)
     * @param spanCount   columns of a grid
     */
    public static void initRecyclerView(Context context, final RecyclerView recyclerView, LayoutStyle style,
                                        int orientation, final int spanCount) {
        int realOrientation = orientation == LinearLayoutManager.HORIZONTAL ? LinearLayoutManager.HORIZONTAL
                : LinearLayoutManager.VERTICAL;
        RecyclerView.LayoutManager layoutManager;
        switch (style) {
            case GRID_LAYOUT:
                GridLayoutManager grid = new GridLayoutManager(context, Math.max(spanCount, 1), realOrientation, false);
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (recyclerView instanceof XRecyclerView
                                && ((XRecyclerView) recyclerView).isHeaderOrFooterPosition(position)) {
                            return Math.max(spanCount, 1);
                        }
                        return 1;
                    }
                });
                layoutManager = grid;
                break;
            case STAGGERED_GRID_LAYOUT:
                layoutManager = new StaggeredGridLayoutManager(Math.max(spanCount, 1), realOrientation);
                break;
            case LINER_LAYOUT:
            default:
                layoutManager = new LinearLayoutManager(context, realOrientation, false);
                break;
        }
        recyclerView.setLayoutManager(layoutManager);
    }
}
