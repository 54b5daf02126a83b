/*
 * Receives the pay-info reply for the Alipay page. On success it replaces the page's shared amount
 * list, a server error goes to the page's error handler, and any other failure becomes a toast.
 */
package cn.v6.sixrooms.pay.ui.activity;

import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.pay.bean.PayInfoBean;
import cn.v6.sixrooms.pay.engine.PayInfoListener;

/**
 * Fills the Alipay page's amount list from the pay info.
 */
class PayListCallback implements PayInfoListener {
	final AlipayActivity activity;

	PayListCallback(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayInfo(PayInfoBean payInfo) {
		activity.payList.clear();
		activity.payList.addAll(payInfo.getAlipayList());
	}

	@Override
	public void onPayInfoError(String flag, String content) {
		activity.handleErrorCode(flag, content);
	}

	@Override
	public void onError(int code) {
		// Code 1007 shows the parse-error message, and every other code shows the network-error
		// message.
		activity.showToast(activity.resources.getString(code == 1007 ? StringIds.tip_json_parse_error_title
				: StringIds.tip_network_error_title));
	}
}
