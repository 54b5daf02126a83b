/*
 * Opened with a data URI, it reads the dashboardid query parameter and starts WelcomActivity with
 * the same weixin and dashboardId extras that WXEntryActivity uses, then finishes.
 */
package com.l99.ui.wx;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.l99.R;
import com.l99.WelcomActivity;
import com.l99.support.Start;
import com.l99.ui.chat.service.IMConnectionService;
import com.umeng.analytics.MobclickAgent;

public class WXFriendsActivity extends FragmentActivity{
	
	@Override
	protected void onResume() {
		super.onResume();
		IMConnectionService.onLine = true;
		MobclickAgent.onPageStart("WXFriendsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WXFriendsActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		friendsIntent(getIntent().getData());
		
	}
	private void friendsIntent(Uri uri) {
		// Without a URI nothing is started and finish() is not called.
		if (uri != null) {
			 // getQueryParameter returns null when the parameter is absent, and that null is
			 // stored as is.
			 String dashboard_id_str = uri.getQueryParameter("dashboardid");
			 Bundle bundle = new Bundle();
			 bundle.putString("weixin", "weixin");
			 bundle.putString("dashboardId", dashboard_id_str);
			 Start.start(this, WelcomActivity.class, bundle, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			 finish();
		}
	}

}
