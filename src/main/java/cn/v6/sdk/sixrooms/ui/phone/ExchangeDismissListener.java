/*
 * Hides the exchange activity's progress indicator whenever the dialog it is attached to is
 * dismissed, however the dismissal came about.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.DialogInterface;

class ExchangeDismissListener implements android.content.DialogInterface.OnDismissListener {

    final ExchangeBean6ToCoin6Activity activity;

    ExchangeDismissListener(ExchangeBean6ToCoin6Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setProgressVisible(false);
    }
}
