/*
 * Sends a prop on/off request when a prop's switch is toggled, with checked sent as "1" and
 * unchecked as "0". If the current user has no id, it shows the account-conflict dialog and sends
 * nothing. Otherwise it passes the user id, the device id, "pt", op and the prop id to the owner's
 * presenter.
 */
package cn.v6.sixrooms.adapter;

import android.widget.CompoundButton;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.LoginUtils;

//房间座驾切换选项
class PropCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final PropAdapter owner;
	private final PropBean prop;
	PropCheckedListener(PropAdapter propAdapter, PropBean propBean) {
		this.owner = propAdapter;
		prop = propBean;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		String op = isChecked ? "1" : "0";
		if (UserManager.getUser().getId() == null) {
			LoginUtils.showAccountConflictDialog(owner.activity);
			return;
		}

		owner.propPresenter.sendProp(UserManager.getUser().getId(), DeviceUtils.getDeviceId(owner.activity), "pt", op, prop.getPropid());
	}
}
