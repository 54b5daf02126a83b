/*
 * Starts saving the picture being viewed. If no loading dialog is showing and external storage is
 * mounted, it shows a non-cancellable saving dialog and runs SavePicRunnable on a new thread.
 * Without storage, it shows a no-SD-card tip.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.utils.BitmapFiles;
import cn.v6.sixrooms.utils.LoadingDialog;

class SavePicClickListener implements View.OnClickListener {

	final MBlogPicActivity activity;

	SavePicClickListener(MBlogPicActivity picActivity) {
		this.activity = picActivity;
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing while the loading dialog is showing.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {

		} else if (BitmapFiles.isExternalStorageMounted()) {
			activity.loadingDialog = new LoadingDialog(
					activity, activity
							.getString(StringIds.saving_pic));
			activity.loadingDialog.setCancelable(false);
			activity.loadingDialog
					.show();

			activity.loadingDialog
					.setMessage(activity.getString(StringIds.saving_pic));

			activity.loadingDialog
					.setCancelable(false);
			activity.loadingDialog
					.show();

			final Runnable saveRunnable = new SavePicRunnable(
					this);

			// The file write runs off the main thread; SavePicRunnable posts its result back
			// through the activity's handler.
			new Thread(saveRunnable).start();

		} else {
			final String str = activity.getString(StringIds.save_failed_nosdcard);
			activity.toastHelper.createTipDialog(str).show();
		}
	}
}
