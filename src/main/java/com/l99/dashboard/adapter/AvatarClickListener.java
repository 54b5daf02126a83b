/*
 * Click handler for one user's avatar in a SameBedAdapter row: it reports an analytics event, then
 * opens that user's space from the adapter's activity using the account id.
 */
package com.l99.dashboard.adapter;

import android.view.View;

import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.data.dao.User;
import com.l99.nyx.navigation.ActivityLauncher;

class AvatarClickListener implements View.OnClickListener {

	final User user;
	final SameBedAdapter adapter;

	AvatarClickListener(SameBedAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		AppUtils.reportEvent("sameBedRecordP_avatar_click");
    	long account_id = user.account_id;
    	ActivityLauncher.openUserSpace(adapter.activity, account_id);
	}
}
