/*
 * Receives the outcome of a phone-binding request and reports it through the owning fragment and
 * its activity. Each of the three callbacks hides the fragment's progress bar first. On success it
 * then shows a toast and passes the fragment's stored phone number and password to the fragment's
 * result callback.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.BundlePhoneListener;

class BundlePhoneCallback implements BundlePhoneListener {
    final BundlePhoneFragment fragment;

    BundlePhoneCallback(BundlePhoneFragment bundlePhoneFragment) {
        this.fragment = bundlePhoneFragment;
    }

    /**
     * Code "203" goes to the activity's shared handleRequestError. Any other code, null included,
     * opens the fragment's confirm dialog with the code and message.
     */
    public void handleResult(String code, String message) {
        // Every outcome hides the progress bar first.
        this.fragment.progressBar.setVisibility(View.GONE);
        if ("203".equals(code)) {
            this.fragment.activity.handleRequestError(code, message, this.fragment.activity);
        } else {
            this.fragment.showConfirmDialog(code, message);
        }
    }

    public void error(int statusCode) {
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.activity.showRequestError(statusCode);
    }

    public void success(String msg) {
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.activity.showToast(msg);
        this.fragment.resultCallback.onResult(this.fragment.phoneNumber, this.fragment.password);
    }
}
