/*
 * Handles the user-info reload after a shop purchase: success stores the new user and shows an
 * updated tip, error 1006 retries up to three times, and other errors show an update-failed tip.
 * Every outcome closes the loading dialog except a 1006 that is retried.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.DialogBuilder;

class ShopUserInfoCallback implements cn.v6.sixrooms.engine.UserInfoCallback2 {

    final ShopActivity activity;

    ShopUserInfoCallback(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleInfo(UserBean user) {
        activity.dismissLoadingDialog();
        /*
		 * 更新信息成功
		 */
        DialogBuilder builder = new DialogBuilder(activity);
        builder.createTipDialog(activity.getResources().getString(StringIds.shop_buy_succeed_updateInfoSucceed)).show();
        /*
		 * 更新user
		 */
        UserManager.setUserBean(user);
    }

    @Override
    public void error(int type) {
        switch (type) {
            case 1006:
                // Counts 0, 1 and 2 each send one more request; the next 1006 after three retries
                // shows the failure tip and resets userInfoRetryCount to 0.
                if (activity.userInfoRetryCount < 3) {
                    activity.userInfoEngine.getUserInfo(DeviceUtils.readToken(activity), "");
                    activity.userInfoRetryCount += 1;
                } else {
                    activity.dismissLoadingDialog();
                    DialogBuilder successbuilder = new DialogBuilder(activity);
                    successbuilder.createTipDialog(activity.getResources().getString(StringIds.shop_buy_succeed_updateInfoFailed)).show();
                    activity.userInfoRetryCount = 0;
                }
                break;
            default:
                activity.dismissLoadingDialog();
                DialogBuilder builder = new DialogBuilder(activity);
                builder
                        .createTipDialog(
                                activity.getResources().getString(
                                        StringIds.shop_buy_succeed_updateInfoFailed))
                        .show();
                break;
        }
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        // Only closes the loading dialog; no message is shown for this error.
        activity.dismissLoadingDialog();
    }
}
