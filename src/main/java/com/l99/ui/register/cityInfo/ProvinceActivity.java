/*
 * Hosts the two-step location picker, with ProvinceFragment first and ProCityFragment second. It
 * copies the intent's "from" extra into the "from_where" preference that ProCityFragment reads
 * later, and picks the starting fragment from "enter_int".
 */
package com.l99.ui.register.cityInfo;

import android.content.Intent;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.nav.PrefsHelper;
import com.l99.widget.HeaderBackTopView;

public class ProvinceActivity extends BaseAct {

	private String currentFragmentTag;		//要替换的fragment标签
	/**
	 * Stays -1 only when there are no extras; getInt returns 0 for a missing key, so extras
	 * without enter_int open the province step.
	 */
	private int enterType = -1;     		//读取intent中填入的进入类型参数
	public boolean fromDovebox = false;
	public boolean isMain = false;
	public String from;

	/**
	 * Static, so the value outlives this activity; it is set to 1 when the city step is shown and
	 * never reset here.
	 */
	public static int currentStep = 0;

	@Override
	protected View getContainerView() {
		readIntentExtras(getIntent()); //读取附带的参数
		showInitialFragment();
		// The visible content comes from the fragment added in showInitialFragment.
		return null;
	}
	
	@Override
	protected void setTitleTop(HeaderBackTopView headerBackTopView) {
		headerBackTopView.setVisibility(View.GONE);
	}

	//读取附带的参数
	private void readIntentExtras(Intent intent) {
		if(intent!=null && intent.getExtras()!=null){
			enterType = intent.getExtras().getInt("enter_int");
			fromDovebox = intent.getExtras().getBoolean("enter_dovebox");
			isMain = intent.getExtras().getBoolean("isMain");
			from = intent.getExtras().getString("from");
			PrefsHelper.putString("from_where", from);
			PrefsHelper.commit();
		}
	}
	
	private void showInitialFragment() {
		if( enterType != -1){
			showFragment(enterType);
		}else{
			showFragment(0);
		}
	}
	
	//选择fragment
	public void showFragment(int which) {
    	// Values other than 0 and 1 add no fragment.
    	switch (which) {
    	case 0:
    		currentFragmentTag = "provinceFragment";
    		addNewFragmentHideActivityTop(new ProvinceFragment(), currentFragmentTag, false);
    		break;
    	case 1:
    		currentFragmentTag = "ProCityFragment";
    		currentStep = 1;
    		addNewFragmentHideActivityTop(new ProCityFragment(),currentFragmentTag, true);
    		break;
    	}
	}
	
	@Override 
	public void onBackPressed(){
		// With more than one back-stack entry the top fragment is popped; otherwise the whole
		// activity closes with the same slide animation.
		if(this.getSupportFragmentManager().getBackStackEntryCount() > 1){
            this.getSupportFragmentManager().popBackStack();
            this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right); // 退出动画 
		}else {
			finish();
		    this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right); // 退出动画 
		}
	}
}
