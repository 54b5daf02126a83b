/*
 * Applies order-status replies for a bank payment to the owning BanklineActivity. Flag "1" clears
 * the pending state, reports the recharge amount to V6Coop, refreshes user info and shows success.
 * Flag "-4" clears the pending state and shows failure. Flag "-1" and any other flag change
 * nothing, so orderPending stays true and polling goes on.
 */
package cn.v6.sixrooms.pay.ui.activity;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.pay.bean.OrderStatusBean;
import cn.v6.sixrooms.pay.engine.PayStatusListener;

class BanklinePayCallback implements PayStatusListener {
    final BanklineActivity activity;

    BanklinePayCallback(BanklineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderStatus(OrderStatusBean status) {
        String flag = status.getFlag();
        if ("1".equals(flag)) {
            // Clearing orderPending ends BanklinePollTask's loop at its next condition check.
            activity.orderPending = false;
            activity.dismissSubmittingDialog();
            int amount = Integer.parseInt(activity.selectedBean.getMoney());
            V6Coop.getInstance().rechargeResult(amount, activity.lastMessage, "1");
            activity.requestUserInfo();
            activity.showChargeSuccess();
        } else if ("-1".equals(flag)) {
            return;
        } else if ("-4".equals(flag)) {
            activity.orderPending = false;
            activity.dismissSubmittingDialog();
            activity.showChargeFailed();
        }
    }

    @Override
    public void onError(int status) {
        activity.showRequestError(status);
    }
}
