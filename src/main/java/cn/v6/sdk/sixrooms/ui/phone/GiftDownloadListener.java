/*
 * Receives the gift-file download result: on success it records the version and saves the JSON
 * through the activity, and on failure it posts message 116, which RoomHandler turns into a toast
 * and closes all activities.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import java.io.IOException;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.utils.GiftDownloadCallback;
import cn.v6.sixrooms.utils.Logger2;

class GiftDownloadListener implements GiftDownloadCallback {

	final RoomActivity activity;

	GiftDownloadListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloaded(String json, int version) {
		// The version is stored before saving, so it remains set even if saveGiftFile throws.
		UserManager.giftLastModified = version;
		try {
			activity.saveGiftFile(json, version);
		} catch (IOException e1) {
			// A save failure is only printed; the download is not retried.
			e1.printStackTrace();
		}
	}

	@Override
	public void onFailed() {
		Logger2.error(RoomActivity.TAG, "GiftDownload___error ____________________  finish");
		activity.handler.sendEmptyMessage(116);
	}

}
