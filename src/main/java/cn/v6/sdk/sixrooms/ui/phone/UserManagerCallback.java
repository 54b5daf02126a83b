/*
 * Completes login: on user info it stores the user, refreshes UserHandler, opens RoomActivity for
 * the activity's room, reports a successful login to V6Coop and, given a room id, sends an update
 * request; errors show the failure.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Intent;
import android.text.TextUtils;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sdk.sixrooms.user.UserHandler;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.AppUpdateEngine;
import cn.v6.sixrooms.engine.UserInfoCallback2;

class UserManagerCallback implements UserInfoCallback2 {

    final UserManagerActivity activity;
    private final String rid;

    UserManagerCallback(UserManagerActivity activity, String rid) {
        this.activity = activity;
        this.rid = rid;
    }

    @Override
    public void error(int type) {
        activity.showRequestError(type);
        activity.dismissLoadingDialog();
        activity.showLoginFailed();
    }

    @Override
    public void handleInfo(UserBean user) {
        // A null user skips the room launch, but the loading dialog is still closed and the
        // activity finished.
        if (user != null) {
            //保存用户信息
            UserManager.setUserBean(user);
            UserHandler.getInstance().refresh();

            Intent intent = new Intent(activity, RoomActivity.class);
            intent.putExtra("rid", activity.roomId);
            activity.startActivity(intent);
            V6Coop.getInstance().coopLoginResult(true);
            AppUpdateEngine mAppUpdateEngine = new AppUpdateEngine(null);
            // rid is the constructor's value, separate from the roomId sent to RoomActivity; an
            // empty or null rid skips the request.
            if (!TextUtils.isEmpty(rid)) {
                mAppUpdateEngine.request(rid, "3");
            }
        }
        activity.dismissLoadingDialog();
        activity.finish();
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        activity.dismissLoadingDialog();
        activity.showErrorInfo(code, msg);
        activity.showLoginFailed();
    }
}
