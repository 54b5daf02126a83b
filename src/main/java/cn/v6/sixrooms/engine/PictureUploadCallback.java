/*
 * Upload listener receiving a total length, a success flag, or an error with a response code.
 */
package cn.v6.sixrooms.engine;

/**
 * 用于上传图片
 */
public interface PictureUploadCallback {
	void onCount(int totalLength);
	void onSuccess(Boolean type);
	void onError(int responseCode, String result);
}
