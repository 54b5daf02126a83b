package com.l99.music;

/**
 * STOPPING is the initial state and is also set whenever a track completes.
 */
public enum PlayState {
	
	/**
	 * 停止状态(tip/缓存)
	 */
	STOPPING,
	/**
	 * 正在播放
	 */
	PLAYING,
	/**
	 * 暂停状态
	 */
	PAUSING;
}
