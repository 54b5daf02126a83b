/*
 * Handles a shop purchase request: on success it ignores the returned id and reloads user info
 * with the stored token, leaving the loading dialog up (ShopUserInfoCallback closes it on each of
 * its outcomes); errors close the dialog and are reported.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.TextResultCallback2;
import cn.v6.sixrooms.utils.DeviceUtils;

class ShopRequestCallback implements TextResultCallback2 {

    final ShopActivity activity;

    ShopRequestCallback(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String id) {
        activity.userInfoEngine.getUserInfo(DeviceUtils.readToken(activity), "");
    }

    @Override
    public void onFailure(String code, String msg) {
        activity.dismissLoadingDialog();
        activity.handleRequestError(code, msg, activity);
    }

    @Override
    public void onError(int status) {
        activity.dismissLoadingDialog();
        activity.showRequestError(status);
    }
}
