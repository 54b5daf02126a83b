/*
 * Takes a refreshed user profile for the bank payment screen. The new UserBean replaces the stored
 * user and the activity redraws its account info. Numeric errors are ignored, and server error
 * messages go to onPayStatus.
 */
package cn.v6.sixrooms.pay.ui.activity;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoCallback2;

class BanklineUserInfoCallback implements UserInfoCallback2 {
    final BanklineActivity activity;

    BanklineUserInfoCallback(BanklineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleInfo(UserBean userBean) {
        UserManager.setUser(userBean);
        activity.refreshAccountInfo();
    }

    @Override
    public void error(int errorCode) {
    }

    @Override
    public void handleErrorInfo(String code, String content) {
        activity.onPayStatus(code, content);
    }
}
