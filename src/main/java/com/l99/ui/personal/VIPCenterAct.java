/*
 * Hosts the VIP purchase fragment in a base layout, hides the activity's own header and passes the
 * launch extras on as the fragment's arguments, also reading the is_from_userlist flag into a
 * field. Back pops the fragment back stack while it holds more than one entry; otherwise it
 * reports an analytics event and finishes. Both back paths play the same slide-out transition.
 */
package com.l99.ui.personal;

import android.os.Bundle;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.ui.personal.frag.VIPBuyFragment;
import com.l99.widget.HeaderBackTopView;

public class VIPCenterAct extends BaseAct {
	private View containerView;
	private boolean fromUserList = false;

	@Override
	protected View getContainerView() {
		setBackground();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromUserList = bundle.getBoolean("is_from_userlist", false);
		}

		containerView = getLayoutInflater().inflate(R.layout.base_act_layout,
				null);
		VIPBuyFragment fragment = new VIPBuyFragment();
		if (bundle != null) {
			fragment.setArguments(bundle);
		}

		replaceNewFragmentHideActivityTop(R.id.layout_base_act, fragment,
				fragment.getClass().getName());

		return containerView;
	}

	/**这里不需要titleTop*/
	@Override
	protected void setTitleTop(HeaderBackTopView top) {
		top.setVisibility(View.GONE);
	}
	
	@Override
	public void onBackPressed() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getSupportFragmentManager().popBackStack();
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_right);
		} else {
			AppUtils.reportEventWithParam("buyvip_back", "buyvip_back");
			finish();
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_right);
		}
	}
}
