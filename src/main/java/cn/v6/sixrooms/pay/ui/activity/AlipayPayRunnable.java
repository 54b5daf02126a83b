package cn.v6.sixrooms.pay.ui.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Hands the order's pay string to the Alipay SDK off the main thread; the SDK's answer goes to the
 * activity's handler as message 1.
 */
class AlipayPayRunnable implements Runnable {
	final AlipayActivity activity;
	private final String payInfo;

	AlipayPayRunnable(AlipayActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		PayTask payTask = new PayTask(activity);
		String result = payTask.pay(payInfo, true);
		Message msg = activity.handler.obtainMessage(1, result);
		activity.handler.sendMessage(msg);
	}
}
