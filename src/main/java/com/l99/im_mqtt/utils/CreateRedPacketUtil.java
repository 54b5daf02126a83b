/*
 * Builds and runs the full-screen dialog shown when a red-packet chat message is tapped.
 * createRedPacketOpenDialog fills the dialog from the message's sender and body. Tapping the open
 * button plays a squeeze animation, then a spinner, then openRedPacket sends the open request with
 * the calling activity's anonymity flag. When the response arrives, the closed image flips, and
 * TurnToImageView acts on the result code once the flip ends. The string constants are the Bundle
 * keys that this class and the detail screen share.
 */
package com.l99.im_mqtt.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.bean.RedPacketRespone;
import com.l99.im_mqtt.body.RedPacketMessageBody;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.ui.CSRedPacketBedDetailAct;
import com.l99.im_mqtt.ui.MqGroupChatActivity;
import com.l99.im_mqtt.ui.MqTeamActivity;
import com.l99.msg.time.DurationHolder;
import com.l99.msg.time.MillisHolder;
import com.l99.nav.Navigator;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Response;

public class CreateRedPacketUtil {

    /**
     * Bundle key for an int telling the detail screen how it was reached; this class passes
     * FROMTYPE_OPEN after a successful open and FROMTYPE_DETAIL from the watch link.
     */
    public static final String FROMTYPE = "redpacketfromtype";

    public static final int FROMTYPE_CHAT = 0;

    public static final int FROMTYPE_OPEN = 1;

    public static final int FROMTYPE_DETAIL = 2;


    public static final int FROMTYPE_SEND = 3;

    /**
     * Bundle keys for the detail screen. The open path sends MONEY, MONEYTYPE and DESC plus a
     * "response" item; the watch path sends ID instead.
     */
    public static final String MONEY = "redpacketmoney";

    public static final String NAME = "redpacketname";

    public static final String TEXT = "redpackettext";

    public static final String MONEYTYPE = "redpacketmoneytype";

    public static final String DESC = "redpacketdesc";

    public static final String ID = "redpacketid";

    public static final String PATH = "redpacketpath";


