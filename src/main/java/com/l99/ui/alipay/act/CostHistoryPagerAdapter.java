package com.l99.ui.alipay.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Serves the host's fragments list as pages. Position 0 is the bed money (longbi) history and 1 the bed point history.
 */
class CostHistoryPagerAdapter extends FragmentPagerAdapter {

	final CSCostHistoryAct host;

	public CostHistoryPagerAdapter(CSCostHistoryAct host,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.host = host;
	}

	@Override
	public Fragment getItem(int position) {
		return host.fragments.get(position);
	}

	@Override
	public int getCount() {
		return host.fragments.size();
	}

}
