/*
 * Feeds the guard list request's results to OpenGuardPage. The loaded guard types go to
 * setGuardProps, which rebuilds the tabs. Status codes and message pairs go to the room activity's
 * error display.
 */
package cn.v6.sixrooms.widgets.phone;

import java.util.List;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.bean.GuardPropBean;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.engine.ShopCallback;

/**
 * 守护列表的回调: 列表交给守护页, 错误交给房间。
 */
class GuardListCallback implements ShopCallback {
	final OpenGuardPage page;

	GuardListCallback(OpenGuardPage page) {
		this.page = page;
	}

	@Override
	public void onGuardPropsLoaded(List<GuardPropBean> guardProps) {
		// A null list is allowed; setGuardProps turns it into an empty list and clears the tabs.
		page.setGuardProps(guardProps);
	}

	@Override
	public void onStatus(int code) {
		// The code is passed on unchanged and the page is left as it was.
		page.activity.showRequestError(code);
	}

	@Override
	public void onShopPair(String action, String data) {
		// The action and data strings are passed on as the flag and message of the activity's
		// error handler.
		page.activity.onRequestError(action, data, page.activity);
	}

	/**
	 * Shop and car selections do not occur on this page, so both callbacks do nothing.
	 */
	@Override
	public void onShopItemSelected(ShopItemBean shopBean) {
	}

	@Override
	public void onCarItemSelected(ShopItemCarBean shopCarBean) {
	}
}