    /**
     * 生成红包打开dialog
     */
    public static Dialog createRedPacketOpenDialog(Activity activity, final ChatMsgExt message, int code) {
        // The caller gets the dialog unshown, with all listeners wired, and decides when to show
        // it.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.view_dialog_with_redpacket, null, false);
        dialog.setContentView(v);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The window is sized to the whole screen using the app's stored screen size.
        attributes.width = DoveboxApp.screenWidth;
        attributes.height = DoveboxApp.screenHeight;
        dialog.getWindow().setAttributes(attributes);
        final ImageView openViewClose = (ImageView) v.findViewById(R.id.redpacket_open);
        final ImageView openViewOpen = (ImageView) v.findViewById(R.id.redpacket_open_03);
        final SimpleDraweeView iv = (SimpleDraweeView) v.findViewById(R.id.iamgeview);
        final TextView nameTv = (TextView) v.findViewById(R.id.name);
        final TextView textTv = (TextView) v.findViewById(R.id.text);
        final ImageView openBn = (ImageView) v.findViewById(R.id.button);
        final View openBnTxt = v.findViewById(R.id.button_txt);
        final View openBnRound = v.findViewById(R.id.button_round);
        TextView watchTv = (TextView) v.findViewById(R.id.watch);
        final String photopath = message.senderInfo.getPhotopath();
        // A path already starting with "http" is used as is; any other path is turned into a URL
        // by AvatarUrls.avatar200Url.
        if (photopath.startsWith("http")) {
            iv.setImageURI(Uri.parse(photopath));
        } else {
            iv.setImageURI(Uri.parse(AvatarUrls.avatar200Url(photopath)));
        }
        final String name = message.senderInfo.getName();
        nameTv.setText(name);
        final long uid = message.senderInfo.getUid();
        final RedPacketMessageBody bodyInstance = (RedPacketMessageBody) message.getBodyInstance();
        final String text = bodyInstance.getText();
        textTv.setText(text);
        //如果为红包来晚了状态
        if (code == 44003) {
            openViewClose.setVisibility(View.GONE);
            openViewOpen.setVisibility(View.VISIBLE);
            openBn.setVisibility(View.GONE);
            openBnTxt.setVisibility(View.GONE);
            textTv.setText("手慢了，红包派发完了");
        }
        final long red_packet_id = bodyInstance.getRed_packet_id();
        // Squeezes the button horizontally to 40% of its width around its own centre, keeping the
        // height, over 400 ms; the request is only sent when this ends.
        final ScaleAnimation animation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            @TargetApi(11)
            public void onAnimationEnd(Animation animation) {
                openBn.setVisibility(View.GONE);
                openBnTxt.setVisibility(View.GONE);
                openBnRound.setVisibility(View.VISIBLE);
                // The spinner replaces the squeezed button. It repeats 20 times, reversing
                // direction each time, at 1 s per pass, and keeps running while the request is in
                // flight.
                Rotate3dYAnimation rotateAnim = new Rotate3dYAnimation(0, 360, openBnRound.getWidth() / 2.0f, 0, 0, true);
                rotateAnim.setRepeatCount(20);
                rotateAnim.setDuration(1000);
                rotateAnim.setRepeatMode(Animation.REVERSE);
                rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                openBnRound.startAnimation(rotateAnim);
                // The anonymity flag is read from a static field of whichever chat activity hosts
                // the dialog. For any other activity no request is made and only the spinner runs.
                if (activity instanceof MqGroupChatActivity) {
                    boolean isAnonymous = MqGroupChatActivity.isAnonymous;
                    openRedPacket(isAnonymous, bodyInstance, uid, dialog, openViewOpen, photopath, name, text, openBnRound, textTv, message, activity, openViewClose);
                } else if (activity instanceof MqTeamActivity) {
                    boolean isAnonymous = MqTeamActivity.isAnonymous;
                    openRedPacket(isAnonymous, bodyInstance, uid, dialog, openViewOpen, photopath, name, text, openBnRound, textTv, message, activity, openViewClose);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        openBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.reportEvent("redbag_open");
                // Disabling the button before animating means a second tap cannot restart the
                // animation or send a second open request.
                openBn.setEnabled(false);
                openBn.startAnimation(animation);
            }
        });

