/*
 * Supplies the chat screen's three pages: recommended people, nearby people and rank. Each
 * fragment is created the first time its position is requested and stored in the owning
 * ChatMainFragment's fragments map under that position. Later getItem calls return the stored
 * instance instead of a new one.
 */
package com.l99.ui.index;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ChatMainPagerAdapter extends FragmentPagerAdapter {
    final ChatMainFragment fragment;
    /**
     * Only the array's length is used here: it fixes the page count at three.
     */
    private String[] tags = new String[]{"tag_recommend_room", "tag_find_friends", "tag_rank"};

    public ChatMainPagerAdapter(ChatMainFragment chatMainFragment, FragmentManager fm) {
        super(fm);
        this.fragment = chatMainFragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions 0, 1 and 2 are the only ones handled; any other position returns null.
        if (position == 0) {
            if (this.fragment.fragments.get(position) == null) {
                fragment = new CSPersonRecommendFragment();
                this.fragment.fragments.put(position, fragment);
            } else {
                fragment = this.fragment.fragments.get(position);
            }
        } else if (position == 1) {
            if (this.fragment.fragments.get(position) == null) {
                fragment = new NearbyPeopleFragment();
                this.fragment.fragments.put(position, fragment);
            } else {
                fragment = this.fragment.fragments.get(position);
            }
        } else if (position == 2) {
            if (this.fragment.fragments.get(position) == null) {
                fragment = new RankFragment();
                this.fragment.fragments.put(position, fragment);
            } else {
                fragment = this.fragment.fragments.get(position);
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tags.length;
    }
}
