/*
 * Uses one timestamp shared by all callers. Rejected clicks don't reset it, so the 800 ms run from
 * the last accepted click.
 */
package cn.v6.sixrooms.utils;

/**
 * 防连点: 距上次点击不足 800 毫秒时为快速点击。
 */
public class ClickUtils {
	private static final long INTERVAL = 800L;
	private static long lastClickTime;

	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < INTERVAL;
		if (!fast) {
			lastClickTime = now;
		}
		return fast;
	}
}
