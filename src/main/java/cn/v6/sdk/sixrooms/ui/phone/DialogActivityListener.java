/*
 * Dialog callback for DialogActivity: confirming finishes the activity, cancelling leaves it open,
 * and neither looks at the dialog id.
 */
package cn.v6.sdk.sixrooms.ui.phone;

class DialogActivityListener implements cn.v6.sixrooms.utils.DialogCallback {

    final DialogActivity activity;

    DialogActivityListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int id) {
        activity.finish();
    }

    @Override
    public void onCancel(int id) {

    }
}
