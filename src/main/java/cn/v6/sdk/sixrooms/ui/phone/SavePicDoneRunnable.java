/*
 * Carries a save outcome and file path back to MBlogPicActivity.onSaveResult. It reaches the
 * activity through the SavePicRunnable and that runnable's click listener.
 */
package cn.v6.sdk.sixrooms.ui.phone;

/**
 * Built only by SavePicRunnable and posted to the activity handler.
 */
class SavePicDoneRunnable implements Runnable {
	final SavePicRunnable saveRunnable;
	private final boolean isSuccess;
	private final String path;

	SavePicDoneRunnable(SavePicRunnable savePicRunnable, boolean isSuccess,
			String path) {
		this.saveRunnable = savePicRunnable;
		this.isSuccess = isSuccess;
		this.path = path;
	}

	@Override
	public void run() {
		saveRunnable.listener.activity.onSaveResult(isSuccess, path);
	}
}
