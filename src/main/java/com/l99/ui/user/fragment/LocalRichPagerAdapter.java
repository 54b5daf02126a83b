/*
 * Provides a three-page pager over the day, week and all-time tags, each page a
 * LocalRichListFragment built with the live flag off, so the fragment maps day, week and all to
 * the category codes "2", "0" and "3".
 */
package com.l99.ui.user.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class LocalRichPagerAdapter extends FragmentPagerAdapter {

	public LocalRichPagerAdapter(LocalRichFragment localrichfragment, FragmentManager fragmentmanager) {
		super(fragmentmanager);
		localRichFragment = localrichfragment;
	}

	@Override
	public Fragment getItem(int position) {
		boolean isLive = false;
		// A new fragment is built on each call, and a position outside 0 to 2 would throw on the
		// tags array.
		LocalRichListFragment fragment = new LocalRichListFragment(tags[position], isLive);
		return fragment;
	}

	@Override
	public int getCount() {
		return tags.length;
	}

	final LocalRichFragment localRichFragment;
	private String tags[] = { "tag_day", "tag_week", "tag_all" };
}
