/*
 * Task listener for start, integer progress, and an error given as result and message.
 */
package cn.v6.sixrooms.engine;

/**
 * 任务接口回调
 */
public interface TaskCallback {
	void onStart();

	void onProgress(int progress);

	void onError(String result, String msg);
}
