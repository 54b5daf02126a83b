package cn.v6.sixrooms.utils;

/**
 * Reports a downloaded gift image's path and modification value, or a failure.
 */
public interface GiftDownloadCallback {
	void onDownloaded(String filePath, int lastModified);
	void onFailed();
}
