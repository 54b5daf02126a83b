/*
 * Entry screen for recharging. It slides in from the right, loads pay info for the current user
 * through PayInfoPresenter, and opens AlipayActivity, BanklineActivity or PayCardActivity
 * depending on the option row tapped. If no user is stored, it logs an error and asks V6Coop to
 * close all screens instead of loading.
 */
package cn.v6.sixrooms.pay.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.pay.presenter.PayInfoPresenter;
import cn.v6.sixrooms.utils.DeviceUtils;

public class RechargeActivity extends Activity implements OnClickListener{
	
	private RelativeLayout rechargeLayout;
	
	private int screenWidth;
	
	private Resources resources;
	
	private TextView titleView;
	
	private TextView backView;
	
	private LinearLayout alipayLayout;
	
	private LinearLayout unionPayLayout;
	
	private LinearLayout cardLayout;
	
	TextView warnView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.sixrooms_phone_activity_recharge);
		// Screen width in pixels is the animation's start x, so the layout begins fully off-screen
		// to the right and slides in over 250 ms.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		resources = getResources();
		initViews();
		initData();
		initListeners();
		
		TranslateAnimation tran = new TranslateAnimation(screenWidth, 0, 0, 0);
		tran.setDuration(250);
		tran.setInterpolator(new AccelerateInterpolator());
		rechargeLayout.startAnimation(tran);
		
	}

	private void initViews() {
		rechargeLayout = (RelativeLayout) findViewById(IdRes.mRechargeView);
		titleView = (TextView) findViewById(IdRes.reply_title_name);
		backView = (TextView) findViewById(IdRes.back);
		backView.setOnClickListener(this);
		alipayLayout = (LinearLayout) findViewById(IdRes.ll_recharge_zfb);
		unionPayLayout = (LinearLayout) findViewById(IdRes.ll_recharge_ylsj);
		cardLayout = (LinearLayout) findViewById(IdRes.ll_recharge_czk);
		warnView = (TextView) findViewById(IdRes.tv_warn_info);
	}

	private void initData() {
		titleView.setText(resources.getString(StringIds.charge_btn_str));
		// The presenter is created before the user check but is used only when a user exists.
		PayInfoPresenter presenter = new PayInfoPresenter(new RechargePayInfoCallback(this));
		String devId = DeviceUtils.getDeviceId(this);
		UserBean user = UserManager.getUser();
		if (user == null) {
			Log.e(RechargeActivity.class.getSimpleName(), "登录信息丢失");
			V6Coop.getInstance().closeAll();
			// Returning here skips only the pay info request. onCreate still attaches the
			// listeners and starts the slide-in animation.
			return;
		}
		presenter.loadPayInfo(devId, user.getId());
	}

	private void initListeners() {
		alipayLayout.setOnClickListener(this);
		unionPayLayout.setOnClickListener(this);
		cardLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each option opens its screen with startActivity, so none of these sends a result back to
		// onActivityResult.
		if (v.getId() == IdRes.ll_recharge_zfb) {
			Intent intent = new Intent(this, AlipayActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdRes.ll_recharge_ylsj) {
			Intent intent = new Intent(this, BanklineActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdRes.ll_recharge_czk) {
			Intent intent = new Intent(this, PayCardActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdRes.back) {
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		intent.getStringExtra("");
		super.onNewIntent(intent);
	}

}
