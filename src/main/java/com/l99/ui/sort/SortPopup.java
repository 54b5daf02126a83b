package com.l99.ui.sort;

import android.os.Bundle;
import android.view.View;

import com.l99.ui.index.NiceContentActivity;

/**
 * The hot/time sort popup of the section content list: a choice reloads the list from its first
 * page in the chosen order.
 */
public class SortPopup extends SortPopWindow<NiceContentActivity> {

	public SortPopup(NiceContentActivity activity, Bundle savedInstanceState) {
		super(activity, savedInstanceState, activity);
		setLoadDataListener(new ILoadDataListener<NiceContentActivity>() {
			@Override
			public void loadData(NiceContentActivity contentActivity, long priority, int type) {
				contentActivity.loadGuides(-1L, type);
			}
		});
	}

	/**
	 * Shows the popup under the anchor, right edges lined up.
	 */
	public void show(View anchor) {
		showAsAnchorBedAdjust(anchor);
	}
}
