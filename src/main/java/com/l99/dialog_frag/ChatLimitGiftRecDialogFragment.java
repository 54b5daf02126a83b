/*
 * Shows a dialog about a gift sent to open a private chat, and lets the user accept it, reject it,
 * resend it or ask to chat, depending on a GiftRequestState. setData, setState, setCurrentUser and
 * setListener must run before onCreateView. onCreateView then inflates the receive layout, binds
 * it, and lets applyStateView adjust it or swap in a separate "want to chat" layout. Button taps
 * call the accept or reject API through one callback factory: an accept success notifies the
 * OnAcceptListener and dismisses, while a reject success shows the refused state and finishes the
 * host activity. Cancelling the dialog also finishes the host activity.
 */
package com.l99.dialog_frag;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.api.javabean.BeanSendLimitGiftRespon;
import com.l99.api.javabean.BeanSingleChatLimit;
import com.l99.bed.R;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.text.NumberSpans;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.interfaces.ConfirmListener;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.gift.url.GiftUrls;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;

import retrofit2.Call;

public class ChatLimitGiftRecDialogFragment extends CSBaseDialogFragment implements View.OnClickListener {
    private SimpleDraweeView avatarView;
    private SimpleDraweeView giftImage;
    private TextView contentText;
    private TextView tipsText;
    private TextView confirmButton;
    private TextView cancelButton;
    private View divider;
    private BeanSingleChatLimit.PresentEntity present;
    BeanSingleChatLimit.UserEntity sender;
    private NYXUser currentUser;
    private GiftRequestState state;
    private ImageView statusImage;
    private boolean isSelf;

    private View pointLayout;
    private TextView pointNum;
    private TextView presentNum;

    private BeanSingleChatLimit.DataEntity chatLimitData;
    /**
     * Gift count from the data; applyStateView multiplies the per-gift points by it when it is
     * above zero.
     */
    private int giftNum;

    OnAcceptListener listener;
    /**
     * Starts empty; setMessage overwrites it only with non-empty content, and bindViews puts a
     * default text in place of an empty one.
     */
    private String message = "";

