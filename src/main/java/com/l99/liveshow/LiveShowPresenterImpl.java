/*
 * Ties live-room screens to one IM chat room through static state shared by every presenter
 * instance. loginIm records the room and resets the flags, and joinRoom marks the room joined. The
 * screen hooks and onPresenterStart supply the other two conditions, and sendJoinNotice fires once
 * all three hold, whichever comes last. Outgoing messages go through sendMessage and incoming ones
 * through RoomMessageListener; both reach the chat view via deliver on the main thread. Per-live
 * values such as the anchor's account id and the muted flag are kept in AppSession fields.
 */
package com.l99.liveshow;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.l99.AppSession;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.executor.MainHandler;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.e.BlockInfo;
import com.l99.e.LiveMessage;
import com.l99.im_mqtt.utils.JsonUtils;
import com.l99.ui.post.activity.PublishReportLiver;
import com.l99.widget.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * 直播间聊天室的 Presenter：登录环信、进出聊天室、收发聊天室消息、礼物连送、禁言和举报主播。
 * <p/>
 * 聊天室属于当前这一场直播，所以房间号、是否已加入、直播界面是否打开这些状态是静态的：
 * loginIm 在进入直播前设置它们，onEnter/init 表示看播/开播界面打开，onLeave/reset 表示离开，
 * 聊天室界面停止时（LiveShowChatRoomView.leaveRoom）退出聊天室。
 * <p/>
 * 作为 Serializable 放进对话框的参数（key_presenter），反序列化后换成当前的 Presenter。
 */
