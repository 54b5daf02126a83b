/*
 * Runs each tick of the verification-code countdown. Each run posts message 1 and decrements the
 * fragment's remaining seconds, then posts message 0 once the count is zero.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final MsgVerifyFragment fragment;

	CountdownTask(MsgVerifyFragment msgVerifyFragment) {
		this.fragment = msgVerifyFragment;
	}

	public void run() {
		if (fragment.remainingSeconds > 0) {
			fragment.handler.sendEmptyMessage(1);
			fragment.remainingSeconds--;
		}

		// This check comes after the decrement, so the run that takes 1 to 0 sends both 1 and 0.
		// While the count sits at zero, 0 is sent again on each run until the timer stops.
		if (fragment.remainingSeconds == 0) {
			fragment.handler.sendEmptyMessage(0);
		}

	}
}
