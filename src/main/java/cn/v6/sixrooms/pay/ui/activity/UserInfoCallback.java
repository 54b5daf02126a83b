package cn.v6.sixrooms.pay.ui.activity;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoCallback2;

/**
 * After a recharge the user's info is read again so the balance on the page is current.
 */
class UserInfoCallback implements UserInfoCallback2 {
	final AlipayActivity activity;

	UserInfoCallback(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleInfo(UserBean userBean) {
		UserManager.setUser(userBean);
		activity.refreshAccountInfo();
	}

	@Override
	public void error(int code) {
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		activity.handleErrorCode(flag, content);
	}
}
