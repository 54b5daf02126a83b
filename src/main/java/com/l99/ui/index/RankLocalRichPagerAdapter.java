package com.l99.ui.index;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.l99.ui.user.fragment.LocalRichListFragment;

class RankLocalRichPagerAdapter extends FragmentPagerAdapter {

    final RankFragment rankFragment;
    private String[] tabTags = {"tag_day", "tag_week", "tag_all"};

    public RankLocalRichPagerAdapter(RankFragment fragment, FragmentManager fm) {
        super(fm);
        this.rankFragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new list for tag positions 0 to 2: day, week, all, each with the fragment's
        // anchor. FragmentPagerAdapter calls this only when it has no fragment for that position.
        return new LocalRichListFragment(tabTags[position], rankFragment.anchor);
    }

    @Override
    public int getCount() {
        // Always three here; the null check only matters if the array is cleared.
        return tabTags == null ? 0 : tabTags.length;
    }
}
