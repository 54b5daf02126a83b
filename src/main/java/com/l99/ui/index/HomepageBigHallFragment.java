package com.l99.ui.index;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.msg.group.IndexHolder;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

/**
 * The big hall tab (tab 7): the hall broadcast feed (HallFragment) and the chat room list
 * (MqGroupListFrag) as two pages. The header title is the hall filter: tapping it chooses all live
 * broadcasts, the ones of followed people or the ones that mention me, and HallFragment switches
 * its list on the IndexHolder posted here.
 */
public class HomepageBigHallFragment extends BaseFrag {

    /**
     * Pages built by HomepagePagerAdapter, kept by position so each is built once.
     */
    final SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();
    final String[] titles = {"大厅", "聊天室"};
    int currentPage;

    /**
     * Position of the chosen entry in the filter list; the title shows its label.
     */
    public int filterIndex;
    public TextView filterTitle;

    /**
     * Filter entries and the hall mode each one selects (0 live, 1 followed, 5 mentions).
     */
    private static final int[] FILTER_LABELS = {R.string.hall_all_live, R.string.hall_my_followed, R.string.at_me};
    private static final int[] FILTER_MODES = {0, 1, 5};

    private ViewPager viewPager;

    @Override
    protected void setHeaderTop(HeaderBackTopView top) {
        top.setBackVisible(true);
        filterTitle = top.getTitleView();
        filterTitle.setText(FILTER_LABELS[filterIndex]);
        filterTitle.setGravity(Gravity.CENTER);
        filterTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter applies to the hall page only.
                if (viewPager != null && viewPager.getCurrentItem() == 0) {
                    showFilterChooser();
                }
            }
        });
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
        // A FragmentPagerAdapter needs a container with an id.
        viewPager.setId(View.generateViewId());
        layout.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        viewPager.setAdapter(new TitledPagerAdapter(this));
        viewPager.setCurrentItem(currentPage);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        return layout;
    }

    /**
     * Opens the hall page (from the "toHallActivity" launch flag or the floating bubble).
     */
    public void showHall() {
        currentPage = 0;
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    final void showFilterChooser() {
        String[] items = new String[FILTER_LABELS.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = getString(FILTER_LABELS[i]);
        }
        new AlertDialog.Builder(mActivity)
                .setSingleChoiceItems(items, filterIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == filterIndex) {
                            return;
                        }
                        filterIndex = which;
                        filterTitle.setText(FILTER_LABELS[which]);
                        HallFragment.hallMode = FILTER_MODES[which];
                        HallFragment.showAllFlag = which == 0;
                        EventBus.getDefault().post(new IndexHolder(FILTER_MODES[which]));
                    }
                }).show();
    }

    /**
     * HomepagePagerAdapter with the page titles shown by the tab strip.
     */
    static class TitledPagerAdapter extends HomepagePagerAdapter {

        TitledPagerAdapter(HomepageBigHallFragment bigHallFragment) {
            super(bigHallFragment, bigHallFragment.getChildFragmentManager());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return bigHallFragment.titles[position];
        }
    }
}
