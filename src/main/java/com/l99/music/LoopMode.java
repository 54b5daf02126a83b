package com.l99.music;

/**
 * Read on each completion; onCreate sets ALLLOOP as the default.
 */
public enum LoopMode {
	/**
	 * 单播
	 */
	SINGLELOOP,
	/**
	 * 轮播
	 */
	ALLLOOP,
	/**
	 * 随机
	 */
	RANDOM;
}
