/*
 * Sends chat messages over MQTT for private chats, group chats and teams, and stores or marks the
 * matching local rows. Text-like messages go straight to MQTTAgent.publish. Image, voice and video
 * messages first save a pending row whose id is reused later, then pass the local file through
 * MediaModerator; only the success callback publishes the body with the returned path, while a
 * denial marks the row failed and, for dirty content, rewrites it as a warning. Private sends read
 * both parties from MqImUserStore, with -1 meaning missing; group and team sends read the room,
 * sender and chat type from static fields of MqGroupChatActivity or MqTeamActivity, chosen by the
 * agent's current chat mode. List refreshes are posted to EventBus after a delay on the main
 * handler, and the file also pulls history pages and removes an old local database.
 */
package com.l99.im_mqtt;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.moderation.MediaModerator;
import com.l99.bedutils.moderation.ModerationCallback;
import com.l99.im_mqtt.audio.VoicePlayClickListener02;
import com.l99.im_mqtt.bean.ResponseFingerResult;
import com.l99.im_mqtt.body.AdPrepareMessageBody;
import com.l99.im_mqtt.body.AdQuestionMessageBody;
import com.l99.im_mqtt.body.AdResultMessageBody;
import com.l99.im_mqtt.body.CardMessageBody;
import com.l99.im_mqtt.body.FinderEnd;
import com.l99.im_mqtt.body.FingerStart;
import com.l99.im_mqtt.body.GiftBroadcastMessageBody;
import com.l99.im_mqtt.body.GiftMessageBody;
import com.l99.im_mqtt.body.ImageMessageBody;
import com.l99.im_mqtt.body.MoraMessageBody;
import com.l99.im_mqtt.body.MoraResultMessageBody;
import com.l99.im_mqtt.body.RedPacketMessageBody;
import com.l99.im_mqtt.body.RedPacketOpenMessageBody;
import com.l99.im_mqtt.body.ResponseFingerStart;
import com.l99.im_mqtt.body.VedioMessageBody;
import com.l99.im_mqtt.body.VoiceMessageBody;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.event.MqGroupMsgListRefreshEvent;
import com.l99.im_mqtt.event.MqPrivateRefreshEvent;
import com.l99.im_mqtt.ui.MqGroupChatActivity;
import com.l99.im_mqtt.ui.MqTeamActivity;
import com.l99.msg.broadcast.StubBroadcast;
import com.l99.nyx.data.dto.Present;
import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTChatType;
import com.calmeto.mqttsdk.dao.ChatMsg;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.utils.LogUtil;
import com.calmeto.mqttsdk.utils.MQTTPacketUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Date;

/**
 * All members are static. Apart from the directory path, the class keeps nothing itself and reads
 * the current chat parties from MqImUserStore, the chat activities' static fields and MQTTAgent
 * each time a method runs.
 */
public class MqMsgSendHelper {

    /**
     * Directory of the app's database files, built from the files directory by swapping "files"
     * for "databases" and adding a separator, e.g. ".../files" becomes ".../databases/". It is
     * computed once when the class loads, so DoveboxApp.sContext must already be set by then. Only
     * checkHaveXmppDb reads it.
     */
    private static String mDirPath = DoveboxApp.sContext.getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator;


    /**
     * mqtt消息发送
     *
     * @param txtMsg
     * @param closeMsgType
     * @param toUin
     */
    private static void sendMqMsg(String txtMsg, ChatMsgExt.Type closeMsgType, long toUin) {
        // No message goes out unless a private chat partner is set. The recipient itself is the
        // toUin argument, so the stored partner is only checked for presence here.
        if (MqImUserStore.getInstance().getToChatUser() != null) {
            long fromUin = getSenderId();
            // -1 is what getSenderId returns when no self user is stored; a caller passing -1 as
            // toUin is treated the same way, and the send is dropped without any failure being
            // recorded.
            if (fromUin == -1 || toUin == -1) return;
            String senderUserInfo = getSenderUserInfo();
            // 30 is the packet type passed by every publish in this class; msgId 0 means no
            // previously saved row is referenced, unlike the file sends, which pass the saved
            // row's id.
            ChatMsg chatMsg = userMqttAgentSendMsg(
                    30,
                    MQTTChatType.PrivateMsg,
                    closeMsgType.ordinal(),
                    fromUin,
                    toUin,
                    senderUserInfo,
                    txtMsg,
                    0);
            // The returned ChatMsg goes to the delayed refresh so the chat screen and the list can
            // show it.
            privateAndListMsgFragRefresh(chatMsg);
        }
    }


    /**
     * mqtt 发送消息
     *
     * @param packType
     * @param chatType
     * @param intTypeOfMsg
     * @param fromUin
     * @param toUin
     * @param toName
     * @param msgContent
     * @param msgId
     * @return
     */
    private static ChatMsg userMqttAgentSendMsg(int packType, MQTTChatType chatType,
                                                int intTypeOfMsg,
                                                long fromUin,
                                                long toUin,
                                                String toName,
                                                String msgContent,
                                                long msgId) {
        ChatMsg chatMsg4SingleChat;
        // The send is a direct call to MQTTAgent.publish; the ChatMsg it returns is what callers
        // pass on to the refresh events.
        chatMsg4SingleChat = MQTTAgent.getInstance().publish(packType, chatType, intTypeOfMsg, fromUin, toUin, toName, msgContent, msgId);
        return chatMsg4SingleChat;
    }


