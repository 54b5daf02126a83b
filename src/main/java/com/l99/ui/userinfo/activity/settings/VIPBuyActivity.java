/*
 * Hosts VIPBuyFragment in R.id.id_content with the activity's own header hidden. Back closes the
 * activity when the fragment back stack holds at most one entry. With more entries, back pops one
 * and hides the soft keyboard.
 */
package com.l99.ui.userinfo.activity.settings;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.ui.personal.frag.VIPBuyFragment;
import com.l99.ui.userinfo.activity.util.InputUtil;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

public class VIPBuyActivity extends BaseAct{
	
	FragmentManager fragmentManager = getSupportFragmentManager();

	@Override
	protected View getContainerView() {
		final VIPBuyFragment buyFragment = new VIPBuyFragment();
		replaceNewFragmentHideActivityTop(R.id.id_content, buyFragment, buyFragment.getClass().getName());
		// Returns null because the content comes from the fragment placed in R.id.id_content.
		return null;
	}

	@Override
	protected void setTitleTop(HeaderBackTopView top) {
		top.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		if (fragmentManager.getBackStackEntryCount() <= 1) {
			finish();
			overridePendingTransition(com.l99.R.anim.slide_in_from_left,
					com.l99.R.anim.slide_out_to_right);
		} else {
			super.onBackPressed();
			// Hides the keyboard through the header view's window token.
			InputUtil.cancelSoft(this, getTop());
			fragmentManager.getBackStackEntryCount();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
