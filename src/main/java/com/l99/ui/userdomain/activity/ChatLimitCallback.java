/*
 * Handles the server's answer to a chat limit check for the viewed user and picks an outcome from
 * the returned status. The outcome is a gift dialog the user must answer, a toast saying the gift
 * awaits a reply, or opening the chat through onChatClick. When the answer fails or is missing, a
 * toast shows the server message or a fixed failure text.
 */
package com.l99.ui.userdomain.activity;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.l99.api.ApiCallback;
import com.l99.api.javabean.BeanSingleChatLimit;
import com.l99.bedutils.AppUtils;
import com.l99.dialog_frag.ChatLimitGiftSendDialogFragment;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.utils.ResponseCode;

import retrofit2.Call;
import retrofit2.Response;

class ChatLimitCallback extends ApiCallback<BeanSingleChatLimit> {
    final CSUserSpaceAct activity;

    ChatLimitCallback(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BeanSingleChatLimit> call, Response<BeanSingleChatLimit> response) {
        super.onResponse(call, response);
        BeanSingleChatLimit limit = response.body();
        // The status switch runs only for a non-null body that has the success code and non-null
        // data. Statuses not listed, such as 1, do nothing.
        if (limit != null && limit.getCode() == ResponseCode.NYX_CODE_SUCCESS && limit.getData() != null) {
            switch (limit.getData().getStatus()) {
                case -3:
                case -2:
                case -1:
                case 4:
                    // The dialog is skipped once the activity is finishing. It is made
                    // non-cancelable, and it receives the viewed user and the present from the
                    // response.
                    if (!activity.isFinishing()) {
                        DialogFragment dialogFragment = DialogFragmentHelper.showDialog(activity.mFragmentManager, ChatLimitGiftSendDialogFragment.class);
                        if (dialogFragment != null) {
                            ChatLimitGiftSendDialogFragment giftDialog = (ChatLimitGiftSendDialogFragment) dialogFragment;
                            giftDialog.setCancelable(false);
                            giftDialog.setUser(activity.viewedUser);
                            giftDialog.setPresent(limit.getData().getPresent());
                            AppUtils.reportEvent("othersHomeP_gift_popup");
                        }
                    }
                    break;
                case 0:
                    activity.showToast("等待对方接受 (礼物24小时无回应自动退回)");
                    break;
                case 2:
                case 3:
                case 10:
                    activity.onChatClick();
                    break;
                default:
                    break;
            }
        } else if (limit != null && !TextUtils.isEmpty(limit.msg)) {
            activity.showToast(limit.msg);
        } else {
            activity.showToast("操作失败");
        }
    }
}
