/*
 * Handles failed requests made while the code-verify dialog is in use: it reports the error,
 * closes the dialog if it is showing, and always hides the progress indicator.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.CodeVerifyDialog;

class ExchangeLoadingCallback implements cn.v6.sixrooms.engine.ErrorMessageCallback {

    final ExchangeBean6ToCoin6Activity activity;
    private final CodeVerifyDialog dialog;

    ExchangeLoadingCallback(ExchangeBean6ToCoin6Activity activity, CodeVerifyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String code, String message) {
        activity.activity.handleRequestError(code, message, activity.activity);
        // For code "401" the dialog is left open; every other code closes it.
        if (!"401".equals(code)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        activity.setProgressVisible(false);
    }

    @Override
    public void onError(int status) {
        activity.showErrorToast(status);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.setProgressVisible(false);
    }
}
