package com.l99.ui.index.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The view pager of the category banner; its page listener type is MyViewPager.OnPageChangeListener.
 */
public class MyViewPager extends ViewPager {

    /**
     * Page callbacks of a MyViewPager (scrolled, selected, scroll state).
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
