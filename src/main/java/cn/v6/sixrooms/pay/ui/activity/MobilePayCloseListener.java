/*
 * Click listener that finishes its MobilePayActivity, closing the mobile payment screen when the
 * bound view is tapped.
 */
package cn.v6.sixrooms.pay.ui.activity;

import android.view.View;

class MobilePayCloseListener implements View.OnClickListener {
    final MobilePayActivity activity;

    MobilePayCloseListener(MobilePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