    public void setCurrentUser(NYXUser currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Finishes the host activity before dismissing, so every call ends the screen that hosts the
     * dialog as well.
     */
    private void closeDialog() {
        mActivity.finish();
        dismiss();
    }

    /**
     * The data must be non-null. Content, present and sender are split into fields here, and
     * setSender also works out isSelf.
     */
    public void setData(BeanSingleChatLimit.DataEntity data) {
        this.chatLimitData = data;
        this.giftNum = data.getNum();
        setMessage(data.getContent());
        setPresent(data.getPresent());
        setSender(data.getUser());
    }

    public void setState(GiftRequestState state) {
        this.state = state;
    }

    /**
     * For needSendGift and needAtten2Chat a different layout is returned and the bound receive
     * views stay off screen. With any other state, or a null one, the receive layout is adjusted
     * in place and returned.
     */
    private View applyStateView(View v) {
        View ret = null;
        if (this.state != null) {
            switch (this.state) {
                case needSendGift:
                case needAtten2Chat: {
                    ret = LayoutInflater.from(mActivity).inflate(R.layout.dialog_frag_limitgift_wanna2chat, null);
                    TextView wanna2chat = (TextView) ret.findViewById(R.id.wanna2chat);
                    wanna2chat.setOnClickListener(this);
                    break;
                }
                case waitRec:
                    tipsText.setText("等待对方接受 (礼物24小时无回应自动退回)");
                    hideCancelAndDivider();
                    hideConfirm();
                    break;
                case giftHasRejected:
                    showRefused(true);
                    break;
                case giftOverTime:
                    hideCancelAndDivider();
                    statusImage.setVisibility(View.VISIBLE);
                    statusImage.setImageResource(R.drawable.image_chatlimit_overtime);
                    tipsText.setVisibility(View.GONE);

                    if (isSelf) {
                        confirmButton.setText("再送");
                    } else {
                        confirmButton.setText("开启聊天");
                    }
                    break;
                case needAcceptGift:
                    //床点总数
                    if (present == null || present.points <= 0) break;
                    setPointLayoutVisibility(View.VISIBLE);
                    String message = "";
                    Spannable spannable;
                    // With points 10 and giftNum 3 the label is "x3" and the total is 30. With
                    // giftNum 0 the label is empty and the total is 10.
                    if (giftNum > 0) {
                        message = "x" + giftNum;
                        spannable = NumberSpans.buildNumberSpannable(present.points*giftNum, true);
                    } else {
                        message = "";
                        spannable = NumberSpans.buildNumberSpannable(present.points, true);
                    }
                    presentNum.setText(message);
                    pointNum.setText(spannable, TextView.BufferType.SPANNABLE);
                    break;
            }
        }
        if (ret == null) ret = v;
        return ret;
    }

    /**
     * needResend false is the path after a reject succeeds: points and confirm are hidden and
     * closeDialog finishes the host activity. With true, confirm becomes a resend button.
     */
    private void showRefused(boolean needResend) {
        statusImage.setVisibility(View.VISIBLE);
        statusImage.setImageResource(R.drawable.image_chatlimit_refuse);
        tipsText.setVisibility(View.GONE);
        if (!needResend) {
            setPointLayoutVisibility(View.GONE);
            hideConfirm();
            closeDialog();
        } else {
            confirmButton.setText("再送");
        }
        hideCancelAndDivider();
    }

    private void setPointLayoutVisibility(int visibility) {
        pointLayout.setVisibility(visibility);
    }

    private void hideConfirm() {
        confirmButton.setVisibility(View.GONE);
    }

    private void hideCancelAndDivider() {
        cancelButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The receive layout is always bound first, even when applyStateView then swaps in another
        // view.
        View view = inflater.inflate(R.layout.dialog_frag_limitgift_receive, container, true);
        bindViews(view);
        return applyStateView(view);
    }

    private void bindViews(View view) {
        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar);
        giftImage = (SimpleDraweeView) view.findViewById(R.id.image);
        contentText = (TextView) view.findViewById(R.id.content);
        tipsText = (TextView) view.findViewById(R.id.tips);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        divider = view.findViewById(R.id.divider);
        statusImage = (ImageView) view.findViewById(R.id.image_gift_status);

        pointLayout = view.findViewById(R.id.point_layout);
        pointNum = (TextView) pointLayout.findViewById(R.id.point_num);
        presentNum = (TextView) pointLayout.findViewById(R.id.present_num);

        // Images, text and the two button listeners are set only when both present and sender
        // exist. Without them, confirm and cancel do nothing when tapped.
        if (present != null && sender != null) {
            avatarView.setImageURI(Uri.parse(AvatarUrls.avatar90Url(sender.photo_path)));
            giftImage.setImageURI(Uri.parse(GiftUrls.getBigGiftUrl(present.present_photoPath)));
            if (TextUtils.isEmpty(message)) {
                message = "偷偷看了你好久，忍不住打扰你";
            } else {
                // Line breaks and tabs become spaces after trimming, e.g. " hi\nthere " becomes
                // "hi there".
                message = message.trim();
                message = message.replaceAll("[\\t\\n\\r]", " ");
            }
            contentText.setText(message);

            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
    }

    private void setPresent(BeanSingleChatLimit.PresentEntity present) {
        this.present = present;
    }

    private void setSender(BeanSingleChatLimit.UserEntity sender) {
        this.sender = sender;
        if (this.sender != null) {
            // isSelf is true when the gift's sender is the account currently logged in; it picks
            // the resend label and is passed to the listener.
            isSelf = this.sender.account_id == DoveboxApp.getInstance().getCurrentUser().account_id;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                showRejectConfirm();
                break;
            case R.id.confirm:
                // Over-time and rejected states turn confirm into a resend, which opens a user
                // space. Every other state, or a null one, accepts the gift.
                if (state != null) {
                    if (state == GiftRequestState.giftOverTime || state == GiftRequestState.giftHasRejected) {
                        //重发。。。
                        mobclick("chatP_mygift_regive_click");
                        requestChat();
                    } else {
                        acceptGift();
                    }
                } else {
                    acceptGift();
                }
                break;
            // This id exists only in the want-to-chat layout, which is inflated for needSendGift
            // and needAtten2Chat.
            case R.id.wanna2chat:
                if (state != null) {
                    switch (state) {
                        case needSendGift:
                            mobclick("chatP_requestChat_click");
                            requestChat();
                            break;
                        case needAtten2Chat:
                            mobclick("chatP_chat_click");
                            // notifyAccept calls listener with no null check, so this path needs
                            // setListener to have run.
                            notifyAccept();
                            dismiss();
                            break;
                        case giftHasRejected:
                            mobclick("chatP_mygift_regive_click");
                            requestChat();
                            break;
                    }
                }
                break;
        }
    }


    /**
     * Uses currentUser, so setCurrentUser must run before any resend or chat request.
     */
    private void requestChat() {
        UrlRouter.openUserSpace(mActivity, currentUser.account_id, false, true);
    }

    private void showRejectConfirm() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mobclick("chatP_gift_reject_click");
        // The reject request is sent only after the user confirms this second dialog, and it names
        // the sender's account.
        DialogUtil.createTwoButtonDialog(mActivity, "确定拒绝吗?", "拒绝", "取消", new ConfirmListener() {
            @Override
            public void confirmListener() {
                NyxApiClient.getInstance().rejectGiftRequest(sender.account_id).enqueue(createGiftCallback(false));
            }
        }).show();
    }

    private void acceptGift() {
        mobclick("chatP_gift_accept_click");
        NyxApiClient.getInstance().acceptGiftRequest(sender.account_id).enqueue(createGiftCallback(true));
    }

    @NonNull
    private ApiCallback<BeanSendLimitGiftRespon> createGiftCallback(final boolean accept) {
        return new ApiCallback<BeanSendLimitGiftRespon>() {
            @Override
            public void onResponse(Call<BeanSendLimitGiftRespon> call, retrofit2.Response<BeanSendLimitGiftRespon> response) {
                super.onResponse(call, response);
                BeanSendLimitGiftRespon respon = response.body();
                // Nothing happens on success while listener is null. A failure code shows the
                // server message, or a fallback text when it is empty, and a null body shows
                // nothing.
                if (respon != null && respon.getCode() == ResponseCode.NYX_CODE_SUCCESS) {
                    if (listener != null) {
                        if (accept) {
                            notifyAccept();
                            dismiss();
                        } else {
                            mobclick("chatP_gift_reject_confirm_click");
                            showRefused(false);
                        }
                    }
                } else if (respon != null) {
                    CustomToast.showMessage(TextUtils.isEmpty(respon.getMsg()) ? "操作失败" : respon.getMsg());
                }
            }
        };
    }

    final void notifyAccept() {
        // Passes isSelf so the listener can tell whether the current account sent the gift.
        listener.onAccept(isSelf);
    }

    public void setListener(OnAcceptListener l) {
        listener = l;
    }

    private void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Dismissing by back or outside touch also finishes the host activity, through
        // closeDialog.
        closeDialog();
    }
}
