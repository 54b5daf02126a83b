package cn.v6.sixrooms.pay.ui.activity;

import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.pay.bean.OrderBean;
import cn.v6.sixrooms.pay.engine.OrderResultListener;

/**
 * Order of the Alipay page: on "1" the order id is kept for the result polls and the pay string
 * goes to Alipay; any other flag goes to the page's error handling with the server's text.
 */
class OrderCallback implements OrderResultListener {
	final AlipayActivity activity;

	OrderCallback(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOrderResult(String flag, OrderBean order) {
		if ("1".equals(flag)) {
			activity.lastMessage = order.getOrderId();
			activity.startAlipay(order);
		} else {
			activity.orderPending = false;
			activity.handleErrorCode(flag, order.getMsg());
		}
	}

	@Override
	public void onOrderError(int code) {
		activity.orderPending = false;
		activity.showToast(activity.resources.getString(code == 1007 ? StringIds.tip_json_parse_error_title
				: StringIds.tip_network_error_title));
	}
}
