package com.l99.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-height grid of the chat rows, under the name the chat layouts and adapter use; the
 * measuring is in {@link com.l99.ui.im.adapter.TagsGridView}.
 */
public class TagsGridView extends com.l99.ui.im.adapter.TagsGridView {

    public TagsGridView(Context context) {
        super(context);
    }

    public TagsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagsGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
