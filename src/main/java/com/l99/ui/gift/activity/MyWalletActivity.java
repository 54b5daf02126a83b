/*
 * Hosts the wallet screen: it hides the base header and, on every create, adds a new
 * MyWalletFragment through the base class's fragment helper. Back presses are handled by the
 * activity: they pop the fragment back stack while it holds more than one entry and otherwise
 * finish, both with a slide-out animation. setEnableBack can switch back handling off entirely.
 * Volley requests registered for this activity are cancelled on destroy, and analytics sessions
 * follow pause and resume.
 */
package com.l99.ui.gift.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.l99.R;
import com.l99.base.BaseAct;
import com.l99.base.BaseFrag;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.ConfigWrapper;
import com.l99.ui.alipay.fragment.CSBedMoneyHistoryFrag;
import com.l99.ui.alipay.fragment.MyWalletFragment;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

public class MyWalletActivity extends BaseAct {
	private Bundle bundle = new Bundle();

	/**
	 * While false, onBackPressed does nothing, so the back key cannot leave this screen or pop a
	 * fragment.
	 */
	private boolean isEnableBack = true;

	private FrameLayout fl;

	private CSBedMoneyHistoryFrag mCostAndRechargeListFragment;

	@Override
	protected View getContainerView() {
		return null;
	}

	@Override
	protected void setTitleTop(HeaderBackTopView top) {
		top.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new wallet fragment is built and added on each onCreate, whatever savedInstanceState
		// holds.
		MyWalletFragment mMyWalletFragment = new MyWalletFragment();
		initUserListFrag(mMyWalletFragment);
	}

	public void initUserListFrag(BaseFrag mFragment) {
		// The fragment's class name is the name handed to the base helper along with the fragment.
		addNewFragmentHideActivityTop(mFragment, mFragment.getClass().getName(), false);
	}

	@Override
	protected void onDestroy() {
		// Pending Volley requests added with this activity are cancelled before teardown, so their
		// callbacks do not run against a destroyed screen.
		VolleyManager.getInstance().cancel(this);
		mCostAndRechargeListFragment = null;
		super.onDestroy();
	}

	/**
	 * Toggles back handling from outside the activity; it stays true until someone changes it.
	 */
	public void setEnableBack(boolean isEnableBack) {
		this.isEnableBack = isEnableBack;
	}

	private void initData() {
		bundle = getIntent().getExtras();
		if (bundle != null) {
			ConfigWrapper.put("user_lat", bundle.getString("lat"));
			ConfigWrapper.put("user_lng", bundle.getString("lng"));
			ConfigWrapper.put("user_cityName", bundle.getString("cityName"));
			ConfigWrapper.commit();
		}
	}

	@Override
	public void onBackPressed() {
		if (isEnableBack) {
			// Only pops when more than one entry exists, so the last entry is never popped: with 2
			// entries back leaves 1, and with 1 entry the activity finishes.
			if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
				getSupportFragmentManager().popBackStack();
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			} else {
				finish();
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each onPause is paired with the onResume call below, so the analytics session for this
		// activity is kept balanced.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
