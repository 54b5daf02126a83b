package cn.v6.sixrooms.widgets.phone;

import android.os.Handler;
import android.os.Message;

/**
 * DelayedRunner 的 Handler: what 为 1000 的消息运行 obj 里的 Runnable。
 */
class DelayHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000 && msg.obj instanceof Runnable) {
			((Runnable) msg.obj).run();
		}
	}
}
