/*
 * Runs PersonalActivity work on the main thread, chosen by message code. Code 1 builds the views
 * and then loads room and bundle info. Code 0 shows user info and wires the listeners. Code 5
 * starts a user-info load; other codes do nothing.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

class PersonalHandler extends Handler {
	final PersonalActivity activity;

	PersonalHandler(PersonalActivity personalActivity) {
		this.activity = personalActivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.showUserInfo();
			activity.initListeners();
			break;
		case 1:
			activity.initViews();
			activity.loadRoomInfo();
			activity.loadBundleInfo();
			break;
		case 5:
			activity.startLoadUserInfo();
			break;
		}
	}
}