        // Opens the detail screen in detail mode with the sender's avatar, name, text and packet
        // id; this needs no network call from here.
        watchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.reportEvent("redbag_seeall");
                Bundle bundle = new Bundle();
                bundle.putInt(FROMTYPE, FROMTYPE_DETAIL);
                bundle.putString(PATH, photopath);
                bundle.putString(NAME, name);
                bundle.putString(TEXT, text);
                bundle.putLong(ID, red_packet_id);
                Navigator.startActivity(activity, CSRedPacketBedDetailAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        });
        return dialog;
    }


    /**
     * 打开红包
     */
    static void openRedPacket(boolean isAnonymous, RedPacketMessageBody redPacketMessageBody, final long masterId, final Dialog dialog, final ImageView openViewOpen,
                              final String photopath, final String nameString, final String textString, final View openBnRound, final TextView textTv, final ChatMsgExt message, final Activity activity,
                              final ImageView openViewClose) {

        // The request is asynchronous. A null body stops here: no flip starts, the spinner is
        // stopped and the dialog is closed so the packet can be tapped again.
        NyxApiClient.getInstance().openRedPacket(redPacketMessageBody.getRed_packet_id(), isAnonymous).enqueue(new ApiCallback<RedPacketRespone>() {

            @Override
            public void onResponse(Call<RedPacketRespone> call, Response<RedPacketRespone> response) {
                if (response.body() == null) {
                    openBnRound.clearAnimation();
                    dialog.dismiss();
                    return;
                }
                // The response is held until this 500 ms flip of the closed image ends;
                // setFillAfter keeps the image in its flipped state, and the listener then acts on
                // the result.
                Rotate3dXAnimation rotateAnim = new Rotate3dXAnimation(0, 180, 0, 0, 0, true);
                rotateAnim.setDuration(500);
                rotateAnim.setFillAfter(true);
                rotateAnim.setInterpolator(new AccelerateInterpolator());
                rotateAnim.setAnimationListener(new TurnToImageView(masterId, dialog, openViewOpen, photopath, nameString, textString, openBnRound, textTv, message, activity, response.body()));
                openViewClose.startAnimation(rotateAnim);
            }
        });
    }


    /**
     * Animation listener that carries everything needed to show the open result once the flip
     * finishes. Its fields are copied from the constructor and then only read.
     */
    static class TurnToImageView implements Animation.AnimationListener {
        long masterId;
        Dialog dialog;
        View openViewOpen;
        String photopath;
        String nameString;
        String textString;
        /**
         * This holds the spinner view passed in by openRedPacket, not the original open button.
         */
        View openBn;
        TextView textTv;
        RedPacketRespone response;
        Context context;
        public TurnToImageView(long masterId, Dialog dialog, ImageView openViewOpen, String photopath, String nameString, String textString, View openBn, TextView textTv, ChatMsgExt message, Context context, RedPacketRespone response) {
            this.masterId = masterId;
            this.dialog = dialog;
            this.openViewOpen = openViewOpen;
            this.photopath = photopath;
            this.nameString = nameString;
            this.textString = textString;
            this.openBn = openBn;
            this.textTv = textTv;
            this.response = response;
            this.context = context;
        }


        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // On success with data, the open is announced over MQ with the sender's uid and name,
            // the current user's account id and open_flag. The detail screen is then started with
            // the amount, type, description and item, and the session time is adjusted before the
            // dialog closes.
            if (response.code == ResponseCode.NYX_CODE_SUCCESS) {
                if (response.data != null) {
                    MqMsgSendHelper.sendGroupOpenRedPacketMqMsg(masterId,nameString,DoveboxApp.getSessionManager().getCurrentUser().account_id,response.data.open_flag);
                    //启动查看页面
                    Bundle bundle = new Bundle();
                    bundle.putInt(CreateRedPacketUtil.FROMTYPE, CreateRedPacketUtil.FROMTYPE_OPEN);
                    bundle.putString(CreateRedPacketUtil.PATH, photopath);
                    bundle.putString(CreateRedPacketUtil.NAME, nameString);
                    bundle.putString(CreateRedPacketUtil.TEXT, textString);
                    bundle.putLong(CreateRedPacketUtil.MONEY, response.data.money);
                    bundle.putInt(CreateRedPacketUtil.MONEYTYPE, response.data.money_type);
                    bundle.putString(CreateRedPacketUtil.DESC, response.data.desc);
                    bundle.putSerializable("response", (Serializable) response.data.item);
                    Navigator.startActivity((Activity) context, CSRedPacketBedDetailAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    // 打开成功
                    if (response.data.money_type == 1) {
                        long startTime = AppSession.getInstance().getStartTime() + response.data.money;
                        AppSession.getInstance().setStartTime(startTime);
                        EventBus.getDefault().post(new MillisHolder(startTime));
                    } else if (response.data.money_type == 2) {
                        long endTime = AppSession.getInstance().getEndTime() + response.data.money;
                        AppSession.getInstance().setEndTime(endTime);
                        EventBus.getDefault().post(new DurationHolder(endTime));
                    }
                    dialog.dismiss();
                }
            } else if (response.code == 44003) {
                //来晚了，红包派送完了
                openViewOpen.setVisibility(View.VISIBLE);
                openBn.setVisibility(View.GONE);
                textTv.setText("手慢了，红包派发完了");
            } else if (response.code == 44002) {
                // This code closes the dialog and shows the server's own message. Codes other than
                // success, 44003 and 44002 leave the dialog as it is.
                dialog.dismiss();
                CustomToast.showMessage(response.msg);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
