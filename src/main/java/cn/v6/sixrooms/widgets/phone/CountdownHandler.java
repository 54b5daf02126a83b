/*
 * Drives the dialog's countdown. Each what-1 message carries the seconds left; the handler either
 * schedules the next tick or resets the get-code button.
 */
package cn.v6.sixrooms.widgets.phone;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final CodeVerifyDialog dialog;

	CountdownHandler(CodeVerifyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				int time = msg.arg1;
				// Example: arg1 of 1 becomes 0, so the button is reset instead of ticking again.
				time --;
				if (time > 0) {
					dialog.startCountdown(time);
				} else {
					if (dialog.getCodeButton != null) {
						dialog.getCodeButton.setText("获取验证码");
						dialog.setGetCodeEnabled(true);
					}
				}
				break;
		}
	}

}
