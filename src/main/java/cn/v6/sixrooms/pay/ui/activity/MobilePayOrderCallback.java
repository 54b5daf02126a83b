/*
 * Handles the reply to an order request on the mobile payment screen. A message of "1" stores the
 * returned order and passes it to handleOrder, leaving loading visible. "-4" and "-7" hide loading
 * and show an order error. "203" clears login data and shows an account-conflict dialog. Any other
 * message only hides loading.
 */
package cn.v6.sixrooms.pay.ui.activity;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.pay.bean.OrderBean;
import cn.v6.sixrooms.pay.engine.OrderResultListener;
import cn.v6.sixrooms.utils.LoginUtils;

class MobilePayOrderCallback implements OrderResultListener {
    final MobilePayActivity activity;

    MobilePayOrderCallback(MobilePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderResult(String message, OrderBean order) {
        if ("1".equals(message)) {
            activity.orderBean = order;
            activity.handleOrder();
        } else if ("-4".equals(message)) {
            activity.dismissLoading();
            activity.showOrderError();
        } else if ("-7".equals(message)) {
            activity.dismissLoading();
            activity.showOrderError();
        } else if ("203".equals(message)) {
            activity.dismissLoading();
            V6Coop.clearLoginData(activity);
            LoginUtils.showAccountConflictDialog(activity);
        } else {
            activity.dismissLoading();
        }
    }

    @Override
    public void onOrderError(int message) {
        activity.dismissLoading();
        // A failed request also clears orderPending, so a queued code-3 message in
        // MobilePayHandler no longer checks the result.
        activity.orderPending = false;
        activity.showRequestError(message);
    }
}
