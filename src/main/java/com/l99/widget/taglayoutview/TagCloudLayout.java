/*
 * Arranges tag views left to right in rows, wrapping to a new row when the next view would cross
 * the right padding edge. A BaseAdapter supplies the views: setAdapter registers a
 * TagCloudObserver so that each data change rebuilds every child through populateViews, which also
 * attaches click callbacks reporting positions. onMeasure walks the children with the line limit
 * and records in hasMoreTags whether they overflowed it; onLayout repeats the wrapping walk
 * against the final width. Spacing and the limit come from TagCloudConfiguration at construction.
 */
package com.l99.widget.taglayoutview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class TagCloudLayout extends ViewGroup {
    private BaseAdapter adapter;
    private TagCloudObserver dataSetObserver;
    private int verticalSpacing;
    private int horizontalSpacing;
    /**
     * Number of rows onMeasure may open before flagging overflow; Integer.MAX_VALUE means none.
     */
    private int lineLimit;
    // whether the container is larger than the wrapped linelimit
    private Boolean hasMoreTags = false;

    /**
     * Read only while views are built, so set it before setAdapter; a listener set later reaches
     * only views rebuilt by a later data change.
     */
    OnTagClickListener itemClickListener;

    public TagCloudLayout(Context context) {
        super(context);
        // With a null AttributeSet, TagCloudConfiguration falls back to its default values.
        initFromAttributes(context, null, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs, defStyle);
    }

    private void initFromAttributes(Context context, AttributeSet attrs, int defStyle) {
        TagCloudConfiguration configuration = new TagCloudConfiguration(context, attrs);
        verticalSpacing = configuration.getVerticalSpacing();
        lineLimit = configuration.getLineLimit();
        horizontalSpacing = configuration.getHorizontalSpacing();
    }

    final void populateViews() {
        if (adapter != null) {
            // Every child is discarded and rebuilt from the adapter; passing a null convertView
            // means no view is reused.
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, null);
                // add click
                if (itemClickListener != null) {
                    // Copied into a final local so that each listener keeps its own index.
                    final int position = i;
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onTagClick(position);
                        }
                    });
                }
                addView(child);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferredWidth = 0;
        int preferredHeight = 0;

        //resolve dimensions: rows may be as wide as the spec allows, any width when unspecified
        int widthSize = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);

        //restricted dimensions
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int wPaddings = paddingLeft + paddingRight;
        int hPaddings = paddingTop + paddingBottom;

        // values used
        int left = paddingLeft;
        int top = paddingTop;
        int maxHeight = 0;

        // Counts rows still available, including the current one.
        int availableLine = lineLimit;
        // Reset on each pass so that a later measure with more room clears an earlier overflow.
        hasMoreTags = false;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Each child is measured against the parent spec minus padding, so one child may be as
            // wide as the content area.
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, wPaddings, lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, hPaddings, lp.height);
            child.measure(childWidthSpec, childHeightSpec);

            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();

            maxHeight = Math.max(childHeight, maxHeight);

            // Wrap test, e.g. widthSize 300, padding 10 on each side, left 200, child 100: 200 +
            // 100 + 10 = 310 > 300, so the child starts a new row.
            if (left + childWidth + paddingRight > widthSize) {
                // Pre-decrement: with lineLimit 1, the first wrap gives 0, so no row opens and
                // hasMoreTags is set. The child then stays on the current row, so left keeps
                // growing and preferredWidth may exceed the width until resolveSize fits it.
                if (--availableLine > 0) {
                    left = paddingLeft;
                    top += maxHeight + verticalSpacing;
                    maxHeight = childHeight;
                } else {
                    hasMoreTags = true;
                }
            }

            // Tracks the widest right edge, including right padding.
            preferredWidth = Math.max(preferredWidth, left + childWidth + paddingRight);
            // Spacing follows every child, but it only shifts where the next child starts.
            left = left + horizontalSpacing + childWidth;
        }

        // Example: rows of 40 px children, spacing 5, padding 10: a wrap moves top from 10 to 55,
        // so height = 55 + 40 + 10 = 105.
        int height = top + maxHeight + paddingBottom;
        height += preferredHeight;

        // The widest row, or the exact width when the spec gives one.
        preferredWidth = resolveSize(preferredWidth, widthMeasureSpec);
        // resolveSize fits each size to its spec: the spec size under EXACTLY, at most the spec
        // size under AT_MOST, and the computed value otherwise.
        preferredHeight = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(preferredWidth, preferredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();

        int top = paddingTop;
        int left = paddingLeft;

        int maxHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and do not advance the position.
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            maxHeight = Math.max(childHeight, maxHeight);

            // Same wrap test as in onMeasure but against the final width and with no line limit,
            // so each visible child is placed on some row.
            if (left + childWidth + paddingRight > width) {
                left = paddingLeft;
                top += maxHeight + verticalSpacing;
                maxHeight = childHeight;
            }

            child.layout(left, top, left + childWidth, top + childHeight);
            left = left + horizontalSpacing + childWidth;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Plain ViewGroup.LayoutParams, so children declared in XML need layout_width and
        // layout_height.
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Sets the adapter that supplies the tag views.
     * Only the first adapter set is used.
     *
     * @param adapter The Adapter which is responsible for maintaining the
     *                data backing this layout and for producing a view to represent an
     *                item in that data set.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter == null) {
            this.adapter = adapter;
            // The observer is tied to this first adapter, so its data changes rebuild the children
            // through populateViews.
            if (dataSetObserver == null) {
                dataSetObserver = new TagCloudObserver(this);
                this.adapter.registerDataSetObserver(dataSetObserver);
            }
            // Children are added at once; addView requests a new layout pass.
            this.populateViews();
        }
    }

    /**
     * Register a callback to be invoked when a tag in this layout has
     * been clicked.
     *
     * @param listener The callback that will be invoked.
     */
    public void setItemClickListener(OnTagClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Meaningful only after a measure pass, since onMeasure sets it.
     */
    public boolean getHasMoreTags() {
        return this.hasMoreTags;
    }

    public void setLineLimit(int lineLimit) {
        // No relayout is requested, so the new limit takes effect at the next measure pass.
        this.lineLimit = lineLimit;
    }

    /** Same as removeLineLimit. */
    public void clearLineLimit() {
        removeLineLimit();
    }

    public void removeLineLimit() {
        // Same as the configuration's default, so the row countdown in onMeasure practically never
        // reaches zero.
        this.lineLimit = Integer.MAX_VALUE;
    }
}
