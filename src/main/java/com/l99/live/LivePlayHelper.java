/*
 * Static helpers for starting live playback. requestPlayUrl shows a loading dialog and enqueues a
 * live-info request whose PlayUrlCallback dismisses it and, on success, calls joinImRoom before
 * opening the player. joinImRoom logs into the live's chat room with the IM credentials from the
 * response.
 */
package com.l99.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.l99.DoveboxApp;
import com.l99.api.NyxApiClient;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.liveshow.LiveShowPresenterImpl;
import com.l99.nyx.data.LiveInfoResponse;

import retrofit2.Response;

public class LivePlayHelper {
    public static void requestPlayUrl(Activity context, long accoundId) {
        final Dialog progressDialog = DialogUtil.createLoadingDialog(context, "正在请求播放地址...");
        progressDialog.show();
        NyxApiClient.getInstance().getLiveInfo(accoundId).enqueue(new PlayUrlCallback(progressDialog, context));
    }

    /**
     * Expects response.body().data.live to be non-null, which PlayUrlCallback checks first; with
     * no im_user nothing happens.
     */
    static void joinImRoom(Response<LiveInfoResponse> response, boolean live) {
        String im_id = response.body().data.live.im_id;
        if (response.body().data.live.im_user != null) {
            // Concatenating with "" turns the username and password into strings.
            String im_id_num = "" + response.body().data.live.im_user.username;
            String im_psw = "" + response.body().data.live.im_user.password;
            String im_nickname = response.body().data.live.im_user.nickname;
            int people_num = response.body().data.live.online_users;
            // The account id comes from the response's user when present, else from the app's
            // current user.
            if (response.body().data.user != null)
                LiveShowPresenterImpl.loginIm(im_id_num, im_psw, im_nickname, im_id, people_num, live, response.body().data.user.account_id);
            else
                LiveShowPresenterImpl.loginIm(im_id_num, im_psw, im_nickname, im_id, people_num, live, DoveboxApp.getInstance().getCurrentUser().account_id);
        }
    }

    public static void clearPlayback(Context context) {
    }

    public static void showLiveInfo(Activity activity, String nickname, User user, LiveInfoResponse.Live live) {
    }
}
