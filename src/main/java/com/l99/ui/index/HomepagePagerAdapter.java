package com.l99.ui.index;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.l99.im_mqtt.ui.MqGroupListFrag;

/**
 * Serves two pages and keeps each fragment in bigHallFragment.fragmentCache by position, so each
 * page is built once and reused.
 */
class HomepagePagerAdapter extends FragmentPagerAdapter {
    final HomepageBigHallFragment bigHallFragment;

    public HomepagePagerAdapter(HomepageBigHallFragment bigHallFragment, FragmentManager fm) {
        super(fm);
        this.bigHallFragment = bigHallFragment;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (bigHallFragment.fragmentCache.get(position) == null) {
                    HallFragment hallFragment = new HallFragment();
                    hallFragment.setBigHallFragment(bigHallFragment);
                    bigHallFragment.fragmentCache.put(position, hallFragment);
                    // currentPage is set only when the hall fragment is first created, not when it
                    // is taken from the cache.
                    bigHallFragment.currentPage = position;
                    return hallFragment;
                } else {
                    return bigHallFragment.fragmentCache.get(position);
                }
            case 1:
                if (bigHallFragment.fragmentCache.get(position) == null) {
                    MqGroupListFrag groupListFragment = new MqGroupListFrag();
                    bigHallFragment.fragmentCache.put(position, groupListFragment);
                    return groupListFragment;
                } else {
                    return bigHallFragment.fragmentCache.get(position);
                }
        }

        // Only positions 0 and 1 have pages, so titles must have at most two entries or this
        // returns null.
        return null;
    }

    @Override
    public int getCount() {
        return bigHallFragment.titles.length;
    }
}
