/*
 * Reacts to each order-status poll result of the Alipay page. Clearing orderPending on "1" or "-4"
 * is what ends ResultQueryTask's polling loop early, and any other flag changes nothing.
 */
package cn.v6.sixrooms.pay.ui.activity;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.pay.bean.OrderStatusBean;
import cn.v6.sixrooms.pay.engine.PayStatusListener;

/**
 * Order status polls of the Alipay page: "1" credited, "-1" still pending (polling goes on),
 * "-4" failed.
 */
class ResultCallback implements PayStatusListener {
	final AlipayActivity activity;

	ResultCallback(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOrderStatus(OrderStatusBean status) {
		String flag = status.getFlag();
		if ("1".equals(flag)) {
			activity.orderPending = false;
			// The dialog is dismissed here so that the poller's end-of-loop check does not also
			// show the delayed-success dialog.
			if (activity.submittingDialog != null && activity.submittingDialog.isShowing()) {
				activity.submittingDialog.dismiss();
			}
			// The amount reported to V6Coop is the selected item's money string parsed as an
			// integer, sent together with the message of the order that was polled.
			int amount = Integer.parseInt(activity.selectedBean.getMoney());
			V6Coop.getInstance().rechargeResult(amount, activity.lastMessage, "1");
			activity.requestUserInfo();
			activity.showToast(activity.resources.getString(StringIds.str_pay_success));
		} else if ("-4".equals(flag)) {
			activity.orderPending = false;
			if (activity.submittingDialog != null && activity.submittingDialog.isShowing()) {
				activity.submittingDialog.dismiss();
			}
			activity.showChargeFailed();
		}
	}

	@Override
	public void onError(int code) {
		// A failed poll is retried by the next round of ResultQueryTask.
	}
}
