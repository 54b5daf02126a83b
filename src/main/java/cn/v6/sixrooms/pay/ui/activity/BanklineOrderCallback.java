package cn.v6.sixrooms.pay.ui.activity;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.pay.bean.OrderBean;
import cn.v6.sixrooms.pay.engine.OrderResultListener;
import cn.v6.sixrooms.utils.LoginUtils;

/**
 * Order of the UnionPay page: on "1" the order id is kept for the result polls and the trade
 * number goes to the UnionPay plugin. "203" (account used elsewhere) logs out; any other flag
 * shows the error dialog.
 */
class BanklineOrderCallback implements OrderResultListener {
	final BanklineActivity activity;

	BanklineOrderCallback(BanklineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOrderResult(String flag, OrderBean order) {
		if ("1".equals(flag)) {
			activity.lastMessage = order.getOrderId();
			activity.startUnionPay(order);
		} else if ("203".equals(flag)) {
			activity.orderPending = false;
			V6Coop.clearLoginData(activity);
			LoginUtils.showAccountConflictDialog(activity);
		} else {
			activity.orderPending = false;
			activity.showErrorDialog();
		}
	}

	@Override
	public void onOrderError(int code) {
		activity.orderPending = false;
		activity.showRequestError(code);
	}
}
