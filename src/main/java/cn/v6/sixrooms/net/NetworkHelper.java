/*
 * Network check that delegates to NetworkUtils.isNetworkAvailable and returns its answer
 * unchanged.
 */
package cn.v6.sixrooms.net;

import android.content.Context;

/**
 * 注册页用的网络检查, 与 {@link NetworkUtils#isNetworkAvailable(Context)} 相同。
 */
public class NetworkHelper {

	public static boolean isNetworkConnected(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}
