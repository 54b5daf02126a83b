package cn.v6.sixrooms.pay.ui.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.utils.DeviceUtils;

/**
 * Asks for the order's result every 5 seconds while it is pending, at most 12 times (about a
 * minute). If the submitting dialog is still up at the end, the payment is taken as made but not
 * yet credited, and the delayed-success dialog is shown.
 */
class ResultQueryTask extends AsyncTask<Void, Void, Void> {
	final AlipayActivity activity;
	String deviceId;
	String userId;

	ResultQueryTask(AlipayActivity activity) {
		this.activity = activity;
		userId = UserManager.getUser().getId();
		deviceId = DeviceUtils.getDeviceId(activity);
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (int i = 0; i < 12 && activity.orderPending; i++) {
			publishProgress();
			SystemClock.sleep(5 * 1000);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		activity.resultPresenter.queryPayResult(activity.lastMessage, deviceId, userId);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (activity.submittingDialog != null && activity.submittingDialog.isShowing()) {
			activity.submittingDialog.dismiss();
			activity.showSuccessDialog();
		}
	}
}
