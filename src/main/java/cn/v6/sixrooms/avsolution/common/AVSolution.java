/*
 * Tracks open instances in a shared static count. openAVSolution adds an instance once,
 * closeAVSolution removes it and marks it closed for good, and isOpen is true while any instance
 * is open.
 */
package cn.v6.sixrooms.avsolution.common;

/**
 * 音视频模块: 房间打开后播放器才能创建(PlayerManager 检查 isOpen)。打开的个数按引用计数,
 * 最后一个关闭后模块关闭。
 */
public class AVSolution {
	/** 模块已被关闭的实例再次使用 */
	public static final int ERROR_CLOSED = 1;

	/**
	 * Shared by all instances; each change holds the class lock, which static synchronized isOpen
	 * also takes.
	 */
	private static int openCount = 0;

	private final IAVSolution listener;
	private boolean opened = false;
	private boolean closed = false;

	public AVSolution(IAVSolution listener) {
		this.listener = listener;
	}

	public void openAVSolution() throws Exception {
		if (closed) {
			if (listener != null) {
				listener.reportException(ERROR_CLOSED);
			}
			throw new IllegalStateException("AVSolution closed");
		}
		// A second open on the same instance does not count again, so one close balances it.
		if (!opened) {
			opened = true;
			synchronized (AVSolution.class) {
				openCount++;
			}
		}
	}

	public void closeAVSolution() {
		if (opened) {
			opened = false;
			synchronized (AVSolution.class) {
				openCount--;
			}
		}
		// Set even if the instance was never opened, so any later openAVSolution on it fails.
		closed = true;
	}

	public static synchronized boolean isOpen() {
		return openCount > 0;
	}
}
