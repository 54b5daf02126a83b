package cn.v6.sixrooms.pay.ui.activity;

import android.text.TextUtils;

import cn.v6.sixrooms.pay.bean.PayInfoBean;
import cn.v6.sixrooms.pay.engine.PayInfoListener;

/**
 * Keeps the amounts of both card carriers and shows the pay warning.
 */
class PayCardPayInfoCallback implements PayInfoListener {
	final PayCardActivity activity;

	PayCardPayInfoCallback(PayCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayInfo(PayInfoBean payInfo) {
		activity.mobileList = payInfo.getMobileList();
		activity.unicomList = payInfo.getUnicomList();
		// The drop-down shows the amounts of the carrier picked when it is first opened.
		activity.selectList.clear();
		activity.selectList.addAll(activity.selectedBean.getId() == 1 ? activity.unicomList : activity.mobileList);
		if (!TextUtils.isEmpty(payInfo.getWarn())) {
			activity.warnView.setText(payInfo.getWarn());
		}
	}

	@Override
	public void onPayInfoError(String flag, String content) {
		activity.onPayInfoLoaded(flag, content);
	}

	@Override
	public void onError(int code) {
		activity.showRequestError(code);
	}
}
