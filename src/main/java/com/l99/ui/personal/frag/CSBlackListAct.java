/*
 * Hosts a BlackListFragment as a full activity with its own header hidden. It forwards the
 * launching intent's extras to the fragment as arguments before adding it to the base container.
 */
package com.l99.ui.personal.frag;

import android.os.Bundle;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;

public class CSBlackListAct extends BaseAct{

	private BlackListFragment blackListFragment;
	@Override
	protected void setTitleTop(HeaderBackTopView mHeaderView) {
		mHeaderView.setVisibility(View.GONE);
	}

	@Override
	protected View getContainerView() {
		return null;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		blackListFragment = new BlackListFragment();
		if(getIntent()!=null && getIntent().getExtras()!=null){
        	blackListFragment.setArguments(getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().add(R.id.layout_base_act, blackListFragment).commit();
	}
}
