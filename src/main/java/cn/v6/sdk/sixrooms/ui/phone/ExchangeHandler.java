/*
 * Handler that, on message 0 (posted by ExchangeUserInfoTask once userKey is set), builds the
 * exchange screen: views first, then data loading, then click listeners; other messages are
 * ignored.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

class ExchangeHandler extends Handler {

    final ExchangeBean6ToCoin6Activity activity;

    ExchangeHandler(ExchangeBean6ToCoin6Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.initViews();
            activity.loadData();
            activity.bindClickListeners();
        }
    }
}
