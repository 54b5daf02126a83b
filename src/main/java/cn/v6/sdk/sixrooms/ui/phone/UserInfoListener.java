/*
 * Handles the user-info reply after login: a non-null user is saved and the activity carries on
 * with onLoginSuccess, while either error path closes the room activity.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.widget.Toast;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoCallback;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.Logger2;

class UserInfoListener implements UserInfoCallback {

	final RoomActivity activity;

	UserInfoListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void userLoaded(UserBean user) {
		Logger2.logLogin("handleInfo" + user);
		if (user != null) {
			// A null user skips the progress dismissal, the save and the login success step.
			activity.dismissProgress();
			UserManager.saveUser(user);
			activity.onLoginSuccess();
		}
		// The login progress dialog is dismissed on every path, including a null user.
		LoginUtils.dismissProgressDialog();
	}

	@Override
	public void error(int errorCode) {
		activity.dismissProgress();
		Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
		LoginUtils.dismissProgressDialog();
		Logger2.error(RoomActivity.TAG, "finish____error");
		// The activity finishes on any error code, after the failure toast.
		activity.finish();
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
		activity.handleRequestError(code, msg, activity);
		LoginUtils.dismissProgressDialog();
		Logger2.error(RoomActivity.TAG, "finish___handleErrorInfo");
		// finish is skipped when the activity is already finishing.
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

}
