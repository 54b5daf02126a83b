/*
 * Provides a three-page pager over the day, week and all-time tags, where each page is a new
 * CharmUserListFragmentNew built from its tag with the flag set to true.
 */
package com.l99.ui.user.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CharmNewPagerAdapter extends FragmentPagerAdapter {

	public CharmNewPagerAdapter(CharmFragmentNew charmfragmentnew, FragmentManager fragmentmanager) {
		super(fragmentmanager);
		charmFragment = charmfragmentnew;
	}

	@Override
	public Fragment getItem(int position) {
		boolean isNew = true;
		// A new fragment is built on each call, and a position outside 0 to 2 would throw on the
		// tags array.
		CharmUserListFragmentNew fragment = new CharmUserListFragmentNew(tags[position], isNew);
		return fragment;
	}

	@Override
	public int getCount() {
		return tags.length;
	}

	final CharmFragmentNew charmFragment;
	private String tags[] = { "tag_day", "tag_week", "tag_all" };
}
