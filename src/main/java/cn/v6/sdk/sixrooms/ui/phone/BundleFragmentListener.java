package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.DialogCallback;

class BundleFragmentListener implements DialogCallback {

	final BundlePhoneFragment fragment;

	BundleFragmentListener(BundlePhoneFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Confirm binds the entered phone and code with tag "bundle" only when a user is logged in.
	 * Cancel does nothing.
	 */
	@Override
	public void onConfirm(int button) {
		fragment.loadingView.setVisibility(View.VISIBLE);
		if (UserManager.getUser() != null) {
			fragment.loginClient.bindPhone(fragment.phoneEdit, fragment.codeEdit, DeviceUtils.getDeviceId(fragment.deviceInfo), "bundle");
		}
	}

	@Override
	public void onCancel(int button) {

	}

}
