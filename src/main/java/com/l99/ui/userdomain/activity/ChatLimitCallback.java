package com.l99.ui.userdomain.activity;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.l99.api.ApiCallback;
import com.l99.api.javabean.BeanSingleChatLimit;
import com.l99.bedutils.AppUtils;
import com.l99.dialog_frag.ChatLimitGiftSendDialogFragment;
import com.l99.dialog_frag.DialogFragmentHelper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles the single-chat limit check for the viewed user. Only code 1000 with non-null data
 * counts as success.
 */
class ChatLimitCallback extends ApiCallback<BeanSingleChatLimit> {
    final CSUserSpaceAct activity;

    ChatLimitCallback(CSUserSpaceAct paramCSUserSpaceAct) {
        activity = paramCSUserSpaceAct;
    }

    @Override
    public void onResponse(Call<BeanSingleChatLimit> paramCall, Response<BeanSingleChatLimit> paramResponse) {
        super.onResponse(paramCall, paramResponse);
        BeanSingleChatLimit localBeanSingleChatLimit = paramResponse.body();
        if (localBeanSingleChatLimit != null && localBeanSingleChatLimit.getCode() == 1000 && localBeanSingleChatLimit.getData() != null) {
            // Statuses -3, -2, -1 and 4 show a non-cancelable gift dialog and 0 shows a waiting
            // message. 2, 3 and 10 go straight to chat, and any other status does nothing.
            switch (localBeanSingleChatLimit.getData().getStatus()) {
                case -3:
                case -2:
                case -1:
                case 4:
                    // No dialog is shown while the activity is finishing.
                    if (!activity.isFinishing()) {
                        DialogFragment localDialogFragment = DialogFragmentHelper.showDialog(activity.mFragmentManager, ChatLimitGiftSendDialogFragment.class);
                        // If showDialog returns null, nothing is set on the dialog and no event is
                        // reported.
                        if (localDialogFragment != null) {
                            ChatLimitGiftSendDialogFragment localChatLimitGiftSendDialogFragment = (ChatLimitGiftSendDialogFragment) localDialogFragment;
                            localChatLimitGiftSendDialogFragment.setCancelable(false);
                            localChatLimitGiftSendDialogFragment.setUser(activity.viewedUser);
                            localChatLimitGiftSendDialogFragment.setPresent(localBeanSingleChatLimit.getData().getPresent());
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
        } else if (localBeanSingleChatLimit != null && !TextUtils.isEmpty(localBeanSingleChatLimit.msg)) {
            activity.showToast(localBeanSingleChatLimit.msg);
        } else {
            activity.showToast("操作失败");
        }
    }
}
