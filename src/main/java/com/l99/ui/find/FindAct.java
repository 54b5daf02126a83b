/*
 * Hosts one ranking fragment, chosen by the find_type intent extra, with the activity's own header
 * hidden. getContainerView adds the fragment and returns no view of its own. Back presses step
 * through the fragment back stack before closing, and Umeng analytics is told of each pause and
 * resume.
 */
package com.l99.ui.find;

import android.os.Bundle;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.ui.user.fragment.CharmFragment;
import com.l99.ui.user.fragment.LocalRichFragment;
import com.l99.ui.user.fragment.UpRankFragment;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

public class FindAct extends BaseAct {

	@Override
	protected View getContainerView() {
		String find_type = null;
		String tab_flag = "";
		String rankNo = "";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			find_type = bundle.getString("find_type");
			tab_flag = bundle.getString("tag_flag");
			rankNo = bundle.getString("rankNo");
		}
		// A missing or "0" find_type adds no fragment, and so does any value other than 1, 2 or 3.
		if (find_type == null || find_type.equals("0")) {

		} else if (find_type.equals("1")) {
			addNewFragmentHideActivityTop(R.id.layout_base_act, new CharmFragment(tab_flag, rankNo), "CharmFragment", false);
		} else if (find_type.equals("2")) {
			addNewFragmentHideActivityTop(R.id.layout_base_act, new LocalRichFragment(), "LocalRichFragment", false);
		} else if (find_type.equals("3")) {
			addNewFragmentHideActivityTop(R.id.layout_base_act, new UpRankFragment(), "UpRankFragment", false);
		}
		return null;
	}

	@Override
	protected void setTitleTop(HeaderBackTopView view) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// With more than one entry the top fragment is popped. At one entry or fewer the activity
		// finishes instead, and both paths use the same slide animation.
		if (getSupportFragmentManager().getBackStackEntryCount() > 1){
			getSupportFragmentManager().popBackStack();
			overridePendingTransition(com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
		}
		else {
			finish();
			overridePendingTransition(com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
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
		MobclickAgent.onResume(this);
	}
}
