/*
 * Holds two stateless checks against the platform: whether external storage is mounted, which
 * PathUtil uses to choose its root directory, and whether this app's process is in the foreground.
 */
package com.l99.im_mqtt.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import java.util.List;

public class EasyUtils {

	/**
	 * SD卡是否可用
	 */
	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 应用是否在前台：本进程是前台进程
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A missing service or a null process list is treated as not in the foreground instead of
		// failing.
		if (activityManager == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// A process counts only if its name equals the package name, so only the main process
			// matches; a process named with a suffix such as ":push" never does.
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& packageName.equals(process.processName)) {
				return true;
			}
		}
		return false;
	}
}
