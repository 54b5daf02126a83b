/*
 * Listener with separate success, error (code and message) and progress callbacks.
 */
package com.l99.im.listener;

/**
 * 文件下载的进度和结果
 */
public interface IMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
