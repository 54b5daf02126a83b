/*
 * Abstract LinearLayout base for photo containers that adds only the standard constructors; the
 * one-argument constructor passes null attributes to the two-argument one.
 */
package com.l99.dashboard.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class MultiPhotosLayout extends LinearLayout {

    public MultiPhotosLayout(Context context) {
        this(context, null);
    }

    public MultiPhotosLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
