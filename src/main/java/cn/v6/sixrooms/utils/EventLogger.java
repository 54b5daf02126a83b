/*
 * Records SDK usage events. Each call writes the event to the SDK log through Logger2 and keeps a
 * timestamped copy in a static list capped at MAX entries. getEvents returns a read-only snapshot
 * of that list.
 */
package cn.v6.sixrooms.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SDK 的使用事件(open、close、logout): 记入日志并保留最近 100 条, 供合作方读取。
 */
public class EventLogger {
	private static final int MAX = 100;
	private static final List<String> events = new ArrayList<String>();

	public static synchronized void log(String event) {
		Logger2.logSdk("event: " + event);
		events.add(System.currentTimeMillis() + " " + event);
		// Each call adds exactly one entry, so dropping the oldest once keeps the size at MAX; the
		// 101st event pushes out the first.
		if (events.size() > MAX) {
			events.remove(0);
		}
	}

	public static void logEvent(String event) {
		log(event);
	}

	public static synchronized List<String> getEvents() {
		// The list is copied under the lock, so later log calls never change a list that was
		// already handed out.
		return Collections.unmodifiableList(new ArrayList<String>(events));
	}
}