    /**
     * mqtt 发送文件消息 带上 msg id
     *
     * @param txtMsg
     * @param closeMsgType
     * @param id
     * @param senderId
     * @param receiverId
     * @param senderUserInfo
     */
    static void sendMqFileMsg(String txtMsg, ChatMsgExt.Type closeMsgType, long id, long senderId, long receiverId, String senderUserInfo) {
        // Passes the id of the row saved before moderation rather than 0, tying this publish to
        // that pending row. No refresh is posted here, because the callers posted one when the row
        // was saved.
        userMqttAgentSendMsg(
                30,
                MQTTChatType.PrivateMsg,
                closeMsgType.ordinal(),
                senderId,
                receiverId,
                senderUserInfo,
                txtMsg,
                id);
    }

    /**
     * mqtt 消息重发
     *
     * @param messageText
     */
    public static void resendMqMsg(ChatMsgExt messageText) {

        // Both parties come from MqImUserStore, not from the message being resent, so a resend
        // goes to whichever partner is current.
        long fromUin = getSenderId();
        long toUin = getReceiveId();
        if (fromUin == -1 || toUin == -1) return;
        String senderUserInfo = getSenderUserInfo();

        ChatMsgExt.Type type = messageText.getType();
        // A resent message already has a stored id. Passing it on as a positive value makes the
        // file senders below skip saving a second row. A non-numeric id makes Long.parseLong throw
        // NumberFormatException.
        long id = Long.parseLong(messageText.getMsgId());
        // 根据消息的不同类型选择不同的消息发送
        switch (type) {

            // Images, voice and video are rerouted to their own senders so the local file is
            // moderated again before the body is published.
            case img: {
                ImageMessageBody imageMessageBody = (ImageMessageBody) messageText.getBodyInstance();
                String localUrl = imageMessageBody.getLocal_Url();
                sendImgMqMsg(localUrl, id);
                return;
            }
            case audio: {
                VoiceMessageBody voiceMessageBody = (VoiceMessageBody) messageText.getBodyInstance();
                String localUrl = voiceMessageBody.getLocal_Url();
                sendAudioMqMsg(localUrl, voiceMessageBody.duration, id);
                return;
            }
            case video: {
                VedioMessageBody vedioMessageBody = (VedioMessageBody) messageText.getBodyInstance();
                sendVedioMqMsg(vedioMessageBody.getUrl_local(), vedioMessageBody.getThumb_local(), vedioMessageBody.getLength(), id);
                return;
            }
            // Any other type, such as text or a card, falls through and is republished from its
            // stored body with no further processing.
            default:
                break;
        }
        // 发消息
        ChatMsg chatMsg4SingleChat = userMqttAgentSendMsg(30,
                MQTTChatType.PrivateMsg,
                messageText.sonType,
                fromUin,
                toUin,
                senderUserInfo,
                messageText.getBody(),
                Long.parseLong(messageText.getMsgId()));

        privateAndListMsgFragRefresh(chatMsg4SingleChat);
    }

    /**
     * 发送文本消息
     *
     * @param txt
     * @param toUin
     */
    public static void sendTxtMqMsg(String txt, long toUin) {
        sendMqMsg(txt, ChatMsgExt.Type.txt, toUin);
    }

    /**
     * 发送限聊消息
     *
     * @param txt
     * @param toUin
     */
    public static void sendChatLimitMsg(String txt, long toUin) {
        sendMqMsg(txt, ChatMsgExt.Type.chatlimit, toUin);
    }

