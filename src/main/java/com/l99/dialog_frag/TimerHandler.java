/*
 * Runs the resend countdown with what=0 messages, one second apart. Each tick lowers
 * fragment.countdown, shows the count, and schedules the next tick. From 60, the first tick shows
 * 59. At zero the tick resets the count to 60, restores the button's text, colour and
 * clickability, and stops.
 */
package com.l99.dialog_frag;

import android.os.Handler;
import android.os.Message;

import com.l99.bed.R;

class TimerHandler extends Handler {

	final BindPhoneDialogFragment fragment;

	TimerHandler(BindPhoneDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (fragment.countdown == 0) {
					// Removes any other queued tick so a second chain cannot keep counting.
					fragment.timerHandler.removeCallbacksAndMessages(null);
					fragment.countdown = 60;
					fragment.sendCodeButton.setEnabled(true);
					fragment.sendCodeButton.setText("重新获取");
					fragment.sendCodeButton.setTextColor(fragment.getResources().getColor(R.color.white));
					fragment.sendCodeButton.setBackgroundResource(R.color.bg_header_new);
					fragment.setSendCodeEnabled(true);
				} else {
					fragment.countdown -= 1;
					fragment.sendCodeButton.setText("获取(" + fragment.countdown + ")");
					fragment.sendCodeButton.setBackgroundResource(R.color.user_info_pick);
					fragment.sendCodeButton.setEnabled(false);
					fragment.timerHandler.sendEmptyMessageDelayed(0, 1000);
				}
				break;
		}
	}
}
