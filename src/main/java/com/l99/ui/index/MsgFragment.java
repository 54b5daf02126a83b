/*
 * Builds the messages screen in code: a header with a back button, a fixed tab strip and, below
 * it, a pager whose pages come from MsgPagerAdapter and whose tab titles come from a local array.
 * A page asked for through showPage before the view exists is kept in pendingPage.
 * getContainerView applies it once the pager is set up and then resets the marker to -1. After
 * that, showPage moves the pager directly.
 */
package com.l99.ui.index;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.l99.base.BaseFrag;
import com.l99.widget.HeaderBackTopView;

/**
 * The messages tab (tab 3): private messages (MsgListFragment) and notifications
 * (AllNotificationFragment) as two pages.
 */
public class MsgFragment extends BaseFrag {

    /**
     * Pages built by MsgPagerAdapter, kept by position so each is built once.
     */
    final SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    /**
     * Indices 0 and 1 label the same pages as the page numbers showPage takes.
     */
    private final String[] titles = {"私信", "通知"};
    private ViewPager viewPager;
    /**
     * -1 means no page is waiting; any other value is the page asked for before the pager existed.
     */
    private int pendingPage = -1;

    @Override
    protected void setHeaderTop(HeaderBackTopView top) {
        top.setBackVisible(true);
        top.setTitle("消息");
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);

        TabLayout tabLayout = new TabLayout(mActivity);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        layout.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(mActivity);
        // The child fragment manager places the adapter's pages into the pager by its view id, so
        // the pager gets a fresh unique id before the adapter is set.
        viewPager.setId(View.generateViewId());
        // A height of 0 with weight 1 lets the pager take all the height left under the tab strip.
        layout.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        viewPager.setAdapter(new MsgPagerAdapter(this, getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Each title is looked up by position in titles, which has two entries.
                return titles[position];
            }
        });
        // Called after the adapter is set, so the strip builds one tab per page from those titles
        // and follows swipes.
        tabLayout.setupWithViewPager(viewPager);
        // Applies a page requested before this view was built, then clears the marker so a later
        // rebuild of the view does not jump back to it.
        if (pendingPage != -1) {
            viewPager.setCurrentItem(pendingPage);
            pendingPage = -1;
        }
        return layout;
    }

    /**
     * 0 shows the private messages, 1 the notifications; before the view exists the page is
     * applied when it is built.
     */
    public void showPage(int page) {
        // viewPager is non-null only once getContainerView has run.
        if (viewPager != null) {
            viewPager.setCurrentItem(page);
        } else {
            pendingPage = page;
        }
    }
}
