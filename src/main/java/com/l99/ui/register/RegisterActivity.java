/*
 * Hosts registration as four fragment steps, numbered 0 to 3, and records the step on screen in
 * fragmentTag so each back press can be handled per step. getContainerView reads the entry step
 * from the "enter_int" extra and shows it. showStep adds the step's fragment and updates
 * fragmentTag and the static currentStep. Back handling either finishes the activity or runs the
 * default back behaviour and sets fragmentTag to the previous step.
 */
package com.l99.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.interfaces.ConfirmListener;
import com.l99.interfaces.EventListener2;
import com.l99.ui.register.frag.RegisterFragment;
import com.l99.ui.register.frag.RegisterSettingFragment;
import com.l99.ui.register.frag.RegisterSettingPasswordFragment;
import com.l99.ui.register.frag.RegisterVertificationFragment;
import com.l99.widget.HeaderBackTopView;

public class RegisterActivity extends BaseAct{
	String fragmentTag;
	private int enterType = -1;
	private Bundle arguments;
	public String phone,password,verifyCode,countryCode;
	/**
	 * Static, so its value outlives this activity instance; steps 1 to 3 set it, but step 0 does
	 * not.
	 */
	public static int currentStep = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	private void readIntent(Intent data){
		if (data!=null && data.getExtras()!=null) {
			arguments = data.getExtras();
			// Bundle.getInt returns 0 for a missing key, so extras without "enter_int" start at
			// step 0; with no extras at all, enterType stays -1, which also leads to step 0.
			enterType = data.getExtras().getInt("enter_int");
		}
	}
	
	private void showInitialFragment(){
		if (enterType!=-1) {
			showStep(enterType);
		}else {
			showStep(0);
		}
	}
	
	@Override
	 public void onBackPressed() {
		// Each case matches a tag set in showStep. Paths that do not finish set fragmentTag to the
		// previous step themselves, because showStep is not called on the way back.
		switch (fragmentTag) {
		case "registerFragment":
			AppUtils.reportEvent("vertifyPhoneP_back_click");
			this.finish();
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_right);
			break;
		case "registerVertificationFragment":
			AppUtils.reportEvent("fillVerCodeP_back_click");
			// On the verification step a dialog asks first: the wait button only reports the
			// choice, and the back button runs the default back behaviour and marks the first step
			// as current.
			DialogUtil.createDialog(this,
					getString(R.string.clew),
					getString(R.string.sms_receive_delay_tip),
					0,
					getString(R.string.wait_message),new ConfirmListener() {
						
						@Override
						public void confirmListener() {
							AppUtils.reportEventWithParam("等待","fillVerCodeP_dialog_choose");
						}
					},getString(R.string.back),new EventListener2() {
						
						@Override
						public void onEvent() {
							AppUtils.reportEventWithParam("返回","fillVerCodeP_dialog_choose");
							// A plain super here would refer to the anonymous listener, so the
							// qualified form reaches the activity's inherited back handling.
							RegisterActivity.super.onBackPressed();
							fragmentTag = "registerFragment";
						}
					}).show();
			break;
		case "registerPasswordFragment":
			fragmentTag = "registerVertificationFragment";
			AppUtils.reportEvent("setPassP_back_click");
			super.onBackPressed();
			break;
		case "registersettingfragment":
			// Entry type 3 shows the settings step as the first fragment, so back finishes the
			// activity instead of returning to the password step.
			if(enterType == 3){
				AppUtils.reportEvent("3rdLoginP_back_click");
				this.finish();
				overridePendingTransition(R.anim.slide_in_from_left,
						R.anim.slide_out_to_right);
				break;
			}
			super.onBackPressed();
			AppUtils.reportEvent("lastStepP_back_click");
			fragmentTag = "registerPasswordFragment";
			break;
		}
	}
	
	@Override
	protected View getContainerView() {
		readIntent(getIntent());
		showInitialFragment();
		// No container view is returned; the content is the step fragment added just above.
		return null;
	}

	@Override
	protected void setTitleTop(HeaderBackTopView header) {
		header.setVisibility(View.GONE);
	}
	
	public void showStep(int step) {
		// Steps outside 0 to 3 do nothing. Step 0 is the only one that passes false as the last
		// argument and leaves currentStep unchanged, and step 3 also passes the launch extras to
		// its fragment.
		switch (step) {
		case 0:
			fragmentTag = "registerFragment";
			addNewFragmentHideActivityTop(new RegisterFragment(),fragmentTag,false);
			break;
		case 1:
			fragmentTag = "registerVertificationFragment";
			currentStep = 1;
			addNewFragmentHideActivityTop(new RegisterVertificationFragment(),fragmentTag,true);
			break;
		case 2:
			fragmentTag = "registerPasswordFragment";
			currentStep = 2;
			addNewFragmentHideActivityTop(new RegisterSettingPasswordFragment(),fragmentTag,true);
			break;
		case 3:
			fragmentTag = "registersettingfragment";
			currentStep = 3;
			RegisterSettingFragment fragment = new RegisterSettingFragment();
			if(arguments!=null){
				fragment.setArguments(arguments);
			}
			addNewFragmentHideActivityTop(fragment,fragmentTag,true);
			break;
		}	
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch down, before normal dispatch, the focused view's window token is handed to
		// CommonUtils and the keyboard is hidden, so tapping anywhere dismisses it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (view != null) {
				CommonUtils.setWindowToken(view.getApplicationWindowToken());
			}
			CommonUtils.hideKeyboard();
		}
		return super.dispatchTouchEvent(ev);
	}
}
