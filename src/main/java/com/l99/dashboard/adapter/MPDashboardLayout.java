/*
 * MultiPhotosLayout that gives each child added through the single-argument addView a new
 * wrap-content LinearLayout params with a 20-pixel top margin.
 */
package com.l99.dashboard.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MPDashboardLayout extends MultiPhotosLayout {

    public MPDashboardLayout(Context context) {
        this(context, null);
    }

    public MPDashboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        applyTopMargin(child);
        super.addView(child);
    }

    /**
     * Any params the child already had are replaced; addView overloads that receive params
     * directly do not pass through this method.
     */
    private void applyTopMargin(View child) {
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 20, 0, 0);
        child.setLayoutParams(layoutParams);
    }

}
