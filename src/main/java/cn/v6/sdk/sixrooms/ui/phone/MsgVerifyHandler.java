/*
 * Main-thread side of the verification-code countdown. Message 0 restores the get-code button's
 * label, re-enables it and stops the timer. Message 1 writes the remaining seconds into the button
 * text.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.Logger2;

class MsgVerifyHandler extends Handler {
	final MsgVerifyFragment fragment;

	MsgVerifyHandler(MsgVerifyFragment msgVerifyFragment) {
		this.fragment = msgVerifyFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.getCodeButton.setText(fragment.getCodeText);
			fragment.getCodeButton.setEnabled(true);
			// The null check and reset make a repeated message 0 harmless, since CountdownTask can
			// send it more than once.
			if (fragment.timer != null) {
				fragment.timer.cancel();
				fragment.timer = null;
			}
			break;

		case 1:
			Logger2.logSdk("time=" + fragment.remainingSeconds);
			// The seconds value is read when the message is handled, not when it was sent.
			String str = String.format(
					fragment.countdownFormat, 
					new Object[] { Integer
					.valueOf(fragment
							.remainingSeconds) });
			fragment.getCodeButton.setText(str);
			break;
		}
		super.handleMessage(msg);
	}

}