public class LiveShowPresenterImpl implements LiveShowChatView, Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TAG = "LiveShowPresenterImpl";

    /** 环信消息里存放 LiveMessage JSON 的扩展属性名 */
    static final String ATTR_EXT = "ext";
    /** 消息种类（gift、block、offline…），纯文本聊天没有 */
    static final String ATTR_TYPE = "type";

    /** 本场直播的环信用户名和昵称 */
    private static String imUserName;
    private static String imNickname;
    /** 本场直播的聊天室 id */
    private static String currentRoomId;
    /** 已加入聊天室 */
    private static boolean roomJoined;
    /** 看播或开播界面正打开着 */
    private static boolean screenOpen;
    /** 本场直播已发过进入消息 */
    private static boolean joinNoticeSent;
    /** 当前聊天室界面的 Presenter */
    private static LiveShowPresenterImpl current;

    /** 消息发往的聊天室 */
    private final String roomId;
    /**
     * Transient: a deserialized copy has no view, and view() then borrows the current presenter's.
     */
    private transient LiveShowChatRoomView view;
    /**
     * Created lazily in onPresenterStart, so it is null again in a deserialized copy.
     */
    private transient EMMessageListener messageListener;

    public LiveShowPresenterImpl(String roomId, LiveShowChatRoomView view) {
        this.roomId = roomId;
        this.view = view;
        // The view gets its presenter here, so constructing one is enough to wire the pair.
        view.setPresenter(this);
    }

    /**
     * 进入直播前登录环信（看播和开播都走这里），登录成功后加入聊天室。
     *
     * @param imUser          环信用户名
     * @param imPassword      环信密码
     * @param nickname        环信昵称
     * @param roomId          聊天室 id
     * @param onlineUsers     在线人数
     * @param anchor          自己是主播（开播）
     * @param anchorAccountId 主播的 account_id，送礼物的接收人
     */
    public static void loginIm(final String imUser, final String imPassword, String nickname,
            final String roomId, int onlineUsers, boolean anchor, long anchorAccountId) {
        // 换了直播间：先退出上一场的聊天室
        if (roomJoined && currentRoomId != null && !currentRoomId.equals(roomId)) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(currentRoomId);
        }
        imUserName = imUser;
        imNickname = nickname;
        currentRoomId = roomId;
        // Flags are reset before the login, so the join notice waits for this live's join and
        // screen opening again.
        roomJoined = false;
        screenOpen = false;
        joinNoticeSent = false;

        // AppSession fields are reused to hold this live's values: sessionKey the room id, mode
        // the online count, notificationsEnabled the anchor flag, and lastSyncTime the anchor's
        // account id, which resendGift and onChatCleared read back.
        AppSession session = AppSession.getInstance();
        session.setSessionKey(roomId);
        // 自己在聊天室里的环信 id（个人卡片不能禁言自己）
        session.setSignature(imUser);
        session.setMode(onlineUsers);
        session.setNotificationsEnabled(anchor);
        session.setLastSyncTime(anchorAccountId);
        // 新的直播间里还没有被禁言
        session.setVisible(false);

        ChatHelper.setRetryCount(0);
        ChatHelper.loginChat(imUser, imPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                joinRoom(roomId);
            }

            @Override
            public void onError(int code, String error) {
                // A failed login is only logged; the room is then never joined, so no join notice
                // is sent.
                Log.e(TAG, "im login failed: " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private static void joinRoom(final String roomId) {
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom room) {
                // Lock shared with sendJoinNotice and onPresenterStop so currentRoomId and
                // roomJoined are read and set together.
                synchronized (LiveShowPresenterImpl.class) {
                    // E.g. join A, then loginIm(B) before A's reply: currentRoomId is B, so A is
                    // left right away and roomJoined stays false.
                    if (!roomId.equals(currentRoomId)) {
                        // 加入期间已换了直播间
                        EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
                        return;
                    }
                    roomJoined = true;
                }
                sendJoinNotice();
            }

            @Override
            public void onError(int error, String errorMsg) {
                // A failed join is only logged; roomJoined stays false, so later leave and stop
                // calls skip the room.
                Log.e(TAG, "join chat room " + roomId + " failed: " + error + " " + errorMsg);
            }
        });
    }

    /**
     * 聊天室已加入、直播界面已打开时，向聊天室发一次进入消息。
     */
    static void sendJoinNotice() {
        LiveShowPresenterImpl presenter;
        synchronized (LiveShowPresenterImpl.class) {
            // Being joined, the screen being open and a live presenter are all needed;
            // joinNoticeSent makes the notice go out once per live.
            if (!roomJoined || !screenOpen || joinNoticeSent || current == null) {
                return;
            }
            joinNoticeSent = true;
            presenter = current;
        }
        // Sent outside the lock, using the presenter captured under it.
        presenter.onUserJoined(imUserName, imNickname);
    }

    /**
     * 看播界面打开（PLMediaPlayerActivity），与 onLeave 成对。
     */
    public static void onEnter() {
        screenOpen = true;
        sendJoinNotice();
    }

    /**
     * 看播的人离开直播间：通知聊天室。聊天室在界面销毁时退出（onPresenterStop）。
     */
    public static void onLeave() {
        LiveShowPresenterImpl presenter = current;
        // The leave text goes out only when the join could have been seen, i.e. the room was
        // joined while the screen was open.
        if (roomJoined && screenOpen && presenter != null) {
            presenter.sendMessage(imNickname + " 离开了", LiveMessageBuilder.sendLeave(), "leave");
        }
        screenOpen = false;
    }

    /**
     * 开播界面打开（CSLiveShowStreamingActivity），与 reset 成对。
     */
    public static void init() {
        screenOpen = true;
        sendJoinNotice();
    }

    /**
     * 主播这一场结束（下播、被封或界面销毁）：清掉本场的状态。
     * 之后仍可发下播通知，聊天室在界面销毁时退出。
     */
    public static void reset() {
        screenOpen = false;
        // Cleared so the next init sends a fresh join notice; mode, used as the online count, goes
        // back to 0.
        joinNoticeSent = false;
        AppSession.getInstance().setMode(0);
    }

    /**
     * 看播的流播放完了，即主播已下播：当作聊天室里收到主播的下播消息处理。
     */
    public static void onStreamEnded() {
        final LiveShowPresenterImpl presenter = current;
        // With no presenter there is no chat view to show it in; nothing is done either when
        // AppSession reports the anchor.
        if (presenter == null || AppSession.getInstance().isAnchor()) {
            return;
        }
        // Built as a received message so the view treats it like a real offline notice; it is only
        // shown locally, never sent.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody("直播已结束"));
        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setTo(presenter.roomId);
        message.setAttribute(ATTR_EXT, LiveMessageBuilder.sendOffline());
        message.setAttribute(ATTR_TYPE, "offline");
        // Passed as received (own false), so setMessages is used rather than appendMessages.
        presenter.deliver(Collections.singletonList(message), false);
    }

    /**
     * 主播按了 Home 键离开一会儿：告诉看播的人主播马上回来。
     */
    public static void onEnterBackground() {
        LiveShowPresenterImpl presenter = current;
        // Only sent while the anchor's screen is open and a chat presenter exists.
        if (presenter != null && screenOpen && AppSession.getInstance().isAnchor()) {
            presenter.sendMessage("主播暂时离开一会，马上回来，不要走开哦。",
                    LiveMessageBuilder.sendEnterBackground(), "enterBackground");
        }
    }

    @Override
    public void onPresenterStart() {
        synchronized (LiveShowPresenterImpl.class) {
            // Set under the lock so sendJoinNotice sees the new presenter together with the room
            // flags.
            current = this;
        }
        if (messageListener == null) {
            messageListener = new RoomMessageListener();
        }
        // Added here and removed in onPresenterStop with the same object, so the two calls must
        // stay paired.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // Covers the case where the room was joined and the screen opened before this presenter
        // started.
        sendJoinNotice();
    }

    @Override
    public void onPresenterStop() {
        if (messageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        }
        synchronized (LiveShowPresenterImpl.class) {
            // A newer presenter may already be current; only this one's own slot is cleared.
            if (current == this) {
                current = null;
            }
            // Leaves only while joined and only if this presenter's room is the one set by the
            // latest loginIm.
            if (roomJoined && roomId != null && roomId.equals(currentRoomId)) {
                EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
                roomJoined = false;
            }
        }
    }

    /**
     * 发一条聊天室消息：text 为正文，ext 为 LiveMessageBuilder 做的扩展 JSON，type 为消息种类，
     * 纯文本聊天为 null。自己发的消息环信不会再推给自己，所以同时放进自己的消息列表。
     */
    @Override
    public void sendMessage(String text, String ext, String type) {
        // Only plain chat (no type) is blocked for a muted user; system messages such as join,
        // leave or gifts still go out.
        if (type == null && AppSession.getInstance().isVisible()) {
            CustomToast.showMessage("你已被禁言");
            return;
        }
        // Null text is sent as an empty body.
        EMMessage message = EMMessage.createTxtSendMessage(text == null ? "" : text, roomId);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        if (ext != null) {
            message.setAttribute(ATTR_EXT, ext);
        }
        if (type != null) {
            message.setAttribute(ATTR_TYPE, type);
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                Log.e(TAG, "send to chat room failed: " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // Only plain chat clears the input, since system messages are not typed by the user.
        if (type == null && view() != null) {
            // 聊天的这句已发出，清空输入框
            view().inputEditText.setText("");
        }
        // Only messages carrying ext JSON are shown locally here; they are appended as own so the
        // list scrolls to them.
        if (ext != null) {
            deliver(Collections.singletonList(message), true);
        }
    }

    /**
     * 连送：再送一次上一个礼物给主播，成功后显示并通知聊天室。
     */
    @Override
    public void resendGift(final long presentId, final String presentName, final String presentIcon,
            final int gifFlag, final float price) {
        if (AppSession.getInstance().isVisible()) {
            CustomToast.showMessage("你已被禁言");
            return;
        }
        // The anchor's account id stored by loginIm; when it is 0 nothing is sent, and the same
        // holds for a zero present id.
        long anchorId = AppSession.getInstance().getLastSyncTime();
        if (anchorId == 0 || presentId == 0) {
            return;
        }
        LiveShowChatRoomView chatRoomView = view();
        // The chat view's isAtBottom is passed to sendPresent as its third argument; it is false
        // when there is no view.
        boolean playBack = chatRoomView != null && chatRoomView.isAtBottom();
        NyxApiClient.getInstance().sendPresent(presentId, anchorId, playBack).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                // A reply without a body shows no error at all.
                if (response.body() != null && response.body().isSuccess()) {
                    onGiftDisplayed(presentId, presentName, presentIcon, gifFlag, price);
                } else if (response.body() != null) {
                    showGiftError(response.body().code);
                }
            }
        });
    }

    private void showGiftError(int code) {
        // Two server codes map to their own texts; any other code gets the generic retry text.
        switch (code) {
            case 14001:
                CustomToast.showMessage(R.string.send_gift_reach_limit);
                break;
            case 14103:
                CustomToast.showMessage(R.string.send_gift_over_content);
                break;
            default:
                CustomToast.showMessage("赠送礼物失败，请重试!");
                break;
        }
    }

    /**
     * 进入直播间的消息。
     */
    @Override
    public void onUserJoined(String userId, String userName) {
        // A null name gives just " 来了" with a leading space; the message carries the join ext, so
        // it is also shown locally.
        sendMessage((userName == null ? "" : userName) + " 来了", LiveMessageBuilder.sendJoin(), "join");
    }

    /**
     * 主播禁言某人：先让服务器在聊天室里禁言，成功后把禁言消息发到聊天室。
     */
    @Override
    public void onUserBlocked(final String text, final String ext, final String type) {
        // The target comes from the BlockInfo inside the ext JSON; an unparsable ext or a missing
        // IM user id ends the call without any message.
        LiveMessage message = JsonUtils.fromJson(ext, LiveMessage.class);
        BlockInfo blockInfo = message == null ? null : message.getBlockInfo();
        if (blockInfo == null || TextUtils.isEmpty(blockInfo.getEmUserId())) {
            return;
        }
        NyxApiClient.getInstance().addEasemobDisable(roomId, blockInfo.getEmUserId()).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The same text, ext and type are sent only after the server accepted the
                    // mute.
                    sendMessage(text, ext, type);
                } else {
                    CustomToast.showMessage("禁言失败");
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                CustomToast.showMessage("禁言失败");
            }
        });
    }

    /**
     * 连送的礼物送出后显示，并发到聊天室。
     */
    @Override
    public void onGiftDisplayed(long presentId, String presentName, String presentIcon, int gifFlag, float price) {
        showGift(true, presentId, presentName, presentIcon, gifFlag, price);
    }

    /**
     * 礼物面板送出礼物后显示，并发到聊天室。
     */
    @Override
    public void onGiftReceived(long presentId, String presentName, String presentIcon, int gifFlag, float price) {
        showGift(false, presentId, presentName, presentIcon, gifFlag, price);
    }

    private void showGift(final boolean repeat, final long presentId, final String presentName,
            final String presentIcon, final int gifFlag, final float price) {
        // Runs on the main thread whichever thread calls this.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                LiveShowChatRoomView chatRoomView = view();
                if (chatRoomView == null) {
                    return;
                }
                if (repeat) {
                    chatRoomView.showGiftDisplay(presentId, presentName, presentIcon, gifFlag, price);
                } else {
                    chatRoomView.showGiftMessage(presentId, presentName, presentIcon, gifFlag, price);
                }
            }
        });
    }

    /**
     * @某人：把文字放进输入框。
     */
    @Override
    public void onNoticeShown(final String notice) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                LiveShowChatRoomView chatRoomView = view();
                if (chatRoomView != null) {
                    chatRoomView.showNotice(notice);
                }
            }
        });
    }

    /**
     * 举报主播。
     */
    @Override
    public void onChatCleared() {
        LiveShowChatRoomView chatRoomView = view();
        if (chatRoomView == null) {
            return;
        }
        Context context = chatRoomView.getContext();
        Intent intent = new Intent(context, PublishReportLiver.class);
        intent.putExtra("account_id", AppSession.getInstance().getLastSyncTime());
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 把消息交给聊天室界面：自己发的立即滚到底部，收到的按界面的滚动状态。
     */
    final void deliver(final List<EMMessage> messages, final boolean own) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                LiveShowChatRoomView chatRoomView = view();
                if (chatRoomView == null) {
                    return;
                }
                if (own) {
                    chatRoomView.appendMessages(messages);
                } else {
                    chatRoomView.setMessages(messages);
                }
            }
        });
    }

    /**
     * Own view first; a copy without a view falls back to the current presenter's, and gets null
     * if it is itself current or no presenter is current.
     */
    final LiveShowChatRoomView view() {
        if (view != null) {
            return view;
        }
        LiveShowPresenterImpl presenter = current;
        return presenter != null && presenter != this ? presenter.view : null;
    }

    private static void runOnMain(Runnable task) {
        // When already on the main thread the task runs at once, so the view sees it before this
        // call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MainHandler.getInstance().post(task);
        }
    }

    /**
     * 反序列化得到的是当前聊天室界面的 Presenter。
     */
    private Object readResolve() {
        // Falls back to the copy itself when no chat screen is current; its view() then returns
        // null.
        LiveShowPresenterImpl presenter = current;
        return presenter != null ? presenter : this;
    }

    /**
     * 只接收发往本聊天室的消息。
     */
    private final class RoomMessageListener implements EMMessageListener {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            List<EMMessage> roomMessages = new ArrayList<EMMessage>();
            for (EMMessage message : messages) {
                // Keeps only chat-room messages addressed to this presenter's room, dropping nulls
                // and every other chat.
                if (message != null && message.getChatType() == EMMessage.ChatType.ChatRoom
                        && roomId != null && roomId.equals(message.getTo())) {
                    roomMessages.add(message);
                }
            }
            // An empty batch does not reach the view.
            if (!roomMessages.isEmpty()) {
                deliver(roomMessages, false);
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    }
}
