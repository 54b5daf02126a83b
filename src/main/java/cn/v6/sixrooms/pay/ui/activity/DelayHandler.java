package cn.v6.sixrooms.pay.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 2, posted a second after the error dialog appears, closes it again.
 */
class DelayHandler extends Handler {
	final AlipayActivity activity;

	DelayHandler(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 2 && activity.errorDialog != null && activity.errorDialog.isShowing()) {
			activity.errorDialog.dismiss();
		}
	}
}
