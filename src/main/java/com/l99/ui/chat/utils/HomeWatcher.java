/*
 * Turns the system's close-dialogs broadcast into home-key callbacks. Setting a listener creates
 * the receiver that startWatch registers, so the listener must be set before startWatch. stopWatch
 * unregisters the receiver and tolerates one that was never registered. The inner receiver maps
 * the broadcast's reason extra to onHomePressed or onHomeLongPressed.
 */
package com.l99.ui.chat.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home 键监听：系统关闭对话框的广播带着 reason，"homekey" 为按下 Home 键，
 * "recentapps" 为长按 Home 键（最近任务）。startWatch 后开始接收，stopWatch 停止。
 */
public class HomeWatcher {
	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	private Context mContext;
	private IntentFilter mFilter;
	private OnHomePressedListener mListener;
	private InnerReceiver mReceiver;

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	public HomeWatcher(Context context) {
		mContext = context;
		mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
		// Each call builds a new receiver, and stopWatch unregisters only the latest one, so set
		// the listener before startWatch.
		mReceiver = new InnerReceiver();
	}

	public void startWatch() {
		// With no listener set there is no receiver, so nothing is registered.
		if (mReceiver != null) {
			mContext.registerReceiver(mReceiver, mFilter);
		}
	}

	public void stopWatch() {
		if (mReceiver != null) {
			try {
				mContext.unregisterReceiver(mReceiver);
			} catch (IllegalArgumentException e) {
				// 未注册过
			}
		}
	}

	class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
				return;
			}
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			// Broadcasts with no reason, or arriving with no listener, are ignored; reasons other
			// than the two known ones fall through both branches.
			if (reason == null || mListener == null) {
				return;
			}
			if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
				mListener.onHomePressed();
			} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
				mListener.onHomeLongPressed();
			}
		}
	}
}
