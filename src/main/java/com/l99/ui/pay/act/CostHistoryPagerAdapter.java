/*
 * Serves the pages of CSCostHistoryAct straight from its fragments list, so page count and order
 * follow that list.
 */
package com.l99.ui.pay.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CostHistoryPagerAdapter extends FragmentPagerAdapter {

	final CSCostHistoryAct host;

	public CostHistoryPagerAdapter(CSCostHistoryAct host,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.host = host;
	}

	@Override
	public Fragment getItem(int position) {
		// The activity builds every fragment up front; this never creates one.
		return host.fragments.get(position);
	}

	@Override
	public int getCount() {
		return host.fragments.size();
	}

}
