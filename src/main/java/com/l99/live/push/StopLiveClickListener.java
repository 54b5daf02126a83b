/*
 * Handles the confirm button of the stop dialog. It shows the activity's loading dialog and calls
 * the stop API asynchronously. On a success code it resets the presenter, hides the live views,
 * shows a summary when live data comes back, and sends an offline notice. Any other code shows a
 * toast and finishes the activity, and a request failure also finishes it.
 */
package com.l99.live.push;

import android.app.Activity;
import android.content.DialogInterface;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.liveshow.LiveShowPresenterImpl;
import com.l99.nyx.data.LiveInfoResponse;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;

import retrofit2.Call;
import retrofit2.Response;

class StopLiveClickListener implements DialogInterface.OnClickListener {
    final CSLiveShowStreamingActivity activity;

    StopLiveClickListener(CSLiveShowStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The confirm dialog is closed before the loading dialog replaces it.
        dialog.dismiss();
        activity.loadingDialog.show();
        NyxApiClient.getInstance().stopLive().enqueue(new ApiCallback<LiveInfoResponse>() {
            @Override
            public void onResponse(Call<LiveInfoResponse> call, Response<LiveInfoResponse> response) {
                activity.loadingDialog.dismiss();
                if (response.body() != null && response.body().code == ResponseCode.NYX_CODE_SUCCESS) {
                    LiveShowPresenterImpl.reset();
                    activity.hideLiveViews();
                    // The summary needs both data and live to be present and the activity to still
                    // be running.
                    if (response.body().data != null && response.body().data.live != null && !((Activity) activity.context).isFinishing()) {
                        DialogUtil.showLiveSummaryDialog(activity.context, response.body().data.live.watch_me_num, response.body().data.live.duration, response.body().data.live.point).show();
                    }
                    // The offline notice is sent on every success, even when no summary is shown.
                    activity.chatRoomView.sendOfflineNotice();
                } else {
                    CustomToast.showMessage("下播失败");
                    activity.finish();
                }
            }

            @Override
            public void onFailure(Call<LiveInfoResponse> call, Throwable t) {
                // ApiCallback's own failure handling runs before the loading dialog closes.
                super.onFailure(call, t);
                activity.loadingDialog.dismiss();
                activity.finish();
            }
        });
    }
}
