/*
 * Holds the push service's app credentials as shared static strings.
 */
package com.l99.ui.mipush;

public class MiContants {
	// 小米推送的应用凭证
	public static String APP_ID = "YOUR_MI_APP_ID";

	/**
	 * Not final, so any class can reassign it at runtime.
	 */
	public static String APP_KEY = "YOUR_MI_APP_KEY";
}
