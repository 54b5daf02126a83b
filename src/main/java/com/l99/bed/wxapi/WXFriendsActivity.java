/*
 * Activity opened with a data URI; it reads the dashboardid query parameter and hands it, with a
 * weixin marker, to WelcomActivity, then finishes. Without a URI it does nothing.
 */
package com.l99.bed.wxapi;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.l99.WelcomActivity;
import com.l99.bed.R;
import com.l99.nav.Navigator;
import com.umeng.analytics.MobclickAgent;

public class WXFriendsActivity extends FragmentActivity {
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page and session timing for this screen, paired with onPause.
		MobclickAgent.onPageStart("WXFriendsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WXFriendsActivity");
		MobclickAgent.onPause(WXFriendsActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openFromUri(getIntent().getData());
	}

	private void openFromUri(Uri uri) {
		if (uri == null) {
			return;
		}
		String dashebordId = uri.getQueryParameter("dashboardid");
		Bundle bundle = new Bundle();
		bundle.putString("weixin", "weixin");
		bundle.putString("dashboardId", dashebordId);
		Navigator.startActivity(this, WelcomActivity.class, bundle, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		finish();
	}
}
