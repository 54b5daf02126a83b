/*
 * Pages through a list of prebuilt views. The view for a position is added to the ViewPager when
 * instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package com.l99.stickers.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class StickerPageAdapter extends PagerAdapter {

    private static int pageSize = 16;
    List<View> views;
    int count;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the same view it added.
        return view == object;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(views.get(arg1));
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(views.get(arg1), 0);
        return views.get(arg1);
    }
}
