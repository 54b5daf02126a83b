/*
 * Polls the server for the payment result of the activity's last order. Each pass goes through
 * publishProgress, so queryPayResult runs on the UI thread. The loop ends early as soon as
 * orderPending turns false. Afterwards, if the submitting dialog is still open, it is dismissed
 * and the success dialog is shown.
 */
package cn.v6.sixrooms.pay.ui.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.utils.DeviceUtils;

class BanklinePollTask extends AsyncTask<Void, Void, Void> {
    final BanklineActivity activity;
    String deviceId;
    String userId;

    BanklinePollTask(BanklineActivity activity) {
        // The user and device ids are read once here, so UserManager must already hold a user when
        // the task is created.
        userId = UserManager.getUser().getId();
        this.activity = activity;
        deviceId = DeviceUtils.getDeviceId(activity);
    }

    // 订单未完成时每5秒查询一次支付结果，最多12次
    @Override
    protected Void doInBackground(Void[] params) {
        for (int i = 0; i < 12 && activity.orderPending; i++) {
            publishProgress(new Void[]{});

            SystemClock.sleep(5 * 1000);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (activity.submittingDialog != null && activity.submittingDialog.isShowing()) {
            activity.submittingDialog.dismiss();
            activity.showSuccessDialog();
        }
    }

    @Override
    protected void onProgressUpdate(Void[] values) {
        super.onProgressUpdate(values);
        activity.resultPresenter.queryPayResult(activity.lastMessage, deviceId, userId);
    }
}
