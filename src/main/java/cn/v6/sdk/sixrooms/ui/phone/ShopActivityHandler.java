/*
 * Handler for ShopActivity: message 0 updates the activity's views and every other message code is
 * ignored.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

class ShopActivityHandler extends Handler {

    final ShopActivity activity;

    ShopActivityHandler(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.updateViews();
                break;
        }
    }
}
