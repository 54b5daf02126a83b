/*
 * Maps each status reply of a card order to the next step. "1" reports the amount and order id to
 * V6Coop and finishes with success, and "-4" ends polling with the error dialog. Any other flag,
 * or a request error, asks for another query, which still counts toward the limit.
 */
package cn.v6.sixrooms.pay.ui.activity;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.pay.bean.OrderStatusBean;
import cn.v6.sixrooms.pay.engine.PayStatusListener;

/**
 * Status polls of a card payment: "1" credited, "-1" still pending (another poll is queued),
 * "-4" failed.
 */
class MobilePayStatusCallback implements PayStatusListener {
	final MobilePayActivity activity;

	MobilePayStatusCallback(MobilePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOrderStatus(OrderStatusBean status) {
		String flag = status.getFlag();
		if ("1".equals(flag)) {
			int amount = Integer.parseInt(activity.selectedMoney.getMoney());
			V6Coop.getInstance().rechargeResult(amount, activity.orderBean.getOrderId(), "1");
			activity.onPaySuccess();
		} else if ("-4".equals(flag)) {
			activity.orderPending = false;
			activity.dismissLoading();
			activity.showOrderError();
		} else {
			activity.queryAgain();
		}
	}

	@Override
	public void onError(int code) {
		activity.queryAgain();
	}
}
