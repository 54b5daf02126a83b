/*
 * Registry of weak references to the SDK's open pages, so they can all be closed together without
 * keeping finished pages alive. addActivity prunes collected entries before appending.
 * removeActivity drops the page's entries plus collected ones, and finishAll finishes the rest and
 * empties the list. Every method locks the single instance.
 */
package cn.v6.sdk.sixrooms.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * SDK 打开的所有页面(BaseActivity 在 onCreate 时登记), 用于一次全部关闭。
 */
public class ActivityCollector {

	private static ActivityCollector instance;

	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	private ActivityCollector() {
	}

	public static synchronized ActivityCollector getInstance() {
		if (instance == null) {
			instance = new ActivityCollector();
		}
		return instance;
	}

	/**
	 * Adding the same page twice stores two entries; removeActivity deletes both, since it
	 * compares every entry.
	 */
	public synchronized void addActivity(Activity activity) {
		// 顺便去掉已回收的引用
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).get() == null) {
				activities.remove(i);
			}
		}
		activities.add(new WeakReference<Activity>(activity));
	}

	public synchronized void removeActivity(Activity activity) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity a = activities.get(i).get();
			if (a == null || a == activity) {
				activities.remove(i);
			}
		}
	}

	/**
	 * 结束每个还没结束的页面并清空登记。
	 */
	public synchronized void finishAll() {
		for (WeakReference<Activity> ref : activities) {
			Activity a = ref.get();
			if (a != null && !a.isFinishing()) {
				a.finish();
			}
		}
		activities.clear();
	}
}
