/*
 * Shows a dialog for sending a limited gift to one user in a private chat. The caller sets the
 * present and the recipient with setPresent and setUser before the view is created. The view shows
 * the gift image and its price, and the number picker keeps the total price up to date. Tapping
 * send calls sendLimitGift. On success the dialog switches to a success layout, sends the gift as
 * a chat message and closes itself after two seconds. On a no-money code the button shakes and
 * insufficientCoins is set, so the next tap opens recharge. A MillisHolder event posted on the
 * EventBus returns the button to its sending state.
 */
package com.l99.dialog_frag;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.api.javabean.BeanSendLimitGiftRespon;
import com.l99.api.javabean.BeanSingleChatLimit;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.text.CommonUtils;
import com.l99.im_mqtt.MqImUserStore;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.utils.JsonUtils;
import com.l99.msg.broadcast.StubBroadcast;
import com.l99.msg.time.MillisHolder;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.gift.url.GiftUrls;
import com.l99.utils.ResponseCode;
import com.l99.widget.NumberAdjustView;
import com.l99.widget.NumberChangeListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 私聊送礼物页面
 */
public class ChatLimitGiftSendDialogFragment extends CSBaseDialogFragment implements View.OnClickListener {
    private SimpleDraweeView imageView;
    private LayoutInflater inflater;
    /**
     * Recipient of the gift. Its account_id decides whether the request is sent at all, and it
     * also addresses the chat message.
     */
    private NYXUser user;
    /**
     * Gift being sent. The price text, the number listener and sendLimitMessage all read it, and
     * sendLimitMessage may fill in its content field.
     */
    BeanSingleChatLimit.PresentEntity present;
    private NumberAdjustView numberAdjust;
    TextView descView;
    TextView sendButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so onEventMainThread receives MillisHolder
        // events for as long as the fragment lives.
        EventBus.getDefault().register(this);
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.dialog_frag_chat_limit, container, true);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View rootView) {
        sendButton = (TextView) rootView.findViewById(R.id.btn_send_gift);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.image);
        descView = (TextView) rootView.findViewById(R.id.desc);
        numberAdjust = (NumberAdjustView) rootView.findViewById(R.id.num);
        numberAdjust.setListener(new NumberChangeListener() {
            @Override
            public void onNumberChanged(int value) {
                // Total is unit price times count. For example, price 10 and count 3 give "30床币".
                // This listener reads present without checking it, so present must be set before
                // the count can change.
                String content = (present.present_price * value) + "床币";
                descView.setText(content);
                // A changed count clears any insufficient-coins state, so the next tap sends again
                // instead of opening recharge.
                resetSendButton();
            }
        });
        numberAdjust.setFragmentManager(getFragmentManager());
        sendButton.setOnClickListener(this);
        rootView.findViewById(R.id.btn_close).setOnClickListener(this);
        // With no present, the image and price keep the layout defaults.
        if (present != null) {
            imageView.setImageURI(Uri.parse(GiftUrls.getBigGiftUrl(present.present_photoPath)));
            String content = present.present_price + "床币";
            descView.setText(content);
        }
    }

    /**
     * Delivered on the main thread by EventBus. Any MillisHolder posted on the bus clears the
     * insufficient-coins state.
     */
    public void onEventMainThread(MillisHolder millistHolder) {
        resetSendButton();
    }

    /**
     * Set after a no-money reply. While it is true, the send button opens recharge instead of
     * sending a request.
     */
    boolean insufficientCoins;

    /**
     * Returns the button label and state to normal. It is called when the count changes and when a
     * MillisHolder event arrives.
     */
    final void resetSendButton() {
        insufficientCoins = false;
        sendButton.setText("送礼");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                AppUtils.reportEvent("othersHomeP_gift_wait_click");
                this.dismiss();
                break;
            case R.id.btn_send_gift:
                AppUtils.reportEvent("othersHomeP_gift_send_click");
                // After a no-money reply, the next tap goes to recharge rather than retrying the
                // request.
                if (insufficientCoins) {
                    UrlRouter.openRecharge(mActivity);
                    break;
                }
                final long toAccountId = user.account_id;
                // When the recipient has no positive account id, the tap sends nothing and shows
                // nothing.
                if(toAccountId > 0) {
                    // Sends a fixed greeting text together with the count as read from the number
                    // picker.
                    NyxApiClient.getInstance().sendLimitGift(toAccountId, "偷偷看了你好久，忍不住打扰你", numberAdjust.getText()).enqueue(new ApiCallback<BeanSendLimitGiftRespon>() {
                        @Override
                        public void onResponse(Call<BeanSendLimitGiftRespon> call, Response<BeanSendLimitGiftRespon> response) {
                            super.onResponse(call, response);
                            BeanSendLimitGiftRespon body = response.body();
                            // The success layout is shown first, then
                            // the gift message goes out over chat.
                            if(body != null && body.getCode() == ResponseCode.NYX_CODE_SUCCESS) {
                                AppUtils.reportEvent("othersHomeP_gift_success");
                                showSendOkDialog();
                                sendLimitMessage();
                            } else if(body != null) {
                                switch (body.getCode()) {
                                    case ResponseCode.HAVE_NO_MONEY:
                                        AppUtils.reportEventWithParam("床币不足", "othersHomeP_gift_noMoney");
                                        // Shakes the button 10dp sideways and back. With 4 repeats
                                        // it runs 5 times at 200 ms each, about one second in
                                        // total, and only then changes the label to the recharge
                                        // prompt.
                                        ObjectAnimator oa = ObjectAnimator.ofFloat(sendButton, "translationX", 0, CommonUtils.dpToPx(10), 0);
                                        oa.setRepeatCount(4);
                                        oa.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                sendButton.setText("床币不足,去充值");
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {

                                            }
                                        });
                                        oa.setDuration(200).start();
                                        // This is set at once, before the shake ends, so a tap
                                        // during the animation already opens recharge.
                                        insufficientCoins = true;
                                        break;
                                    default:
                                        AppUtils.reportEvent("othersHomeP_gift_fail");
                                        // The server message is shown only when it is non-empty.
                                        // Otherwise this failure shows nothing beyond the report.
                                        if(!TextUtils.isEmpty(body.getMsg())) showTips(body.getMsg());
                                        break;
                                }
                            } else {
                                // A missing body is reported under the no-money event name with a
                                // different parameter, and a generic failure tip is shown.
                                AppUtils.reportEventWithParam("请求失败", "othersHomeP_gift_noMoney");
                                showTips("送礼失败");
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Falls back to the default greeting when the present has no content, then serialises the
     * present as the message body. The store calls are bracketed by whenStartToChat and
     * whenEndToChat. The recent-user entry is only written when the user has a name and a positive
     * account id. A StubBroadcast is posted last.
     */
    final void sendLimitMessage() {
        if(present != null) {
            if(TextUtils.isEmpty(present.content)) present.content = "偷偷看了你好久，忍不住打扰你";
            MqImUserStore.getInstance().whenStartToChat(user);
            String present_content = JsonUtils.toJson(present);
            String userInfo = MqImUserStore.getInstance().getUserInfo(user);
            if (!TextUtils.isEmpty(user.name) && user.account_id > 0) {
                MqImUserStore.getInstance().insertOrUpdateRecentUser(user.account_id, userInfo);
            }
            MqMsgSendHelper.sendChatLimitMsg(present_content, user.account_id);
            MqImUserStore.getInstance().whenEndToChat();
            EventBus.getDefault().post(new StubBroadcast());
        }
    }

    /**
     * Uses the inflater saved in onCreateView, so the view must already have been created. The
     * auto-dismiss is skipped if the fragment is hidden after 2000 ms.
     */
    final void showSendOkDialog() {
        Dialog dialog = getDialog();
        View content = inflater.inflate(R.layout.dialog_frag_limitgift_sendok, null);
        if (dialog != null) {
            dialog.setContentView(content);
        }
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isHidden()) {
                    dismiss();
                }
            }
        }, 2000);
    }

    public void setPresent(BeanSingleChatLimit.PresentEntity present) {
        this.present = present;
    }

    public void setUser(NYXUser user) {
        this.user = user;
    }
}
