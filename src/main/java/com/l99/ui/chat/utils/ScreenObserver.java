/*
 * Reports screen on and off to a listener through one receiver for ACTION_SCREEN_ON and
 * ACTION_SCREEN_OFF. The receiver is registered dynamically on the given context. It is created
 * once in the constructor and reused across every register and unregister cycle.
 */
package com.l99.ui.chat.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 屏幕亮灭监听：requestScreenStateUpdate 时先按当前状态回调一次，之后随亮屏/锁屏广播回调，
 * 直到 stopScreenStateUpdate。
 */
public class ScreenObserver {
	private Context mContext;
	private ScreenBroadcastReceiver mScreenReceiver;
	private ScreenStateListener mScreenStateListener;

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();
	}

	public ScreenObserver(Context context) {
		mContext = context;
		mScreenReceiver = new ScreenBroadcastReceiver();
	}

	public void requestScreenStateUpdate(ScreenStateListener listener) {
		mScreenStateListener = listener;
		startScreenBroadcastReceiver();
		// Registering before reading the current state means a change right after the read still
		// arrives as a broadcast.
		firstGetScreenState();
	}

	private void firstGetScreenState() {
		PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		// A null listener gets no initial callback, but the receiver stays registered.
		if (mScreenStateListener == null || manager == null) {
			return;
		}
		// PowerManager.isScreenOn reports whether the device is interactive, not only whether the
		// panel is lit.
		if (manager.isScreenOn()) {
			mScreenStateListener.onScreenOn();
		} else {
			mScreenStateListener.onScreenOff();
		}
	}

	public void stopScreenStateUpdate() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so
		// calling stop twice, or before request, does nothing.
		try {
			mContext.unregisterReceiver(mScreenReceiver);
		} catch (IllegalArgumentException e) {
			// 未注册过
		}
	}

	private void startScreenBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mContext.registerReceiver(mScreenReceiver, filter);
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// With no listener set, broadcasts are dropped.
			if (mScreenStateListener == null) {
				return;
			}
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				mScreenStateListener.onScreenOff();
			}
		}
	}
}
