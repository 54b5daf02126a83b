/*
 * Shows image views in a fixed grid sized from a default width, without reading the parent's
 * measure specs. setDataList stores the images, picks the column and row counts, and builds one
 * child per image through ImageGridAdapter, wiring its tap. onMeasure then sizes each child from
 * those counts and the cell size, and onLayout places them row by row in data order. Both passes
 * depend on columns and rows, which only setDataList sets, so children must come from setDataList.
 */
package com.l99.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine images: one image at the default size, four in two rows of two, otherwise
 * rows of three. A cell is half of (default width - gap), so two cells and a gap make the default
 * width. Taps go to the item click listener with the image's position.
 */
public class NineGridlayout extends ViewGroup {

    private static final int MAX_IMAGES = 9;

    private int gap;
    private int defaultWidth;
    private int defaultHeight;
    private int columns;
    private int rows;
    private final List<ImageInfo> dataList = new ArrayList<ImageInfo>();
    private ItemClickListener itemClickListener;

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is 3dp converted to pixels for this screen's density.
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // Two thirds of the screen width in pixels, with the height equal, so a single image is
        // square: a 1080 px screen gives 720 by 720.
        defaultWidth = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        defaultHeight = defaultWidth;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        // The gap changes the cell size and every offset, hence the new layout pass.
        this.gap = gap;
        requestLayout();
    }

    /**
     * This width also sets the cell size of multi-image grids, while the height is used only when
     * there is one image.
     */
    public void setDefaultWidth(int width) {
        this.defaultWidth = width;
        requestLayout();
    }

    public void setDefaultHeight(int height) {
        this.defaultHeight = height;
        requestLayout();
    }

    /**
     * The field is read when a tap happens, so the listener may be set before or after
     * setDataList.
     */
    public void setOnItemClickListerner(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Shows the images (the first nine).
     */
    public void setDataList(List<? extends ImageInfo> list) {
        // Clearing first lets a repeat call replace the images, and a null list leaves the grid
        // empty.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list.size() > MAX_IMAGES ? list.subList(0, MAX_IMAGES) : list);
        }
        int count = dataList.size();
        // Four images form a 2 by 2 grid. Otherwise there are at most three columns and the rows
        // round up: 5 gives 3 columns and (5+2)/3 = 2 rows, 2 gives 2 columns and 1 row, and 0
        // gives 0 and 0.
        if (count == 4) {
            columns = 2;
            rows = 2;
        } else {
            columns = Math.min(3, count);
            rows = (count + 2) / 3;
        }
        // Dropping the old children keeps exactly one view per image, in the same order as
        // dataList.
        removeAllViews();
        ImageGridAdapter adapter = new ImageGridAdapter(getContext(), dataList);
        for (int i = 0; i < count; i++) {
            final int position = i;
            // A null convertView asks the adapter for a fresh view, and any parent it already has
            // is detached next because addView rejects a child that still has one.
            View child = adapter.getView(i, null);
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
            addView(child, generateDefaultLayoutParams());
        }
        requestLayout();
    }

    /**
     * The same as setDataList, for the grids of post images.
     */
    public void setsetDataList(List<GridImage> list) {
        setDataList(list);
    }

    /**
     * Integer halving floored at zero: a 720 px width and a 9 px gap give (720-9)/2 = 355, so two
     * cells and the gap make 719, one pixel short.
     */
    private int cellSize() {
        return Math.max(0, (defaultWidth - gap) / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int width;
        int height;
        // An empty grid measures as its padding alone.
        if (count == 0) {
            width = 0;
            height = 0;
        } else if (count == 1) {
            width = defaultWidth;
            height = defaultHeight;
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            int cell = cellSize();
            // Three columns of 355 px with a 9 px gap give 3*355 + 2*9 = 1083 px, wider than the
            // default width.
            width = columns * cell + (columns - 1) * gap;
            height = rows * cell + (rows - 1) * gap;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
        }
        // The parent's specs are ignored, so the grid reports this size whatever room it is
        // offered.
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int left0 = getPaddingLeft();
        int top0 = getPaddingTop();
        // A single child gets the default size at the padding corner, as in onMeasure.
        if (count == 1) {
            getChildAt(0).layout(left0, top0, left0 + defaultWidth, top0 + defaultHeight);
            return;
        }
        int cell = cellSize();
        for (int i = 0; i < count; i++) {
            // Children fill each row left to right: with 3 columns, index 4 lands in row 1, column
            // 1, offset by cell + gap across and down. An empty grid skips the loop, so columns of
            // zero is never divided by.
            int row = i / columns;
            int column = i % columns;
            int left = left0 + column * (cell + gap);
            int top = top0 + row * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
