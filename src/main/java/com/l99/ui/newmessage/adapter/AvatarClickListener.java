/*
 * Opens the tapped actor's user space from a comment or reply row's avatar; the adapter's context
 * must be an Activity for the cast.
 */
package com.l99.ui.newmessage.adapter;

import android.app.Activity;
import android.view.View;

import com.l99.nyx.navigation.ActivityLauncher;

class AvatarClickListener implements View.OnClickListener {

    final AboutMeAdapter adapter;
    final long accountId;

    AvatarClickListener(AboutMeAdapter adapter, long accountId){
        this.adapter = adapter;
        this.accountId = accountId;
    }

	@Override
	public void onClick(View v) {
        ActivityLauncher.openUserSpace(
                (Activity) adapter.context, accountId);
	}
}
