/*
 * Hosts a friend list fragment, passing on the contact_type extra. On back, it pops a pushed
 * fragment before finishing. On resume, when started with IS_OR_READ and a packetId, it hands that
 * packet to IMHelp's notification handling. Analytics session timing brackets onPause and
 * onResume.
 */
package com.l99.ui.newmessage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.l99.R;
import com.l99.base.BaseAct;
import com.l99.im.bed.constant.util.IMHelp;
import com.l99.ui.newmessage.fragment.FriendListFragment;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

public class ContactActivity extends BaseAct {
	/**
	 * Zero when the intent has no extras or no such key, since getInt defaults to 0.
	 */
	private int contact_type;

	@Override
	protected View getContainerView() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			contact_type = extras.getInt("contact_type");
		}

		setBackground();

		Bundle mBundle = new Bundle();
		mBundle.putInt("contact_type", contact_type);
		FriendListFragment mFriendListFragment = new FriendListFragment();
		mFriendListFragment.setArguments(mBundle);
		addNewFragmentHideActivityTop(mFriendListFragment, "friendFragment");

		// The added fragment fills the screen, so no container view is returned.
		return null;
	}

	@Override
	protected void setTitleTop(HeaderBackTopView top) {

	}

	@Override
	public void onBackPressed() {
		int stackCount = getSupportFragmentManager().getBackStackEntryCount();
		// More than one entry means a fragment was pushed over the first, so it is popped instead
		// of closing the activity. With one or none, the activity finishes. Both paths use the
		// same slide-right animation.
		if (stackCount > 1) {
			getSupportFragmentManager().popBackStack();
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		} else {
			finish();
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		//消息是否已阅读
		boolean isOrRead = getIntent().getBooleanExtra("IS_OR_READ", false);
		if (isOrRead) {
			String packetId = getIntent().getStringExtra("packetId");
			//清除未读消息
			if (packetId != null) {
				// Skipped when packetId is absent, even if IS_OR_READ is true.
				IMHelp.getInstance().onClickNotification(packetId);
			}
		}
		// 统计时长
		MobclickAgent.onResume(this);
	}
}
