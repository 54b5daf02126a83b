/*
 * Asks the system ActivityManager for running services and reports whether any of them has exactly
 * the given class name.
 */
package com.l99.im.bed.constant.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 判断服务是否在运行
 */
public class RunningUtils {

	/**
	 * serviceClassName 为服务类的完整类名
	 */
	public static boolean isServiceRunning(Context context, String serviceClassName) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// A missing ActivityManager or a null class name gives false rather than an exception.
		if (activityManager == null || serviceClassName == null) {
			return false;
		}
		// Integer.MAX_VALUE puts no limit on how many services are listed.
		List<ActivityManager.RunningServiceInfo> services = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : services) {
			// The match is exact on the full class name, so a simple name never matches.
			if (info.service != null && serviceClassName.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
