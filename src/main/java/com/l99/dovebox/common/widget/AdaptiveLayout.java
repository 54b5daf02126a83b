/*
 * Lays out the adapter's views as a grid of equal square cells, column cells to a row, with
 * spacing between columns and gap between rows. setAdapter and notifyDataSetChanged both go
 * through refreshViews, which rebuilds every child from the adapter and asks for layout. onMeasure
 * then sizes each cell from the width and counts the rows, and onLayout places each child by its
 * index. Views are not reused, since getView always receives null as its convertView.
 */
package com.l99.dovebox.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 自适应网格布局：按列数把 adapter 的每一项排成等宽的正方形格子，格子之间留 spacing 的间距，
 * 行与行之间留 gap。数据变化时由 adapter 调用 notifyDataSetChanged / refreshViews 重建子 view。
 */
public class AdaptiveLayout extends ViewGroup {

    private final LayoutState state = new LayoutState(this);
    private Adapter adapter;

    public AdaptiveLayout(Context context) {
        this(context, null);
    }

    public AdaptiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        state.column = 3;
        state.spacing = (int) (4 * density);
        state.gap = (int) (4 * density);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        refreshViews();
    }

    public void setColumn(int column) {
        // A column count of 0 or less becomes 1, which keeps cellSize and the row count from
        // dividing by zero.
        state.column = column > 0 ? column : 1;
        requestLayout();
    }

    /**
     * 数据变化：重建全部子 view
     */
    public void notifyDataSetChanged() {
        refreshViews();
    }

    public void refreshViews() {
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                if (child != null) {
                    addView(child);
                }
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rows round up, so 7 children in 3 columns give (7 + 2) / 3 = 3 rows.
        state.row = (count + state.column - 1) / state.column;
        int height = getPaddingTop() + getPaddingBottom();
        if (state.row > 0) {
            // Gaps lie only between rows, so n rows add n - 1 gaps; with no children the height is
            // the padding alone.
            height += state.row * cell + (state.row - 1) * state.gap;
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % state.column) * (cell + state.spacing);
            int top = getPaddingTop() + (i / state.column) * (cell + state.gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    private int cellSize(int width) {
        // Example: width 300, no padding, 3 columns and spacing 12 leave 276, so each cell is 92;
        // max keeps a too narrow width at 0 instead of negative.
        int content = width - getPaddingLeft() - getPaddingRight() - (state.column - 1) * state.spacing;
        return Math.max(0, content / state.column);
    }
}
