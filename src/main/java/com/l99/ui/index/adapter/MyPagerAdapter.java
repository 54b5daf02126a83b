package com.l99.ui.index.adapter;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the pages shown by a MyViewPager: the real pages (getCount is the real count), which
 * InfiniteLoopViewPagerAdapter repeats without end.
 */
public abstract class MyPagerAdapter extends PagerAdapter {
}
