/*
 * Runnable that checks for a logged-in user with a non-empty id; if found it stores the id as
 * userKey and posts message 0 to build the screen, otherwise it reports error code "203".
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.text.TextUtils;

import cn.v6.sdk.sixrooms.user.UserManager;

class ExchangeUserInfoTask implements Runnable {

    final ExchangeBean6ToCoin6Activity activity;

    ExchangeUserInfoTask(ExchangeBean6ToCoin6Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UserManager.getUserBean() != null && !TextUtils.isEmpty(UserManager.getUserBean().getId())) {
            activity.userKey = UserManager.getUserBean().getId();
            activity.handler.sendEmptyMessage(0);
        } else {
            activity.activity.handleRequestError("203", "", activity.activity);
        }
    }
}
