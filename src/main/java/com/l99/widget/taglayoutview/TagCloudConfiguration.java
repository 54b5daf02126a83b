/*
 * Reads TagCloudLayout's styled attributes once, by index, into spacing and limit values,
 * recycling the TypedArray even if a read throws.
 */
package com.l99.widget.taglayoutview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.l99.bed.R;

public class TagCloudConfiguration {
    private boolean wrapContent;
    private int verticalSpacing;
    private int horizontalSpacing;
    private int countLimit;
    private int lineLimit;

    public TagCloudConfiguration(Context context, AttributeSet attrs) {
        // attrs may be null, as from the one-argument TagCloudLayout constructor; the defaults
        // then apply: vertical spacing 5 px, horizontal 10 px, and no line limit.
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.TagCloudLayout);
        try {
            // Indices are positions in the TagCloudLayout styleable array, so they must match its
            // attribute order.
            verticalSpacing = arr.getDimensionPixelSize(0, 5);
            // The Integer.MAX_VALUE default means rows are, in practice, unlimited.
            lineLimit = arr.getInteger(1, Integer.MAX_VALUE);
            horizontalSpacing = arr.getDimensionPixelSize(2, 10);
            countLimit = arr.getInteger(4, 3);
            wrapContent = arr.getBoolean(3, false);
        } finally {
            arr.recycle();
        }
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public int getLineLimit() {
        return lineLimit;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }
}
