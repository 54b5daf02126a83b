package com.l99.widget.looperviewpagerall;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of a {@link CSLooperViewPager}: subclasses give the real page count and build the page
 * for a real position (instantiateRealItem, or instantItem), adding it to the container. With more
 * than one page the pager sees a long run of repeats, so it can scroll on in both directions.
 */
public abstract class CSBaseLooperViewPagerAdapter extends PagerAdapter {

    /** Repeats of the real pages that the pager sees. */
    static final int LOOP_TIMES = 1000;

    public abstract int getRealCount();

    /**
     * Builds the page at the real position and adds it to the container.
     */
    public Object instantiateRealItem(ViewGroup container, int position) {
        return instantItem(container, position);
    }

    /**
     * The same as instantiateRealItem, by its other name; a subclass overrides one of the two.
     */
    public Object instantItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException(getClass().getName()
                + " must override instantiateRealItem or instantItem");
    }

    /**
     * The real position of a pager position.
     */
    public int toRealPosition(int position) {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : position % realCount;
    }

    public boolean isLooping() {
        return getRealCount() > 1;
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount > 1 ? realCount * LOOP_TIMES : realCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateRealItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt after a data change.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
