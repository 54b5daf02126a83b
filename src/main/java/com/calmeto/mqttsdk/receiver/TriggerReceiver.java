package com.calmeto.mqttsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calmeto.mqttsdk.core.MQTTConfig;
import com.calmeto.mqttsdk.core.MQTTService;
import com.calmeto.mqttsdk.utils.LogUtil;

/**
 * Registered by MQTTService for screen, user and network changes. Each of them is a chance to
 * reconnect: while the network is up the service is asked to reconnect, which it does only when
 * it is not connected.
 */
public class TriggerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d("trigger:" + (intent == null ? null : intent.getAction()));
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return;
		}
		Intent reconnect = new Intent(context, MQTTService.class);
		reconnect.setAction(MQTTConfig.ACTION_RECONNECT);
		try {
			context.startService(reconnect);
		} catch (Exception e) {
			LogUtil.e("reconnect trigger failed:" + e);
		}
	}
}
