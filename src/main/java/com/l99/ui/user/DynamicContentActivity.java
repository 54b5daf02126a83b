/*
 * Hosts a single OtherDynamicFragment, added in onCreate with the activity's top hidden. Around
 * it, the activity reports resume and pause to analytics and cancels Volley requests registered
 * under this activity when it is destroyed. On back, it finishes with a slide animation once only
 * one back-stack entry remains.
 */
package com.l99.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.l99.R;
import com.l99.base.BaseAct;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.chat.service.IMConnectionService;
import com.l99.ui.userdomain.fragment.OtherDynamicFragment;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

public class DynamicContentActivity extends BaseAct {

	private OtherDynamicFragment mOtherDynamicFragment;

	@Override
	protected View getContainerView() {
		return null;
	}

	@Override
	protected void setTitleTop(HeaderBackTopView view) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The launching intent must carry an Integer extra named "content_type". A missing extras
		// bundle or key throws here, because the null is unboxed to int.
		int contentType = (Integer) intent.getExtras().get("content_type");
		initUserListFrag(contentType);

	}

	public void initUserListFrag(int contentType) {
		mOtherDynamicFragment = new OtherDynamicFragment();
		addNewFragmentHideActivityTop(mOtherDynamicFragment,
				"OtherDynamicFragment");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		IMConnectionService.onLine = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	public void onBackPressed() {
		// When one entry remains, the activity finishes with a left-in, right-out slide instead of
		// letting the default handler pop that entry.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_right);
		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onDestroy() {
		// Requests registered under this activity are cancelled before the rest of teardown runs.
		VolleyManager.getInstance().cancel(this);
		mOtherDynamicFragment = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful result from request code 1 is passed on as RESULT_OK to this activity's own
		// caller, and this screen closes as well.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			this.finish();
		}
	}
}
