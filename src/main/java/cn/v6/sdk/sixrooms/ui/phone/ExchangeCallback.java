/*
 * Routes exchange request results to ExchangeBean6ToCoin6Activity: plain text feeds loadRate, a
 * code-and-message pair opens the pay dialog or reports an error, and a numeric status shows a
 * tip.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.MessageCallback;
import cn.v6.sixrooms.utils.DialogBuilder;

class ExchangeCallback implements MessageCallback {

    final ExchangeBean6ToCoin6Activity activity;

    ExchangeCallback(ExchangeBean6ToCoin6Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageText(String result) {
        activity.loadRate(result);
    }

    @Override
    public void onMessagePair(String code, String message) {
        // Code "503" opens the pay dialog and leaves the progress indicator as it is; every other
        // code hides it first.
        if ("503".equals(code)) {
            activity.showPayDialog();
        } else {
            activity.setProgressVisible(false);
            activity.handleRequestError(code, message, activity.activity);
        }
    }

    @Override
    public void onMessageCode(int status) {
        DialogBuilder dialogBuilder = new DialogBuilder(activity.activity);
        dialogBuilder.createTipDialog(activity.getErrorMessage(status)).show();
        activity.setProgressVisible(false);
    }
}
