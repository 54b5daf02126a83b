/*
 * Keeps the UnionPay amounts in the activity's payList. A non-"001" flag goes to onPayStatus, and
 * transport or parse failures go to showRequestError.
 */
package cn.v6.sixrooms.pay.ui.activity;

import cn.v6.sixrooms.pay.bean.PayInfoBean;
import cn.v6.sixrooms.pay.engine.PayInfoListener;

/**
 * Fills the UnionPay page's amount list from the pay info.
 */
class BanklinePayListCallback implements PayInfoListener {
	final BanklineActivity activity;

	BanklinePayListCallback(BanklineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayInfo(PayInfoBean payInfo) {
		// Clearing first makes a second load replace the entries instead of adding duplicates.
		activity.payList.clear();
		activity.payList.addAll(payInfo.getBanklineList());
	}

	@Override
	public void onPayInfoError(String flag, String content) {
		activity.onPayStatus(flag, content);
	}

	@Override
	public void onError(int code) {
		activity.showRequestError(code);
	}
}
