/*
 * Static entry points that log the chat client in and out, keeping MqImUserStore and MQTTAgent in
 * step.
 */
package com.l99.im_mqtt;

import android.content.Context;

import com.l99.DoveboxApp;
import com.l99.im_mqtt.utils.PathUtil;
import com.calmeto.mqttsdk.core.MQTTAgent;

public class MqImConn {

	public static void loginIm(Context mContext) {
		MqImUserStore.getInstance().whenLogin();
		// The agent login is skipped unless both the app user and the derived chat credentials
		// exist; the directory setup below runs either way.
		if (DoveboxApp.getInstance().getCurrentUser() != null && MqImUserStore.getInstance().getSelfUser() != null) {
			MQTTAgent.getInstance().loginWithAuthor(mContext, MqImUserStore.getInstance().getSelfUser().userName, MqImUserStore.getInstance().getSelfUser().password);
		}

		PathUtil.getInstance().initDirs("im_demo", "record",
				 mContext);
	}
	
	public static void logout(Context contxt){
		// The store is cleared before the agent logs out, so no later getSelfUser call returns the
		// old credentials.
		MqImUserStore.getInstance().whenLogout();
		MQTTAgent.getInstance().logout(contxt);
	}
}
