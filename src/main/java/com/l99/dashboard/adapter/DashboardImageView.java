/*
 * WebLimitImageView with only the two-argument constructor, so it is meant to be inflated from
 * layout XML.
 */
package com.l99.dashboard.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.l99.widget.WebLimitImageView;

public class DashboardImageView extends WebLimitImageView {

    public DashboardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
