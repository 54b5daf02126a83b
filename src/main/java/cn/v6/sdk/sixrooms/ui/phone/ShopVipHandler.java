/*
 * Handler attached to a ShopVipFragment; handleMessage reads the message code but takes no action
 * for any value.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

class ShopVipHandler extends Handler {

    final ShopVipFragment fragment;

    ShopVipHandler(ShopVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
    }
}
