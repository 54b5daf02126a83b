package cn.v6.sixrooms.pay.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.utils.Logger2;

/**
 * Receives the Alipay SDK's answer (message 1), "resultStatus={9000};memo={..};result={..}".
 * 9000 (paid) and 8000 (being processed) show the submitting dialog and start asking the server
 * whether the coins arrived; any other status (6001 cancelled, 4000 failed, 6002 network) shows
 * the error dialog.
 */
class AlipayHandler extends Handler {
	final AlipayActivity activity;

	AlipayHandler(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what != 1) {
			return;
		}
		String status = getResultStatus((String) msg.obj);
		Logger2.info("AlipayActivity", "resultStatus = " + status);
		if ("9000".equals(status) || "8000".equals(status)) {
			activity.showSubmittingDialog();
			activity.queryPayResult();
		} else {
			activity.showErrorDialog();
		}
	}

	static String getResultStatus(String result) {
		if (TextUtils.isEmpty(result)) {
			return "";
		}
		String key = "resultStatus={";
		int start = result.indexOf(key);
		if (start < 0) {
			return "";
		}
		start += key.length();
		int end = result.indexOf('}', start);
		return end < 0 ? "" : result.substring(start, end);
	}
}