    /**
     * Runs on the main handler after 1000 ms and posts both a private refresh event carrying
     * chatMsg and a StubBroadcast. chatMsg can be null, for example when a file message is resent
     * and no new row is saved; it is still wrapped and posted.
     */
    private static void privateAndListMsgFragRefresh(final ChatMsg chatMsg) {
        // 刷新列表
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MqPrivateRefreshEvent((chatMsg)));
                EventBus.getDefault().post(new StubBroadcast());
            }
        }, 1000);
    }


    /**
     * 文件統一發送消息
     *
     * @param localUrl
     * @param msg_id
     */
    public static void sendImgMqMsg(String localUrl, long msg_id) {
        // One Gson instance serializes the body twice: for the pending row now, and for the
        // published message in the callback.
        final Gson gson = new Gson();
        final ImageMessageBody imageMessageBody = new ImageMessageBody();

        long senderId = getSenderId();
        long receiverId = getReceiveId();

        // Without both parties nothing is saved or sent, and no failure is recorded.
        if (senderId == -1 || receiverId == -1) return;
        String senderUserInfo = getSenderUserInfo();

        imageMessageBody.setLocal_Url(localUrl);
        ChatMsg chatMsg = null;
        // A first send (msg_id <= 0) saves a pending row whose body holds only the local path,
        // then adopts that row's id; a resend keeps its id. E.g. msg_id 0 with a new row 57 gives
        // 57, while msg_id 42 skips saving and stays 42. If saving returns null, the id stays 0
        // and updateMsgFail later ignores it.
        if (msg_id <= 0) {
            String bodyJson = gson.toJson(imageMessageBody);
            chatMsg = saveAsChatMsg(bodyJson, ChatMsgExt.Type.img);
            if (chatMsg != null) {
                msg_id = chatMsg.getMsgId();
            }
        }
        privateAndListMsgFragRefresh(chatMsg);
        final long id = msg_id;
        // The local image is moderated before anything is published. The callback can arrive
        // later, and it uses the final copies of the id and the parties captured here.
        MediaModerator.getInstance().checkImage(imageMessageBody.getLocal_Url(), new ModerationCallback() {
            @Override
            public void success(String result_path) {
                // The result path replaces the local one and the local path is cleared, so the
                // published body carries only the moderated path.
                imageMessageBody.setUrl(result_path);
                imageMessageBody.setLocal_Url("");
                sendMqFileMsg(gson.toJson(imageMessageBody), ChatMsgExt.Type.img, id, senderId, receiverId, senderUserInfo);
            }

            @Override
            public void deny(boolean isDirty) {
                // A denial flagged dirty first rewrites the row as a warning; in either case the
                // row is then marked failed.
                showDirtyStatus(isDirty, id);
                updateMsgFail(id);
            }
        });
    }

    /**
     * 需要单独处理非过滤型文件消息
     *
     * @param localUrl
     * @param duration
     * @param id
     */
    public static void sendAudioMqMsg(String localUrl, int duration, long id) {
        // Same flow as the image send, except that the body also carries the duration and a denial
        // only marks the row failed, with no dirty-content warning.
        final VoiceMessageBody bodyObjet = new VoiceMessageBody();
        bodyObjet.setLocal_Url(localUrl);
        bodyObjet.setLength(duration);

        final Gson gson = new Gson();
        long senderId = getSenderId();
        long receiverId = getReceiveId();

        if (senderId == -1 || receiverId == -1) return;
        ChatMsg chatMsg = null;
        String senderUserInfo = getSenderUserInfo();

        if (id <= 0) {
            chatMsg = saveAsChatMsg(gson.toJson(bodyObjet), ChatMsgExt.Type.audio);
            if (chatMsg != null) {
                id = chatMsg.getMsgId();
            }
        }
        privateAndListMsgFragRefresh(chatMsg);
        final long msg_id2 = id;

        MediaModerator.getInstance().checkAudio(bodyObjet.getLocal_Url(), new ModerationCallback() {
            @Override
            public void success(String result_path) {
                bodyObjet.setUrl(result_path);
                bodyObjet.setLocal_Url("");
                sendMqFileMsg(gson.toJson(bodyObjet), ChatMsgExt.Type.audio, msg_id2, senderId, receiverId, senderUserInfo);
            }

            @Override
            public void deny(boolean isDirty) {
                // Audio denials skip showDirtyStatus, so the row's body is left unchanged.
                updateMsgFail(msg_id2);
            }
        });
    }

    /**
     * Unlike the image and audio sends, there is no party check up front. saveAsChatMsg returns
     * null when a party is missing, and the parties for publishing are read only once the video
     * passes moderation.
     */
    public static void sendVedioMqMsg(String url_local, String thumb_local, int duration, long id) {
        final Gson gson = new Gson();
        final VedioMessageBody bodyObjet = new VedioMessageBody();
        bodyObjet.setUrl_local(url_local);
        bodyObjet.setLength(duration);
        bodyObjet.setThumb_local(thumb_local);

        ChatMsg chatMsg = null;

        // The pending row's body holds the local video path, the local thumbnail path and the
        // length.
        if (id <= 0) {
            chatMsg = saveAsChatMsg(gson.toJson(bodyObjet), ChatMsgExt.Type.video);
        }

        privateAndListMsgFragRefresh(chatMsg);
        // The id is the new row's id on a first send, otherwise the given id. E.g. id 0 with saved
        // row 88 gives 88, id 42 gives 42, and id 0 with no saved row gives 0.
        uploadImVedioThumb(bodyObjet, (chatMsg != null && id <= 0) ? chatMsg.getMsgId() : id);
    }

    /**
     * The thumbnail is moderated first; the video is checked only after the thumbnail succeeds, so
     * a denied thumbnail stops the send before the video is touched.
     */
    private static void uploadImVedioThumb(final VedioMessageBody bodyObjet, final long id) {
        MediaModerator.getInstance().checkImage(bodyObjet.getThumb_local(), new ModerationCallback() {
            @Override
            public void success(String result_path) {
                // The thumbnail's result path is stored on the shared body object, which is
                // serialized later with both the thumbnail and video paths.
                bodyObjet.setThumb(result_path);
                bodyObjet.setThumb_local("");
                uploadImVedio(bodyObjet, bodyObjet.getUrl_local(), id);
            }

            @Override
            public void deny(boolean isDirty) {
                showDirtyStatus(isDirty, id);
                updateMsgFail(id);
            }
        });
    }

    /**
     * On success the body, now holding both the thumbnail and video result paths, is published
     * under the saved id. Both kinds of denial go through the same dirty warning and failed
     * marking.
     */
    static void uploadImVedio(final VedioMessageBody bodyObjet, String localUrl, final long id) {
        MediaModerator.getInstance().checkVideo(localUrl, new ModerationCallback() {
            @Override
            public void success(String result_path) {
                bodyObjet.setUrl(result_path);
                bodyObjet.setUrl_local("");
                Gson gson = new Gson();
                // The parties are read when the callback runs, so they reflect the chat partner at
                // that moment. If either is missing, nothing is published and the row is left as
                // it is.
                long senderId = getSenderId();
                long receiverId = getReceiveId();

                if (senderId == -1 || receiverId == -1) return;
                String senderUserInfo = getSenderUserInfo();
                sendMqFileMsg(gson.toJson(bodyObjet), ChatMsgExt.Type.video, id, senderId, receiverId, senderUserInfo);
            }

            @Override
            public void deny(boolean isDirty) {
                showDirtyStatus(isDirty, id);
                updateMsgFail(id);
            }
        });
    }

    /**
     * Ids of zero or below belong to messages that were never saved, and they are ignored. The id
     * passes through a string into Integer.valueOf, so it must fit in an int; a larger value makes
     * valueOf throw NumberFormatException.
     */
    static void updateMsgFail(long idNoti) {
        if (idNoti > 0) {
            int idNot = Integer.valueOf("" + idNoti);
            MQTTDbOperation.getInstance().updateSendingMsgFail(idNot);
        }
    }


    /**
     * 消息入库/入库的消息为未发送的消息。这里单独处理文件型的消息
     *
     * @param bodyObjet
     * @param clsType
     */
    private static ChatMsg saveAsChatMsg(String bodyObjet, ChatMsgExt.Type clsType) {
        ChatMsg chatmsg = null;

        long senderId = getSenderId();
        long receiverId = getReceiveId();

        // A null return, which callers read as "no row saved", happens when either party is
        // missing.
        if (senderId == -1 || receiverId == -1) return chatmsg;
        String senderUserInfo = getSenderUserInfo();

        // The packet is built with msg id 0 and stored as a pending row. The ChatMsg returned by
        // saveChatMsg supplies the id that the later publish reuses.
        MessageProto$MessageInfoMsg pbSingleMsgMessge = MQTTPacketUtil.buildPublisMsg(
                DoveboxApp.getInstance(),
                MQTTChatType.PrivateMsg,
                clsType.ordinal(),
                senderId,
                receiverId,
                senderUserInfo,
                bodyObjet,
                0
        );
        chatmsg = MQTTDbOperation.getInstance().saveChatMsg(pbSingleMsgMessge);
        return chatmsg;
    }

    /**
     * The sender info sent with each private message is the userInfo field of the stored self
     * user.
     */
    static String getSenderUserInfo() {
        MqImUserStore.User senderInfo = MqImUserStore.getInstance().getSelfUser();
        String senderUserInfo = senderInfo.userInfo;
        return senderUserInfo;
    }

    /**
     * Returns the current private chat partner's userName as its id, or -1 when no partner is set.
     */
    static long getReceiveId() {
        MqImUserStore.User toUser = MqImUserStore.getInstance().getToChatUser();
        return toUser == null ? -1 : toUser.userName;
    }

    /**
     * Uses the same -1 sentinel for a missing self user; private sends check for it before saving
     * or publishing.
     */
    static long getSenderId() {
        MqImUserStore.User self = MqImUserStore.getInstance().getSelfUser();
        return self == null ? -1 : self.userName;
    }

    /**
     * Stores a warning-type row for the current private chat without publishing it; it returns
     * null when a party is missing.
     */
    public static ChatMsg saveAsWarningMsg(String content) {
        //入库警告类型的消息
        return saveAsChatMsg(content, ChatMsgExt.Type.warning);
    }

    /**
     * mqtt消息发送 礼物消息
     *
     * @param mPresent
     * @param toUin
     */
    public static void sendGiftMqMsg(Present mPresent, Long toUin) {
        // The present is wrapped in GiftMessageBody and sent as JSON under the gift type.
        Gson gson = new Gson();
        GiftMessageBody giftMessageBody = new GiftMessageBody(mPresent);
        long fromUin = getSenderId();
        if (fromUin == -1 || toUin == -1) return;

        String senderUserInfo = getSenderUserInfo();
        ChatMsg chatMsg = userMqttAgentSendMsg(
                30,
                MQTTChatType.PrivateMsg,
                ChatMsgExt.Type.gift.ordinal(),
                fromUin,
                toUin,
                senderUserInfo,
                gson.toJson(giftMessageBody),
                0);
        privateAndListMsgFragRefresh(chatMsg);
    }

    /**
     * mqtt消息发送 通知对方TA为你免费加油
     *
     * @param toUid
     */
    public static void sendForbenefitsMqMsg(long toUid) {
        // The body is empty; the message type alone carries the notice. The same holds for the
        // forGift and attract sends below.
        sendMqMsg("", ChatMsgExt.Type.forBenefits, toUid);
    }

    /**
     * mqtt消息发送 通知对方给你送礼物
     *
     * @param toUid
     */
    public static void sendForgiftMqMsg(long toUid) {
        sendMqMsg("", ChatMsgExt.Type.forGift, toUid);
    }


    /**
     * mqtt消息发送 通知对方给ta加油
     *
     * @param toUid
     */
    public static void sendAttractMqMsg(long toUid) {
        sendMqMsg("", ChatMsgExt.Type.attract, toUid);
    }

    /**
     * 发送名片mqtt消息
     *
     * @param nickName
     * @param headImage
     * @param age
     * @param shape
     * @param userId
     */
    public static void sendCardMqMsg(String nickName, String headImage, long age, long shape, Long userId) {
        // The receiver is the userId argument, not the stored chat partner, and unlike sendMqMsg
        // this send does not require a partner to be set.
        Gson gson = new Gson();
        CardMessageBody cardMessageBody = new CardMessageBody(nickName, headImage, age, shape);
        long senderId = getSenderId();
        long receiverId = userId;
        if (senderId == -1 || receiverId == -1) return;

        String senderUserInfo = getSenderUserInfo();
        ChatMsg chatMsg;
        chatMsg = userMqttAgentSendMsg(
                30,
                MQTTChatType.PrivateMsg,
                ChatMsgExt.Type.card.ordinal(),
                senderId,
                receiverId,
                senderUserInfo,
                gson.toJson(cardMessageBody),
                0);
        privateAndListMsgFragRefresh(chatMsg);
    }

    //##############################################################################################################
    //**************************************   合并群聊和战队和重播群消息               *************************************
    //##############################################################################################################


    //=================================================================================================
    //=======================            综合发送群聊，战队文字消息           =================================
    //=================================================================================================
    private static void sendGroupMsg(String content, ChatMsgExt.Type mType) {
        // New group or team text messages pass 0, so no saved row is referenced.
        publishGroupOrTeam(content, mType, 0);
    }

    /**
     * Publishes to whichever of group or team chat MQTTAgent reports, checking group first. The
     * sender is the app account id, while the room and sender info come from the matching
     * activity's static fields. If neither mode is active, the locals keep their initial values.
     */
    static void publishGroupOrTeam(String content, ChatMsgExt.Type mType, long msgId) {
        long senderId = 0;
        long receiverId = 0;
        String senderUserInfo = null;
        MQTTChatType chatType = null;
        final MQTTAgent agent = MQTTAgent.getInstance();

        senderId = DoveboxApp.getInstance().getAccount().account_id;

        if (agent.isGroupChat()) {
            receiverId = MqGroupChatActivity.roomIdInt;
            senderUserInfo = MqGroupChatActivity.sNowSendInfo.toString();
            chatType = MQTTChatType.GroupChat;
        } else if (agent.isTeamChat()) {
            receiverId = MqTeamActivity.roomIdInt;
            senderUserInfo = MqTeamActivity.sNowSendInfo.toString();
            chatType = MQTTChatType.TeamChat;
        }

        // Negative ids become 0, so only a positive id links the publish to a saved row; e.g. -1
        // gives 0 and 15 stays 15.
        msgId = (msgId > 0 ? msgId : 0l);
        userMqttAgentSendMsg(
                30,
                chatType,
                mType.ordinal(),
                senderId,
                receiverId,
                senderUserInfo,
                content,
                msgId);
    }

    /**
     * Returns the room of the active group or team chat, or 0 when neither mode is active.
     */
    static long getReceiveridByGroupOrTeam() {
        long receiverId = 0;

        final MQTTAgent agent = MQTTAgent.getInstance();

        if (agent.isGroupChat()) {
            receiverId = MqGroupChatActivity.roomIdInt;
        } else if (agent.isTeamChat()) {
            receiverId = MqTeamActivity.roomIdInt;
        }

        return receiverId;
    }

    /**
     * Returns the active room's sender info as a string, or "" when neither mode is active.
     */
    static String getSenderInfoByGroupOrTeam() {
        String senderInfo = "";
        final MQTTAgent agent = MQTTAgent.getInstance();
        if (agent.isGroupChat()) {
            senderInfo = MqGroupChatActivity.sNowSendInfo.toString();
        } else if (agent.isTeamChat()) {
            senderInfo = MqTeamActivity.sNowSendInfo.toString();
        }

        return senderInfo;
    }

    /**
     * Group is checked before team; the result is null when neither mode is active.
     */
    static MQTTChatType getChatTypeByGroupOrTeam() {
        final MQTTAgent agent = MQTTAgent.getInstance();
        return agent.isGroupChat() ? MQTTChatType.GroupChat
                : (agent.isTeamChat() ? MQTTChatType.TeamChat : null);
    }


    //=================================================================================================
    //=======================               综合发送群聊，战队文件消息          =================================
    //=================================================================================================
    static void sendGroupFileMsg(String txtMsg, ChatMsgExt.Type closeMsgType, long id) {
        // Group file messages differ from group text only in carrying the saved row's id.
        publishGroupOrTeam(txtMsg, closeMsgType, id);

    }

    //=================================================================================================
    //=======================               综合重发群聊，战队文字消息           =================================
    //=================================================================================================
    public static void resendGroupMsg(ChatMsgExt chatMsgExt) {
        // Mirrors resendMqMsg: images and voice are moderated again, and other types republish
        // their body. Video has no case here and falls through to the plain publish. The message
        // type comes from getType, where the private resend uses sonType.
        ChatMsgExt.Type type = chatMsgExt.getType();
        long id = Long.parseLong(chatMsgExt.getMsgId());
        // 根据消息的不同类型选择不同的消息发送
        switch (type) {
            case img: {
                ImageMessageBody imageMessageBody = (ImageMessageBody) chatMsgExt.getBodyInstance();
                String localUrl = imageMessageBody.getLocal_Url();
                sendGroupImgMsg(localUrl, id);
                return;
            }
            case audio: {
                VoiceMessageBody voiceMessageBody = (VoiceMessageBody) chatMsgExt.getBodyInstance();
                String localUrl = voiceMessageBody.getLocal_Url();
                sendGroupAudioMsg(localUrl, voiceMessageBody.duration, id);
                return;
            }

            default:
                break;
        }

        publishGroupOrTeam(chatMsgExt.getBody(), type, Long.parseLong(chatMsgExt.getMsgId()));
    }


    /**
     * 发送文本 信息
     *
     * @param txt
     */
    public static void sendGroupTextMqMsg(String txt) {
        sendGroupMsg(txt, ChatMsgExt.Type.txt);
    }

    /**
     * 封装群聊图片请求类
     *
     * @param localUrl
     * @param msg_id
     */

    public static void sendGroupImgMsg(String localUrl, long msg_id) {
        // Unlike the private image send, there is no party check, and the list refresh is posted
        // after 500 ms only when a new row was saved.
        final Gson gson = new Gson();
        final ImageMessageBody msgBody = new ImageMessageBody();
        msgBody.setLocal_Url(localUrl);
        ChatMsg chatMsg = null;
        if (msg_id <= 0) {
            chatMsg = saveAsGroupChatMsg(gson.toJson(msgBody), ChatMsgExt.Type.img);
        }

        final ChatMsg finalChatMsg = chatMsg;
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A resend saves no new row, so nothing is posted for it.
                if (finalChatMsg != null) {
                    MqGroupMsgListRefreshEvent mqGroupMsgListRefreshEvent = new MqGroupMsgListRefreshEvent();
                    mqGroupMsgListRefreshEvent.setChatMsg(finalChatMsg);
                    EventBus.getDefault().post(mqGroupMsgListRefreshEvent);
                }

            }
        }, 500);

        // Same id choice as the video send: the new row's id on a first send, otherwise msg_id.
        // E.g. msg_id 0 with new row 31 gives 31.
        final long msgId = (chatMsg != null && msg_id <= 0) ? chatMsg.getMsgId() : msg_id;

        MediaModerator.getInstance().checkImage(msgBody.getLocal_Url(), new ModerationCallback() {
            @Override
            public void success(String result_path) {
                // Logs the callback time in milliseconds.
                LogUtil.i("发送成功回调--" + new Date().getTime());

                msgBody.setUrl(result_path);
                msgBody.setLocal_Url("");
                sendGroupFileMsg(gson.toJson(msgBody), ChatMsgExt.Type.img, msgId);
            }

            @Override
            public void deny(boolean isDirty) {
                // showDirtyPicAlarm looks the row up in the group table when the agent is in group
                // mode, then the row is marked failed.
                showDirtyStatus(isDirty, msgId);
                updateMsgFail(msgId);
            }
        });
    }

    /**
     * 发送语音
     *
     * @param localUrl
     * @param id
     */

    public static void sendGroupAudioMsg(String localUrl, int duration, long id) {
        final Gson gson = new Gson();
        final VoiceMessageBody bodyObjet = new VoiceMessageBody();
        bodyObjet.setLocal_Url(localUrl);
        bodyObjet.setLength(duration);

        ChatMsg chatMsg = null;

        // A first send adopts the id of the newly saved row so the callback can publish or fail
        // it.
        if (id <= 0) {
            chatMsg = saveAsGroupChatMsg(gson.toJson(bodyObjet), ChatMsgExt.Type.audio);
            if (chatMsg != null) {
                id = chatMsg.getMsgId();
            }
        }

        final ChatMsg finalChatMsg = chatMsg;
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finalChatMsg != null) {
                    MqGroupMsgListRefreshEvent mqGroupMsgListRefreshEvent = new MqGroupMsgListRefreshEvent();
                    mqGroupMsgListRefreshEvent.setChatMsg(finalChatMsg);
                    EventBus.getDefault().post(mqGroupMsgListRefreshEvent);
                }
            }
        }, 500);

        final long msg_id2 = id;

        MediaModerator.getInstance().checkAudio(bodyObjet.getLocal_Url(), new ModerationCallback() {
            @Override
            public void success(String result_path) {
                bodyObjet.setUrl(result_path);
                bodyObjet.setLocal_Url("");
                sendGroupFileMsg(gson.toJson(bodyObjet), ChatMsgExt.Type.audio, msg_id2);
            }

            @Override
            public void deny(boolean isDirty) {
                // As in the private audio send, a denial only marks the row failed.
                updateMsgFail(msg_id2);
            }
        });
    }

    /**
     * Builds the packet from the app account id and the active room, sender info and chat type,
     * with msg id 0, then saves it. Unlike saveAsChatMsg, it has no -1 checks.
     */
    private static ChatMsg saveAsGroupChatMsg(String bodyObjet, ChatMsgExt.Type clsType) {
        ChatMsg chatmsg = null;

        // 群聊
        long senderId = DoveboxApp.getInstance().getAccount().account_id;
        long receiverId = getReceiveridByGroupOrTeam();
        String senderUserInfo = getSenderInfoByGroupOrTeam();
        MQTTChatType chatType = getChatTypeByGroupOrTeam();

        // 入仓库
        MessageProto$MessageInfoMsg pbSingleMsgMessge = MQTTPacketUtil.buildPublisMsg(
                DoveboxApp.getInstance(),
                chatType,
                clsType.ordinal(),
                senderId,
                receiverId,
                senderUserInfo,
                bodyObjet,
                0);
        chatmsg = MQTTDbOperation.getInstance().saveChatMsg(pbSingleMsgMessge);

        return chatmsg;
    }

    /**
     * 封装红包请求
     *
     * @param red_packet_id
     * @param money_type
     * @param num
     * @param amount
     * @param packet_type
     * @param text
     */
    public static void sendGroupRedPacketMqMsg(long red_packet_id, int money_type, int num, long amount, int packet_type, String text) {

        // The body is filled from the arguments and sent through publishGroupOrTeamGame, which
        // takes the sender id from the activity's myAccountId field rather than from the app
        // account.
        RedPacketMessageBody redPacketMessageBody = new RedPacketMessageBody();
        redPacketMessageBody.setRed_packet_id(red_packet_id);
        redPacketMessageBody.setMoney_type(money_type);
        redPacketMessageBody.setNum(num);
        redPacketMessageBody.setAmount(amount);
        redPacketMessageBody.setPacket_type(packet_type);
        redPacketMessageBody.setText(text);
        publishGroupOrTeamGame(getChatTypeByGroupOrTeam(),
                ChatMsgExt.Type.redPacket.ordinal(),
                new Gson().toJson(redPacketMessageBody));
    }

    public static void sendGroupOpenRedPacketMqMsg(long masterId, String masterName, long guestId, boolean finish) {

        // The open notice carries the master id and name, the guest id and the finish flag exactly
        // as given.
        RedPacketOpenMessageBody redPacketOpenMessageBody = new RedPacketOpenMessageBody();
        redPacketOpenMessageBody.setMaster_id(masterId);
        redPacketOpenMessageBody.setMaster_name(masterName);
        redPacketOpenMessageBody.setGuest_id(guestId);
        redPacketOpenMessageBody.setFinish(finish);

        publishGroupOrTeamGame(getChatTypeByGroupOrTeam(),
                ChatMsgExt.Type.redPacketOpen.ordinal(),
                new Gson().toJson(redPacketOpenMessageBody));

    }

    /**
     * 存在旧的 xmpp 数据库时拉取最近联系人并删除该数据库文件
     *
     * @param account_id
     */
    public static void checkHaveXmppDb(long account_id) {
        // E.g. account 123 checks mDirPath + "123_immsg.db". Recent users are fetched before the
        // file is deleted; once it is gone, later calls find nothing and do nothing.
        File dbPath = new File(mDirPath + account_id + "_immsg.db");
        if (dbPath.exists()) {
            MQTTAgent.getInstance().fetchRecentUsers();
            dbPath.delete();
        }
    }

    //拉取单聊消息
    public static void fetchPrivateHistoryMsgs(long lastMsgId, long recentUserId, long userId, int pagesize) {
        MQTTAgent agent = MQTTAgent.getInstance();
        // Differs from the group fetch only in passing 1 where that method passes 2.
        agent.fetchHistoryMsgs(lastMsgId, recentUserId, userId, 1, pagesize);
    }

    //拉取群聊消息
    public static void fetchGroupHistoryMsgs(long lastMsgId, long recentUserId, long userId, int pagesize) {
        MQTTAgent agent = MQTTAgent.getInstance();
        agent.fetchHistoryMsgs(lastMsgId, recentUserId, userId, 2, pagesize);
    }

    /**
     * 发送冒险准备游戏消息
     *
     * @param gameType
     */
    public static void sendPrepareAdventureMqMsg(int gameType) {
        // This body carries only the game type; the overload below sends a body the caller has
        // already filled.
        AdPrepareMessageBody messageBody = new AdPrepareMessageBody();
        messageBody.setGameType(gameType);
        publishGroupOrTeamGame(getChatTypeByGroupOrTeam(),
                ChatMsgExt.Type.adventure.ordinal(),
                new Gson().toJson(messageBody));
    }

    /**
     * 发送冒险准备消息（带准备id）
     *
     * @param messageBody
     */
    public static void sendPrepareAdventureMqMsg(AdPrepareMessageBody messageBody) {
        publishGroupOrTeamGame(getChatTypeByGroupOrTeam(),
                ChatMsgExt.Type.adventure.ordinal(),
                new Gson().toJson(messageBody));
    }

    /**
     * 正在播放的语音按音量显示
     *
     * @param volum 音量等级
     * @param msgId 正在播放的消息id
     */
    public static void notifySpeakingVolum(int volum, String msgId) {
        VoicePlayClickListener02 listener = VoicePlayClickListener02.currentPlayListener;
        // Only the listener of the voice currently playing is told, and nothing happens when
        // playback has stopped or no listener is set.
        if (VoicePlayClickListener02.isPlaying && listener != null) {
            listener.showVolum(volum, msgId);
        }
    }

    /**
     * 发送冒险结果
     *
     * @param resultMessageBody
     */
    public static void sendResultAdventureMqMsg(AdResultMessageBody resultMessageBody) {
        // Sends the caller's result body under the adventurePlayers type to the active group or
        // team room.
        publishGroupOrTeamGame(getChatTypeByGroupOrTeam(),
                ChatMsgExt.Type.adventurePlayers.ordinal(),
                new Gson().toJson(resultMessageBody));
    }

    /**
     * 发送冒险问题
     *
     * @param messageBody
     */
    public static void sendQuestionAdventureMqMsg(AdQuestionMessageBody messageBody) {
        // Sends the caller's question body under the adventureQuestion type to the active group or
        // team room.
        publishGroupOrTeamGame(getChatTypeByGroupOrTeam(),
                ChatMsgExt.Type.adventureQuestion.ordinal(),
                new Gson().toJson(messageBody));
    }

    /**
     * 猜拳
     */
    public static void sendRockPaperScissorsGameStartMqMsg(ResponseFingerStart startBean) {
        // Copies the start finger, game id, money, money type and slogan from startBean.data into
        // the body; the slogan is stored as the description.
        MoraMessageBody moraMessageBody = new MoraMessageBody();
        moraMessageBody.setFinger_way(startBean.data.start_finger);
        moraMessageBody.setGame_id(startBean.data.game_id);
        moraMessageBody.setMoney(startBean.data.money);
        moraMessageBody.setMoney_type(startBean.data.money_type);
        moraMessageBody.setDesc(startBean.data.slogan);
        publishGroupOrTeamGame(getChatTypeByGroupOrTeam(),
                ChatMsgExt.Type.mora.ordinal(),
                new Gson().toJson(moraMessageBody));
    }

    /**
     * Group is checked before team, and a chat type of neither sends nothing. The sender id, room
     * and sender info come from the active activity's static fields, and the msg id is 0, so no
     * saved row is referenced.
     */
    private static void publishGroupOrTeamGame(MQTTChatType chatType, int msgType, String body) {
        if (chatType == MQTTChatType.GroupChat) {
            userMqttAgentSendMsg(
                    30,
                    chatType,
                    msgType,
                    MqGroupChatActivity.myAccountId,  // senderId
                    MqGroupChatActivity.roomIdInt,  //receiver, roomid
                    MqGroupChatActivity.sNowSendInfo.toString(), //userinfo
                    body,  // msgbody
                    0
            );
        } else if (chatType == MQTTChatType.TeamChat) {
            userMqttAgentSendMsg(
                    30,
                    chatType,
                    msgType,
                    MqTeamActivity.myAccountId,  // senderId
                    MqTeamActivity.roomIdInt,  //receiver, roomid
                    MqTeamActivity.sNowSendInfo.toString(), //userinfo
                    body,  // msgbody
                    0
            );
        }
    }

    /**
     * 结果
     *
     * @param resultBean
     */
    public static void sendRockPaperScissorsGameResultMqMsg(ResponseFingerResult resultBean) {
        // Money and game fields are copied straight across; the start and end players are copied
        // into new objects only when the result has them.
        MoraResultMessageBody resultMessageBody = new MoraResultMessageBody();
        resultMessageBody.setMoney_type(resultBean.money_type);
        resultMessageBody.setAccount_money(resultBean.account_money);
        resultMessageBody.setGame_id(resultBean.gameId);
        resultMessageBody.setTarget_money(resultBean.target_money);

        FingerStart startBean = new FingerStart();
        // When start or end is absent, that part of the body is left unset; with Gson's default
        // settings, null fields are left out of the JSON.
        if (resultBean.start != null) {
            startBean.setAccount_name(resultBean.start.getAccount_name());
            startBean.setStart_finger(resultBean.start.getStart_finger());
            startBean.setAccount_id(resultBean.start.getAccount_id());
            startBean.setAvatar(resultBean.start.getAvatar());
            resultMessageBody.setStart(startBean);
        }

        FinderEnd endBean = new FinderEnd();
        if (resultBean.end != null) {
            endBean.setTarget_id(resultBean.end.getTarget_id());
            endBean.setEnd_finger(resultBean.end.getEnd_finger());
            endBean.setTarget_name(resultBean.end.getTarget_name());
            endBean.setAvatar(resultBean.end.getAvatar());
            resultMessageBody.setEnd(endBean);
        }

        resultMessageBody.setPercent(resultBean.percent);
        resultMessageBody.setWinner(resultBean.winner);
        publishGroupOrTeamGame(getChatTypeByGroupOrTeam(),
                ChatMsgExt.Type.fingerResult.ordinal(),
                new Gson().toJson(resultMessageBody));
    }

    //发送群礼物广播
    public static void sendGroupGiftBroadcastMsg(GiftBroadcastMessageBody giftBroadBody) {
        // The broadcast goes through the group text path, so its room and chat type are resolved
        // at publish time.
        sendGroupMsg(new Gson().toJson(giftBroadBody), ChatMsgExt.Type.giftBroadcast);
    }



    //发送战队礼物广播
    public static void sendTeamGiftBroadcastMsg(GiftBroadcastMessageBody giftBroadBody) {
        // Team broadcasts reuse the group method; publishGroupOrTeam picks team chat when the
        // agent is in team mode, so the body reaches the team room.
        sendGroupGiftBroadcastMsg(giftBroadBody);
    }

    static void showDirtyStatus(boolean isDirty, long msg_id) {
        // Non-dirty denials change nothing here; the callers still mark the row failed afterwards.
        if (isDirty) {//显示脏文件
            showDirtyPicAlarm(msg_id);
        }
    }

    private static void showDirtyPicAlarm(final long msg_id) {
        // 刚才是图片
        MQTTAgent agent = MQTTAgent.getInstance();
        final ChatMsg beforeSendMsg;
        if (agent.isPrivateChat()) {
            beforeSendMsg = MQTTDbOperation.getInstance().getSingleChatMsg(msg_id, Long.parseLong("" +
                    MQTTDbOperation.getInstance().getToChatUid()));
            fillWarning2Msg(beforeSendMsg);
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MqPrivateRefreshEvent((beforeSendMsg)));
                }
            }, 500);
        } else if (agent.isGroupChat()) {
            beforeSendMsg = MQTTDbOperation.getInstance().getSingleGroupChatMsg(msg_id, Long.parseLong("" +
                    MQTTDbOperation.getInstance().getCurrentGroupId()));
            fillWarning2Msg(beforeSendMsg);
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MqGroupMsgListRefreshEvent());
                }
            }, 500);
        }
    }

    /**
     * An image body has its local url replaced by the warning text; a video body is kept as it is.
     * State is set to "success" so the row no longer shows as pending.
     */
    private static void fillWarning2Msg(ChatMsg beforeSendMsg) {
        if (beforeSendMsg != null) {
            // Wrapping the row in ChatMsgExt lets its body be read back as a typed object.
            ChatMsgExt chatMsgExt = new ChatMsgExt(beforeSendMsg);
            if (chatMsgExt.getBodyInstance() instanceof ImageMessageBody) {
                ImageMessageBody imageMessageBody = (ImageMessageBody) chatMsgExt.getBodyInstance();
                imageMessageBody.setLocal_Url(DoveboxApp.getInstance().getString(R.string.is_dirty_pic));

                // The changed body is written back to the row as the body object's toString
                // output.
                beforeSendMsg.setBody(imageMessageBody.toString());
            }
            beforeSendMsg.setSendMsgState("success");
        }


        MQTTDbOperation.getInstance().updateSingleChatMsg(beforeSendMsg);
    }
}
