/*
 * Methods that page script calls under the names native and obj, each acting on the owning
 * CSBaseWebViewAct: routing a URL, closing the screen with a slide animation, opening the VIP
 * center, or opening the friend picker, whose result returns through onActivityResult with request
 * code 1.
 */
package com.l99.base;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.l99.bed.R;
import com.l99.bedutils.UrlRouter;
import com.l99.nav.Navigator;
import com.l99.ui.personal.CSGoodFriendsAct;
import com.l99.ui.personal.VIPCenterAct;

class JsBridge {

	final CSBaseWebViewAct activity;

	JsBridge(CSBaseWebViewAct activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void skip(String url) {
		UrlRouter.routeUrl(activity, url);
	}

	@JavascriptInterface
	public void finish() {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@JavascriptInterface
	public void toVIP() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("key_from_lottery", true);
		Navigator.startActivity(activity, VIPCenterAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@JavascriptInterface
	public void jumpAttention() {
		CSGoodFriendsAct.startForResult(activity, 1);
	}

	@JavascriptInterface
	public void gotoUrl(String url) {
		// Same routing as skip.
		UrlRouter.routeUrl(activity, url);
	}

}
