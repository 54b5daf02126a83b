package cn.v6.sixrooms.pay.ui.activity;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoCallback2;

/**
 * After the card payment page returns, the user's info is read again for the balance.
 */
class PayCardUserInfoCallback implements UserInfoCallback2 {
	final PayCardActivity activity;

	PayCardUserInfoCallback(PayCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleInfo(UserBean userBean) {
		UserManager.setUser(userBean);
		activity.setAccountInfo();
	}

	@Override
	public void error(int code) {
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		activity.onPayInfoLoaded(flag, content);
	}
}
