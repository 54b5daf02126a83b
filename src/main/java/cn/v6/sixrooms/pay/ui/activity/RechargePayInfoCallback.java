/*
 * Handles the pay-info reply for the recharge entry page: only a non-empty warning reaches the
 * screen, while both error paths are just logged under the page's tag.
 */
package cn.v6.sixrooms.pay.ui.activity;

import android.text.TextUtils;

import cn.v6.sixrooms.pay.bean.PayInfoBean;
import cn.v6.sixrooms.pay.engine.PayInfoListener;
import cn.v6.sixrooms.utils.Logger2;

/**
 * The recharge entry page only shows the pay warning of the pay info.
 */
class RechargePayInfoCallback implements PayInfoListener {
	final RechargeActivity activity;

	RechargePayInfoCallback(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayInfo(PayInfoBean payInfo) {
		// A null or empty warning leaves the view's current text unchanged.
		if (!TextUtils.isEmpty(payInfo.getWarn())) {
			activity.warnView.setText(payInfo.getWarn());
		}
	}

	@Override
	public void onPayInfoError(String flag, String content) {
		Logger2.info("RechargeActivity", "pay info flag=" + flag + " content=" + content);
	}

	@Override
	public void onError(int code) {
		Logger2.info("RechargeActivity", "pay info error " + code);
	}
}
