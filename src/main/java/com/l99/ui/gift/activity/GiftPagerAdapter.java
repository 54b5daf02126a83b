/*
 * Supplies the two pages of a gift pager: position 0 builds a GiftReceiveFragment and position 1 a
 * GiftSendFragment, each given the owning activity's accountId as an argument, while the page
 * count comes from the size of the activity's tabs list.
 */
package com.l99.ui.gift.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.l99.cache.Logger2;
import com.l99.ui.gift.fragment.GiftReceiveFragment;
import com.l99.ui.gift.fragment.GiftSendFragment;

class GiftPagerAdapter extends FragmentPagerAdapter {

	final MyPresentListActivity activity;

	public GiftPagerAdapter(MyPresentListActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
	
		Logger2.info("getItem", "arg0" + position);
		if (position == 0) {
			fragment = new GiftReceiveFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("MessageGiftFragment", true);
			bundle.putLong("accountId", activity.accountId);
			fragment.setArguments(bundle);
		}else if (position == 1){
			fragment = new GiftSendFragment();
			Bundle bundle = new Bundle();
			bundle.putLong("accountId", activity.accountId);
			fragment.setArguments(bundle);
		}
		// Positions other than 0 and 1 leave fragment null.
		return fragment;
	}

	@Override
	public int getCount() {
		return activity.tabs.size();
	}

}
