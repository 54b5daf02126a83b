/*
 * Keeps weak references to room pages so that only one room stays open. add finishes every other
 * live, unfinished room before it records the new one. remove drops a room's own entry along with
 * any collected ones, and finishAll closes what is left. All three methods lock the singleton, so
 * the list is never walked and changed at the same time.
 */
package cn.v6.sdk.sixrooms.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 打开的房间页。同一时间只保留一个房间: 加入新房间时结束之前的房间(各自关闭播放器和 socket)。
 */
public class ActivityStack {

	private static ActivityStack instance;

	private final List<WeakReference<Activity>> rooms = new ArrayList<WeakReference<Activity>>();

	private ActivityStack() {
	}

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public synchronized void add(Activity room) {
		for (WeakReference<Activity> ref : rooms) {
			Activity old = ref.get();
			// Skipping room itself means calling add twice with the same page never finishes it,
			// and the list still ends with a single entry for it.
			if (old != null && old != room && !old.isFinishing()) {
				old.finish();
			}
		}
		rooms.clear();
		rooms.add(new WeakReference<Activity>(room));
	}

	/**
	 * 房间页关闭时去掉它自己的记录。
	 */
	public synchronized void remove(Activity room) {
		for (int i = rooms.size() - 1; i >= 0; i--) {
			Activity a = rooms.get(i).get();
			if (a == null || a == room) {
				rooms.remove(i);
			}
		}
	}

	public synchronized void finishAll() {
		for (WeakReference<Activity> ref : rooms) {
			Activity room = ref.get();
			if (room != null && !room.isFinishing()) {
				room.finish();
			}
		}
		rooms.clear();
	}
}
