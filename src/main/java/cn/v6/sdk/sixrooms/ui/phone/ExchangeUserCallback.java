/*
 * Handles the user-info reload after an exchange: a new user bean is stored in UserManager, the
 * tip message is shown and the balance refreshed, while errors either retry or show the same tip.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoCallback2;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.DialogBuilder;

class ExchangeUserCallback implements UserInfoCallback2 {

    final ExchangeBean6ToCoin6Activity activity;
    private final String message;

    /**
     * message is the tip text shown both on success and when giving up, so the user sees it either
     * way.
     */
    ExchangeUserCallback(ExchangeBean6ToCoin6Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void error(int type) {
        switch (type) {
            // Error 1006 retries while retryCount is below 3: counts 0, 1 and 2 each send one more
            // request, so after three retries the next 1006 shows the tip and resets the count to
            // 0 for later exchanges.
            case 1006:
                if (activity.retryCount < 3) {
                    String id = DeviceUtils.readToken(activity.activity);
                    activity.userInfoLoader.getUserInfo(id, "");
                    activity.retryCount += 1;
                } else {
                    activity.setProgressVisible(false);
                    DialogBuilder builder = new DialogBuilder(activity.activity);
                    builder.createTipDialog(message).show();
                    activity.retryCount = 0;
                }
                break;
            default:
                activity.setProgressVisible(false);
                DialogBuilder builder = new DialogBuilder(activity.activity);
                builder.createTipDialog(message).show();
                break;
        }
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        activity.setProgressVisible(false);
        activity.handleRequestError(code, msg, activity.activity);
    }

    @Override
    public void handleInfo(UserBean user) {
        UserManager.setUserBean(user);
        activity.setProgressVisible(false);
        DialogBuilder dialogBuilder = new DialogBuilder(activity.activity);
        dialogBuilder.createTipDialog(message).show();
        activity.updateBalance();
    }
}
