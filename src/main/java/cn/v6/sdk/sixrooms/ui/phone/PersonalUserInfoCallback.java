/*
 * Receives user info for the personal screen. The bean is stored on the activity, and it is copied
 * into UserManager as the current user only when isSelf() returns true. Message 0 is then posted
 * to the activity's handler. Status errors dismiss progress and go to showRequestError.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.widget.Toast;
import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoCallback2;
import cn.v6.sixrooms.utils.LoginUtils;

class PersonalUserInfoCallback implements UserInfoCallback2 {
    final PersonalActivity activity;

    PersonalUserInfoCallback(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    public void handleInfo(UserBean bean) {
        this.activity.userBean = bean;
        if (this.activity.isSelf()) {
            UserManager.setUser(bean);
        }
        this.activity.handler.sendEmptyMessage(0);
    }

    public void error(int statusCode) {
        this.activity.dismissProgress();
        this.activity.showRequestError(statusCode);
    }

    public void handleErrorInfo(String typecode, String errorInfo) {
        // Only "203" clears login data and shows the account conflict dialog; other codes show
        // the error message.
        if ("203".equals(typecode)) {
            V6Coop.clearLoginData(this.activity);
            LoginUtils.showAccountConflictDialog(this.activity);
        } else {
            Toast.makeText(this.activity, errorInfo, Toast.LENGTH_SHORT).show();
        }
        // Progress is dismissed after either branch, whether or not login data was cleared.
        this.activity.dismissProgress();
    }
}
