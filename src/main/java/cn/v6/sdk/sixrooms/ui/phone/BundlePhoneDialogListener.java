/*
 * Dialog callback tied to a BundlePhoneFragment whose confirm and cancel handlers both do nothing,
 * whatever dialog id they receive.
 */
package cn.v6.sdk.sixrooms.ui.phone;

class BundlePhoneDialogListener implements cn.v6.sixrooms.utils.DialogCallback {

    final BundlePhoneFragment fragment;

    BundlePhoneDialogListener(BundlePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(int id) {

    }

    @Override
    public void onCancel(int id) {

    }
}
