/*
 * On every connectivity broadcast it refreshes the app's cached network state and the photo size
 * limits. Then, only for a logged-in user, it reads the mobile and Wi-Fi NetworkInfo and logs
 * whether the device is connected. Each of the three checks handles one combination of which
 * NetworkInfo objects exist; when both are null, nothing is logged.
 */
package com.l99.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.l99.DoveboxApp;
import com.l99.dovebox.common.httpclient.PhotoAppend;
import com.l99.support.SystemSupport;

public class NetWorkChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// These two updates run before the login check, so they also happen for logged-out users.
		DoveboxApp.mNetState = SystemSupport.getNetState(context);
		PhotoAppend.setMaxWidhtAndHeight();

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null for a network type the device does not provide, which is why
		// each branch below tests for null first.
		NetworkInfo mobileNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (mobileNetworkInfo != null || wifiNetworkInfo != null) {
			// 有网络的情况，判断是否是登录的
			if (isUserLogin()) {
				if (mobileNetworkInfo == null && wifiNetworkInfo != null) {
					if (!wifiNetworkInfo.isConnected()) {
						Log.e("NetWorkChangedReceiver__only_wifi", "网络已断开");
					} else {
						Log.e("NetWorkChangedReceiver", "网络已连接");
					}
				}

				if (wifiNetworkInfo == null && mobileNetworkInfo != null) {
					if (!mobileNetworkInfo.isConnected()) {
						Log.e("NetWorkChangedReceiver__only_gprs", "网络已断开");
					} else {
						Log.e("NetWorkChangedReceiver", "网络已连接");
					}
				}

				// With both present, Wi-Fi connected and mobile not connected logs "connected";
				// "disconnected" is logged only when neither is connected.
				if (mobileNetworkInfo != null && wifiNetworkInfo != null) {
					if (!mobileNetworkInfo.isConnected() && !wifiNetworkInfo.isConnected()) {
						Log.e("NetWorkChangedReceiver", "网络已断开");
					} else if (mobileNetworkInfo.isConnected() || wifiNetworkInfo.isConnected()) {
						Log.e("NetWorkChangedReceiver", "网络已连接");
					}
				}
			}
		}
	}

	/**
	 * 判断用户是否登录
	 */
	private boolean isUserLogin() {
		// Logged in means the app instance exists and getCurrentUser() is not null.
		if (DoveboxApp.getInstance() != null && DoveboxApp.getInstance().getCurrentUser() != null) {
			return true;
		} else {
			return false;
		}
	}

}
