/*
 * Checks, when run, whether the top task's activity belongs to this app, and logs an "open" event
 * the first time it does. The UserManager.openEventSent flag is shared state that keeps the event
 * from being logged again on later runs.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.utils.EventLogger;

class AppForegroundChecker implements Runnable {
	final BaseActivity activity;

	AppForegroundChecker(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		// Only the single most recent task is asked for, and get(0) expects that list to hold at
		// least one task.
		String packageName = activity.activityManager.getRunningTasks(1)
				.get(0).topActivity.getPackageName();

		if (packageName.contains(activity.getApplicationContext()
				.getPackageName())
				&& !UserManager.openEventSent) {
			UserManager.openEventSent = true;
			EventLogger.log("open");
		}
	}
}
