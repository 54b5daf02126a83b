/*
 * Passes the result of the guard purchase request to OpenGuardPage. Success triggers onPurchased;
 * messages and status codes go to the room activity's error handling.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.engine.ResponseCallback;

/**
 * 开通守护的结果。
 */
class GuardBuyCallback implements ResponseCallback {
	final OpenGuardPage page;

	GuardBuyCallback(OpenGuardPage page) {
		this.page = page;
	}

	@Override
	public void onFinished(boolean success) {
		// A failed request changes nothing on the page; the user sees only what onMessage or
		// onCode show.
		if (success) {
			page.onPurchased();
		}
	}

	@Override
	public void onMessage(String flag, String msg) {
		page.activity.onRequestError(flag, msg, page.activity);
	}

	@Override
	public void onCode(int statusCode) {
		page.activity.showRequestError(statusCode);
	}
}
