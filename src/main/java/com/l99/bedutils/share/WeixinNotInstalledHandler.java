/*
 * Shows the WeChat-not-installed toast for any message it receives, ignoring the message contents.
 */
package com.l99.bedutils.share;

import android.os.Handler;
import android.os.Message;

import com.l99.bed.R;
import com.l99.widget.CustomToast;

final class WeixinNotInstalledHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        CustomToast.showMessage(R.string.no_weixin_tip);
    }
}
