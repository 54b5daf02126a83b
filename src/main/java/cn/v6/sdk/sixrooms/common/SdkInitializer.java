/*
 * Singleton that keeps the application context from the latest init call and reads the API host
 * settings with it; getContext returns null until init has run.
 */
package cn.v6.sdk.sixrooms.common;

import android.content.Context;

import cn.v6.sdk.sixrooms.config.ApiConfig;

/**
 * 房间页启动时的 SDK 初始化: 读入接口地址的设置。
 */
public class SdkInitializer {

	private static SdkInitializer instance;

	private Context context;

	private SdkInitializer() {
	}

	public static synchronized SdkInitializer getInstance() {
		if (instance == null) {
			instance = new SdkInitializer();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		ApiConfig.load(this.context);
	}

	public Context getContext() {
		return context;
	}
}
