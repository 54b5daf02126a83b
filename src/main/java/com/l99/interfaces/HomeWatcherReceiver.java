/*
 * Handles system broadcasts. For ACTION_CLOSE_SYSTEM_DIALOGS it reads the "reason" extra:
 * "homekey" stores true under AppConstants.homeKeyPressed through PrefsHelper and commits it.
 * "recentapps", "lock" and "assist" are only logged.
 */
package com.l99.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.l99.nyx.navigation.AppConstants;
import com.l99.nav.PrefsHelper;
import com.l99.cache.Logger2;

public class HomeWatcherReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger2.info("HomeReceiver", "onReceive: action: " + action);
		// Other actions are logged and otherwise ignored.
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra("reason");
			Logger2.info("HomeReceiver", "reason: " + reason);
			if ("homekey".equals(reason)) {
				// 短按Home键
				Logger2.info("HomeReceiver", "homekey");
				PrefsHelper.putBoolean(
						AppConstants.homeKeyPressed, true);
				PrefsHelper.commit();
			} else if ("recentapps".equals(reason)) {
				// 长按Home键, 显示最近启动的应用列表
				Logger2.info("HomeReceiver",
						"long press home key or activity switch");
			} else if ("lock".equals(reason)) {
				// 锁屏
				Logger2.info("HomeReceiver", "lock");
			} else if ("assist".equals(reason)) {
				// 长按Home键
				Logger2.info("HomeReceiver", "assist");
			}
		}
	}

}
