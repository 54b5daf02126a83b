/*
 * Asks the server whether the user may chat with mNyxUser and routes the answer. If chat is
 * allowed, canChat is reported with the VIP-day flag. If it is not, the gift panel is set up, and
 * a successful gift also reports canChat. A danger-user answer goes to dangerUser, and any other
 * failure is shown as a toast and tracked. viewChatCondition must run first because checkApi reads
 * the fields it stores.
 */
package com.l99.im_mqtt.chatlimit;

import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.account.AccountUtil;
import com.l99.widget.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

public class ChatLimitHelper {

  private NYXUser mNyxUser;
  private ViewAttentionTopTip mTopAttentionTips;
  private ViewChatLimitSendGift mBottomChatLimit;
  private CallBack mCallBack;

  public interface CallBack{
    void canChat(boolean isVip);

    void dangerUser(String msg);
  }


  public void viewChatCondition(NYXUser nyxUser,
      ViewAttentionTopTip topAttentionTips,
      ViewChatLimitSendGift bottomChatLimit,
      CallBack callBack) {

    mNyxUser = nyxUser;
    mTopAttentionTips = topAttentionTips;
    mBottomChatLimit = bottomChatLimit;
    mCallBack = callBack;
    checkApi();
  }

  /**
   * Can be called again to re-query, using the user, views and callback from the last
   * viewChatCondition call.
   */
  public void checkApi() {

    ApiClient.getInstance().getChatLimit(String.valueOf(mNyxUser.account_id))
        .enqueue(new ApiCallback<BeanViewChatLimit>() {
          @Override public void onResponse(Call<BeanViewChatLimit> call,
              Response<BeanViewChatLimit> response) {
            super.onResponse(call, response);

            BeanViewChatLimit body = response.body();
            // A null body returns without a toast or tracking event.
            if (body == null) {
              return;
            }

            if (body.isSuccess()) {
              handChatCondition(body);
            } else if (body.isDangerUser()) {
              if (mCallBack != null) {
                mCallBack.dangerUser(body.getMsg());
              }
            } else {
              ToastUtil.show(body.getMsg());
              EventTracker.track("chatP_doorsill_getInfo_fail");
            }
          }

          @Override public void onFailure(Call<BeanViewChatLimit> call, Throwable t) {
            super.onFailure(call, t);
            EventTracker.track("chatP_doorsill_getInfo_fail");
          }
        });
  }

  private void handChatCondition(BeanViewChatLimit body) {
    BeanViewChatLimit.DataBean data = body.data;
    if (data.can_chat) {
      showInputLayout(data.vip_day_flag);
    } else {
      mBottomChatLimit.setPresent(data.present, mNyxUser, data.gag_flag,
          new ViewChatLimitSendGift.SendGiftCallBack() {
            @Override public void success() {
              // The VIP flag is read from the same response body that set up the panel.
              showInputLayout(body.data.vip_day_flag);
            }
          });
    }

    // System accounts never get the follow tip, whether chat is allowed or not.
    if (!AccountUtil.isSystemAccount(mNyxUser.account_id)) {
      mTopAttentionTips.setUserInfo(mNyxUser, data.follow_flag, data.can_chat);
    }
  }

  private void showInputLayout(boolean isVip) {
    if (mCallBack != null) {
      mCallBack.canChat(isVip);
    }
  }
}
