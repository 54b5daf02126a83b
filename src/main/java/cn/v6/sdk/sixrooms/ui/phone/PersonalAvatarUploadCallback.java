/*
 * Handles the result of an avatar upload for the personal screen. On success, the returned picture
 * value is written to both the global user in UserManager and the activity's own userBean before
 * the avatar is refreshed, so the two copies match. Every path ends by dismissing the progress
 * indicator.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.widget.Toast;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.engine.AddFollowListener;

class PersonalAvatarUploadCallback implements AddFollowListener {
    final PersonalActivity activity;

    PersonalAvatarUploadCallback(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    public void onSuccess(String result) {
        UserManager.getUser().setPicuser(result);
        this.activity.userBean.setPicuser(result);
        this.activity.refreshAvatar();
        this.activity.showToast(this.activity.getResources().getString(StringIds.headUploadSuccessful));
        this.activity.dismissProgress();
    }

    public void onError(int statusCode) {
        this.activity.dismissProgress();
        // Both failure paths show the same message.
        Toast.makeText(this.activity.getApplicationContext(), "上传头像失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * A typed failure gets the same fixed toast as a status-code error, and the server's message
     * is not shown.
     */
    public void onFailure(String typeCode, String message) {
        this.activity.dismissProgress();
        Toast.makeText(this.activity.getApplicationContext(), "上传头像失败", Toast.LENGTH_SHORT).show();
    }
}
