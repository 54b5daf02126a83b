/*
 * Handles the confirm and cancel buttons of the phone-binding dialog; confirming shows the
 * fragment's progress bar and sends the bind request with the fragment's phone number and
 * password.
 */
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

	@Override
	public void onConfirm(int button) {
		// The progress bar is shown before the login check runs.
		fragment.progressBar.setVisibility(View.VISIBLE);
		// The bind request is sent only when a user is logged in.
		if (UserManager.getUser() != null) {
			fragment.bindPhoneRequest.bindPhone(fragment.phoneNumber, "", DeviceUtils.getDeviceId(fragment.activity), "bundle", fragment.password);
		}
	}

	@Override
	public void onCancel(int button) {

	}

}
