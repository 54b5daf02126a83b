/*
 * Shows the choose-a-hand hint toast; MoraJoinListener posts it when no valid choice has been
 * recorded.
 */
package com.l99.im_mqtt.ui;

import com.l99.widget.CustomToast;

class MoraHintRunnable implements Runnable {
    final MoraJoinListener listener;

    MoraHintRunnable(MoraJoinListener moraJoinListener) {
        this.listener = moraJoinListener;
    }

    @Override
    public void run() {
        // Skipped when the activity's window lacks focus, so no toast appears while a dialog or
        // another screen is in front.
        if (this.listener.adapter.activity.hasWindowFocus()) {
            CustomToast.showMessage("请选择猜拳方式");
        }
    }
}
