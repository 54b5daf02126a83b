/*
 * Hosts a user space fragment inside an activity and passes the launch extras on to it. onCreate
 * adds the fragment, copies account_id, long_no and fromPublish into its arguments, and registers
 * a receiver for SEND_GIFT_SUCCESS_CHANGE broadcasts. Each such broadcast shows its message extra
 * as a toast until onDestroy unregisters the receiver. Results from child screens with request
 * codes 100, 102 and 103 are forwarded to the fragment as refresh, progress or reload calls.
 */
package com.l99.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.l99.R;
import com.l99.base.BaseAct;
import com.l99.ui.userdomain.fragment.UserSpaceFragment;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

public class UserActivity extends BaseAct{

	private UserSpaceFragment spaceFragment=null;
	private long accoutId;
	private long longNo;
	private FrameLayout fl;

	private static final int REQUEST_CODE_RESULT = 999;

	public static final String SEND_GIFT_SUCCESS_CHANGE = "com.l99.bed.send_gift_success_change";

	@Override
	protected View getContainerView() {
		return null;
	}

	@Override
	protected void setTitleTop(HeaderBackTopView headerTop) {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets result code 999 up front, so a caller that started this activity for a result
		// receives it however the activity later finishes.
		setResult(REQUEST_CODE_RESULT);
		spaceFragment=new UserSpaceFragment();
		addNewFragmentHideActivityTop(spaceFragment,"spaceFragment");
		// Without extras the fragment gets no arguments and both ids stay 0.
		if (getIntent().getExtras()!=null) {

			accoutId=getIntent().getLongExtra("account_id", 0);
			longNo = getIntent().getLongExtra("long_no", 0);

			Bundle bundle = new Bundle();
			bundle.putLong("account_id", accoutId);
			bundle.putLong("long_no", longNo);
			bundle.putBoolean("fromPublish", getIntent().getExtras().getBoolean("fromPublish"));
			spaceFragment.setArguments(bundle);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(UserActivity.SEND_GIFT_SUCCESS_CHANGE);
		try {
			// receiver is a field initializer, so it already exists here even though it is
			// declared further down; a failure to register is swallowed.
			this.registerReceiver(receiver, filter);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver!=null) {
			unregisterReceiver(receiver);
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(UserActivity.SEND_GIFT_SUCCESS_CHANGE)) {
				changeGiftView(intent);
			}
		}
	};

	private void changeGiftView(Intent intent) {
		if(intent != null){
			String message = intent.getStringExtra("message");
			BedToast.show(message);
		}
	}

	public void onBackPressed() {
		// A back stack of exactly one entry is treated as the last screen: the activity finishes
		// with a left-to-right slide instead of popping that entry, while deeper stacks pop
		// normally through super.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			finish();
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		} else {
			super.onBackPressed();
		}
	};

	public int getAccountId(){
		return (int) this.accoutId;
	}

	public long getLongNO(){
		return this.longNo;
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each case acts only on RESULT_OK, and other request codes are ignored.
		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_OK && spaceFragment != null) {
				spaceFragment.refreshUserInfo();
			}
			break;
		case 102:
			if (resultCode == RESULT_OK && spaceFragment != null) {
				spaceFragment.showProgress();
			}
			break;
		case 103:
			if (resultCode == RESULT_OK && spaceFragment != null) {
				spaceFragment.initSpaceData();
			}
			break;

		default:
			break;
		}
	}
}
