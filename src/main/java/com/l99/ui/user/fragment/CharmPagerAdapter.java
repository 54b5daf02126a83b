/*
 * Provides a three-page pager over the day, week and month tags, where each page is a new
 * CharmUserListFragment whose type code is set from its tag after construction rather than passed
 * to a constructor.
 */
package com.l99.ui.user.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CharmPagerAdapter extends FragmentPagerAdapter {

	public CharmPagerAdapter(CharmFragment charmfragment, FragmentManager fm) {
		super(fm);
		charmFragment = charmfragment;
	}

	@Override
	public Fragment getItem(int position) {
		CharmUserListFragment fragment = new CharmUserListFragment();
		fragment.setTypeCode(tags[position]);
		return fragment;
	}

	@Override
	public int getCount() {
		return tags.length;
	}

	final CharmFragment charmFragment;
	private String tags[] = new String[]{
			"tag_day", "tag_week", "tag_month"
	};
}
