/*
 * Provides one shared agent that turns app-level chat, group, team and hall actions into numbered
 * commands and sends them through the MQTTAdapter held by ConnectionDelegate. Each remote call
 * first refreshes the adapter reference, packs its arguments into a MessageProto$GeneralMsg or
 * MessageProto$MessageInfoMsg, and passes a command number plus an MQTTCommandType value to the
 * adapter. Outgoing chat messages are saved through MQTTDbOperation before they are sent, so a
 * send failure can mark the stored row by its temp id. Incoming events reach listeners through
 * postMsgEvent, which runs on the Handler's thread and stops at the first listener that consumes
 * the event. init must run before any call that needs mContext, such as message building or
 * notifications.
 */
package com.calmeto.mqttsdk.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.mqttsdk.MQTTAdapter;
import com.calmeto.mqttsdk.dao.ChatMsg;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.httputil.HttpRequestListener;
import com.calmeto.mqttsdk.httputil.HttpUtil;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.LogUtil;
import com.calmeto.mqttsdk.utils.MQTTPacketUtil;
import com.calmeto.mqttsdk.utils.Null;
import com.calmeto.mqttsdk.utils.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MQTTAgent {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance,
     * so all state below is shared across the whole process.
     */
    private static MQTTAgent INSTANCE = new MQTTAgent();
    /**
     * Set to true by loginAnonymous and to false by loginWithAuthor; this class never reads it
     * itself.
     */
    public boolean isAnonymous = false;

    /**
     * Re-read from ConnectionDelegate before every remote call; a null value means the service is
     * not bound, and each sender then quietly does nothing.
     */
    MQTTAdapter mMQTTAdapter = null;
    /**
     * Kept newest-first by registerMsgListener, so the listener registered last is asked first and
     * can stop the dispatch for all the others.
     */
    List<MQTTMessageListener> mMessageListeners = new ArrayList<MQTTMessageListener>();
    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class, so that
     * thread must have a Looper, and every postMsgEvent callback runs on it.
     */
    Handler mHandler = new Handler();
    /**
     * The three timestamps hold the time of the last shown notification per type (3, 1 and 2 in
     * showNotification); they start at 0, so the first message of each type is always shown.
     */
    long systemNotification;
    long privateChatNotificationTime;
    long groupChatNotificationTime;
    public String currentAnonymousId;
    public String mUniqueIdentity;
    /**
     * The chat-mode flags are only stored and returned here; other code decides what they mean.
     */
    boolean isPrivateChat;
    boolean isGroupChat;
    /**
     * 当前正在聊天的用户
     */
    String currentUserChatTo;
    /**
     * Holds the string form of the user id after loginWithAuthor, "-8888" after loginAnonymous,
     * and null after logout.
     */
    String currentLoginUserId;
    String currentGroupLabel;
    /**
     * Stays -1 until setCurrentTeamId is called.
     */
    private int currentTeamId = -1;
    boolean isTeamChat;

    NotificationManager mNotificationManager;
    Context mContext;
    /**
     * Its presence alone decides shouldShowNotificationProxy.
     */
    MessageParser mMessageParser;
    /**
     * Used as the login user id for every anonymous session, so anonymous users can be told apart
     * from real numeric ids.
     */
    public static final long anonymousName = -8888;

    private MQTTAgent() {
    }

    public static MQTTAgent getInstance() {
        return INSTANCE;
    }

    /**
     * mContext is stored first because later message building and the notification lookups read
     * it; the adapter and the database are then initialized, and the agent is returned so calls
     * can be chained.
     */
    public MQTTAgent init(Context context) {
        this.mContext = context;
        // 初始化MQTTAdapter
        initMQTTAdapter();
        // 初始化数据库操作对象
        MQTTDbOperation.getInstance().initDefault();
        return this;
    }

    public String getCurrentLoginUserId() {
        return this.currentLoginUserId;
    }

    /**
     * 注册MQTT消息接收监听器
     */
    public void registerMsgListener(MQTTMessageListener listener) {
        // A null listener is ignored rather than stored, so the dispatch loop never meets one
        // added through this method.
        if (Null.isNull(listener)) {
            return;
        }
        // A listener that is already registered is not added again, so it is never called twice
        // for one event.
        if (mMessageListeners.contains(listener)) {
            return;
        }
        // Inserting at index 0 puts the newest listener first; for example, after registering A
        // and then B, B sees each event before A and can consume it.
        mMessageListeners.add(0, listener);
    }

    /**
     * 反注册MQTT消息接收监听器
     */
    public void unRegisterMsgListener(MQTTMessageListener listener) {
        if (Null.isNull(listener)) {
            return;
        }
        // Unregistering a listener that is null or not present is a no-op, so it is harmless to
        // call this more than once.
        if (!mMessageListeners.contains(listener)) {
            return;
        }
        if (mMessageListeners.contains(listener)) {
            mMessageListeners.remove(listener);
        }
    }

    /**
     * HTTP请求注册匿名用户账户和密码
     */

    public void registerAnonymousIdentity(String uniqueIdentity, HttpRequestListener httpRequestListener) {

        // The identity is stored before the request, so it stays set even when building the URL or
        // sending the request fails.
        this.mUniqueIdentity = uniqueIdentity;
        try {
            String url = String.format("http://%s%s%s", MQTTConfig.REGISTER_ANONYMOUS_IDENTITY_HOST, "/authentication?clientId=", URLEncoder.encode(uniqueIdentity, "UTF-8"));
            HttpUtil.sendHttpGetRequest(url, httpRequestListener);
        } catch (Exception e) {
            // Any failure is reported to the listener with code -1 when one was given; without a
            // listener, the error is only printed.
            if (!Null.isNull(httpRequestListener)) {
                httpRequestListener.onError(-1, e);
            }
            e.printStackTrace();
        }
    }

    /**
     * 在主线程把事件分发给已注册的监听器
     */
    protected void postMsgEvent(final MQTTEvent event) {
        // With no listeners nothing is posted; otherwise the list is read again when the Runnable
        // runs, so listeners added or removed in between are taken into account.
        if (mMessageListeners.isEmpty()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean postLevel = false;
                for (int i = 0; i < mMessageListeners.size(); i++) {
                    MQTTMessageListener listener = mMessageListeners.get(i);
                    if (listener != null) {
                        // A listener returning true consumes the event, and the listeners after it
                        // in the list are not called.
                        postLevel = listener.onMessageReceived(event);
                        if (postLevel) {
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initMQTTAdapter() {
        // The lookup runs again on every call, so a service that was rebound or dropped is picked
        // up; the field may become null here.
        mMQTTAdapter = ConnectionDelegate.getInstance().getMQTTAdapter();
    }

    public void postPrivateMsgFailEvent() {
        // Sends the same EventMsgSend(30, -1) form that publish uses for a failed chat send, but
        // without a message temp id, so it does not point to a particular message.
        postMsgEvent(new EventMsgSend(30, -1));
    }


    // ---------------------------------------用户登录注册相关操作的方法通过ConnectionDelegate实现----------------------------------//

    /**
     * 匿名登录
     */
    public void loginAnonymous(Context context, String clientID) {
        // The flag, the fixed -8888 id and the client id are set before the delegate is called;
        // false is passed as the delegate's third argument.
        isAnonymous = true;
        this.currentLoginUserId = String.valueOf(anonymousName);
        this.currentAnonymousId = clientID;
        ConnectionDelegate.getInstance().loginAnonymous(context, clientID,false);
    }


    /**
     * 用户登录
     */
    public void loginWithAuthor(Context context, long userId, String token) {
        // The numeric user id is stored as a string before the delegate starts the login.
        isAnonymous = false;
        this.currentLoginUserId = String.valueOf(userId);
        ConnectionDelegate.getInstance().loginWithAuthor(context, userId, token);
    }


    /**
     * 重连
     */
    public void reconnectIfNecessary() {
        ConnectionDelegate.getInstance().reconnectIfNecessary();
    }

    /**
     * 登出
     */
    public void logout(Context context) {
        // The user id is cleared before the delegate logs out, so getCurrentLoginUserId returns
        // null from this point on.
        this.currentLoginUserId = null;
        ConnectionDelegate.getInstance().logout(context);
    }

    // ---------------------------------------用户登录注册相关操作的方法----------------------------------//

    /**
     * 是否已连接
     */
    public boolean isConnected() {
        // The adapter is refreshed first; the result is false when the service is unbound or when
        // the remote call fails.
        initMQTTAdapter();
        if (!Null.isNull(mMQTTAdapter)) {
            try {
                return mMQTTAdapter.isConnected();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    // ---------------------------------------与聊天室相关的操作方法----------------------------------//

    /**
     * 保存当前房间号(切换房间的时候)
     */
    public void setCurrentRoomId(int roomId) {
        // The room id goes to MQTTDbOperation instead of a field on this agent, so it is kept in
        // the database layer.
        MQTTDbOperation.getInstance().setCurrentRoomId(roomId);
    }

    /**
     * 保存当前群ID(切换房间的时候)
     */
    public void setCurrentGroupId(int groupId) {
        MQTTDbOperation.getInstance().setCurrentGroupId(groupId);
    }

    public String getCurrentGroupLabel() {
        return currentGroupLabel;
    }

    public void setCurrentGroupLabel(String currentGroupLabel) {
        this.currentGroupLabel = currentGroupLabel;
    }

    public String getCurrentUserChatTo() {
        return currentUserChatTo;
    }

    public void setCurrentUserChatTo(String currentUserChatTo) {
        this.currentUserChatTo = currentUserChatTo;
    }

    /**
     * 获取聊天室列表
     */
    public void fetchRoomList() {
        // Sent without a body through the no-body publish overload, using command 5004.
        publish(5004, MQTTCommandType.FETCH_ROOM_LIST);
    }

    /**
     * 进入一个聊天室
     *
     * @param roomId
     */
    public void enterRoomById(int roomId) {
        // A roomId of -1 is dropped inside subscribe, so nothing is sent for it.
        subscribe(roomId, MQTTCommandType.ENTER_ROOM);
    }

    /**
     * 退出一个聊天室
     *
     * @param roomId
     */
    public void exitRoomById(int roomId) {
        // A roomId of -1 is dropped inside unSubscribe, in the same way as enterRoomById.
        unSubscribe(roomId, MQTTCommandType.EXIT_ROOM);
    }

    /**
     * 获取聊天室的聊天记录
     *
     * @param roomId
     */

    public void fetchChatRoomHistoryMsg(long roomId, int maxId) {
        //拉取该聊天室
        fetchChatRoomMsgList(roomId, 0, maxId);
    }

    /**
     * 拉取本地聊天室新消息
     *
     * @param roomId
     * @param minId
     */
    public void fetchChatRoomNewMsg(long roomId, int minId) {
        //拉取该聊天室的新消息
        fetchChatRoomMsgList(roomId, 1, minId);
    }

    /**
     * 获取聊天室消息列表的具体实现(历史or新消息)
     *
     * @param roomId
     * @param type     0 历史消息，1 新消息
     * @param recordId
     */
    private void fetchChatRoomMsgList(long roomId, int type, int recordId) {
        // The room id goes in longParam1, the type (0 for history, 1 for new messages) in type,
        // and the boundary record id in intParam1.
        MessageProto$GeneralMsg generalMsg = MessageProto$GeneralMsg
                .newBuilder()
                .setLongParam1(roomId)
                .setType(type)
                .setIntParam1(recordId)
                .build();
        initMQTTAdapter();
        if (!Null.isNull(mMQTTAdapter)) {
            try {
                // Calls the adapter directly, with 0 as the third argument, where the shared
                // publish helpers pass -1.
                mMQTTAdapter.publish(5009, generalMsg.toByteArray(), 0, MQTTCommandType.FETCH_CHAT_ROOM_MSG_HISTORY.getValue());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取新的单聊消息，从本地记录的已读id开始拉取
     */

    public void fetchNewPrivateMsg() {
        // Resumes from the read id stored locally; type 1 marks private chat for fetchNewMsg.
        long readId = MQTTDbOperation.getInstance().readPrivateChatReadId();
        fetchNewMsg(1, readId, MQTTCommandType.FETCH_PRIVATE_CHAT_MSG);
    }

    /**
     * 获取新的群聊消息，从本地记录的已读id开始拉取
     */
    public void fetchNewGroupChatMsg() {
        long readId = MQTTDbOperation.getInstance().readGroupChatReadId();
        // Same as the private fetch, but it reads the group read id and uses type 2.
        fetchNewMsg(2, readId, MQTTCommandType.FETCH_GROUP_CHAT_MSG);
    }

    /**
     * 组队群信息
     */
    public void fetchNewTeamChatMsg() {
        long readId = MQTTDbOperation.getInstance().readTeamChatReadId();
        // Uses type 5 for team chat, but sends the group MQTTCommandType, so the replies are
        // tagged as a group fetch.
        fetchNewMsg(5, readId, MQTTCommandType.FETCH_GROUP_CHAT_MSG);
    }

    /**
     * 拉取历史消息
     *
     * @param targetId 目标id
     * @param otherId  查询第三个人的id
     * @param limitId  消息id 或者数量
     * @param type     拉取类型
     * @param size     数量
     */
    public void fetchHistoryMsgs(long targetId, long otherId, long limitId, int type, int size) {
        // Command 39: type selects the kind of fetch, intParam1 holds the count, and longParam1 to
        // longParam3 hold the target id, the third-party id and the limit id.
        publish(39, MessageProto$GeneralMsg.newBuilder()
                .setType(type)
                .setIntParam1(size)
                .setLongParam1(targetId)
                .setLongParam2(otherId)
                .setLongParam3(limitId)
                .build().toByteArray(), MQTTCommandType.HISTORY_MSGS);
    }


    /**
     * 发布删除某人的所有聊天记录
     *
     * @param userId
     */
    public void deleteUserAllPrivateMsg(long userId) {
        // Only the user id is set, in longParam1; deletePrivateMsgById uses the same command 40
        // but sends ids in strParam1 instead.
        MessageProto$GeneralMsg msg = MessageProto$GeneralMsg.newBuilder()
                .setLongParam1(userId)
                .build();
        publish(40, msg.toByteArray(), MQTTCommandType.DELETE_PRIVATE_MSG);
    }

    /**
     * 发布删除消息命令
     *
     * @param msgIdList
     */

    public void deletePrivateMsgById(long... msgIdList) {
        // Nothing is published for a null or empty id list.
        if (msgIdList == null || msgIdList.length == 0) {
            return;
        }
        // Joins the ids with commas, so the ids 3, 7 and 12 become "3,7,12"; the array length is
        // only the builder's starting capacity, and the builder grows as needed.
        StringBuilder sb = new StringBuilder(msgIdList.length);
        for (int i = 0; i < msgIdList.length; i++) {
            // The last id is written without a trailing comma, so the string neither ends in a
            // comma nor has an empty field.
            if (i == (msgIdList.length - 1)) {
                sb.append(msgIdList[i]);
            } else {
                sb.append(msgIdList[i] + ",");
            }
        }
        MessageProto$GeneralMsg msg = MessageProto$GeneralMsg.newBuilder()
                .setStrParam1(sb.toString())
                .build();
        publish(40, msg.toByteArray(), MQTTCommandType.DELETE_PRIVATE_MSG);
    }

    /**
     * 获取最近通信人
     */
    public void fetchRecentUsers() {
        // Command 41 carries only type 1.
        MessageProto$GeneralMsg msg = MessageProto$GeneralMsg.newBuilder()
                .setType(1)
                .build();
        publish(41, msg.toByteArray(), MQTTCommandType.RECENT_USERS);
    }

    // ---------------------------------------获取新消息----------------------------------//

    /**
     * @param msgType
     * @param readId
     * @param commandType
     */
    public void fetchNewMsg(int msgType, long readId, MQTTCommandType commandType) {
        // msgType picks the channel (1 private, 2 group, 5 team, going by the callers), and readId
        // is the point to fetch after; all three use command 31.
        MessageProto$GeneralMsg generalMsg = MessageProto$GeneralMsg.newBuilder()
                .setType(msgType)
                .setLongParam1(readId)
                .build();
        publish(31, generalMsg.toByteArray(), commandType);
    }


    /**
     * 发布私聊读取到的消息id
     */
    public void syncPrivateChatReadId() {
        // Unlike the group and team versions, the id to sync is not passed in; it is read from the
        // stored private-chat read id.
        long maxId = MQTTDbOperation.getInstance().readPrivateChatReadId();
        MessageProto$GeneralMsg generalMsg = MessageProto$GeneralMsg.newBuilder()
                .setType(1)
                .setLongParam1(maxId)
                .build();
        publish(32, generalMsg.toByteArray(), MQTTCommandType.SYNC_PRIVATE_CHAT_READID);
    }

    /**
     * 发布群聊读取到的消息id
     *
     * @param id
     */
    public void syncGroupChatReadId(long id) {
        // The caller's id is sent with type 2, using the same command 32 as the private sync.
        MessageProto$GeneralMsg generalMsg = MessageProto$GeneralMsg.newBuilder()
                .setType(2)
                .setLongParam1(id)
                .build();
        publish(32, generalMsg.toByteArray(), MQTTCommandType.SYNC_GROUP_CHAT_READID);
    }

    /**
     * 组队群聊消息同步
     *
     * @param id
     */
    public void syncTeamChatReadId(long id) {
        // Type 5 marks team chat, but the group sync command type is reused, so the replies look
        // like group syncs.
        MessageProto$GeneralMsg generalMsg = MessageProto$GeneralMsg.newBuilder()
                .setType(5)
                .setLongParam1(id)
                .build();
        publish(32, generalMsg.toByteArray(), MQTTCommandType.SYNC_GROUP_CHAT_READID);
    }

    // ---------------------------------------群组相关操作----------------------------------//

    /**
     * 创建群聊
     *
     * @param leastMember  Integer  群成员的最少人数
     * @param peak         Integer  群成员的最多人数
     * @param isAllowInvit Integer  是否允许新群成员邀请好友进群
     * @param forumName    String  朋友圈的名字
     * @param groupName    String  群名称
     * @param msgLabel     String  群标签
     * @param headImg      String  群头像
     */
    public void createGroup(int leastMember, int peak, int isAllowInvit, String forumName, String groupName, String msgLabel, String headImg, String ext) {
        // Integer settings go to intParam1 to intParam3, and the five strings go in order to
        // strParam1 to strParam5; command 18.
        MessageProto$GeneralMsg msg = MessageProto$GeneralMsg.newBuilder()
                .setIntParam1(leastMember)
                .setIntParam2(peak)
                .setIntParam3(isAllowInvit)
                .setStrParam1(forumName)
                .setStrParam2(groupName)
                .setStrParam3(msgLabel)
                .setStrParam4(headImg)
                .setStrParam5(ext)
                .build();
        publish(18, msg.toByteArray(), MQTTCommandType.CREATE_GROUP);
    }

    /**
     * 加群
     *
     * @param grpId        群id
     * @param userId       用户id
     * @param userType     用户类型
     * @param authInfo     授权信息
     * @param fbId         可为空，为空时不发送
     * @param subscribeFbs 订阅Ids
     */
    public void joinGroup(int grpId, int userId, int userType, String authInfo, String fbId, String subscribeFbs) {
        // The group id is stored locally before publishing, even if publish later sends nothing
        // because the adapter is missing.
        MQTTAgent.getInstance().setCurrentGroupId(grpId);
        MessageProto$GeneralMsg msg;
        // A null fbId leaves strParam3 unset instead of handing null to the builder; otherwise
        // both branches build the same fields.
        if (Null.isNull(fbId)) {
            msg = MessageProto$GeneralMsg.newBuilder()
                    .setIntParam1(grpId)
                    .setIntParam2(userId)
                    .setIntParam3(userType)
                    .setStrParam1(authInfo)
                    .setStrParam2(subscribeFbs)
                    .build();
        } else {
            msg = MessageProto$GeneralMsg.newBuilder()
                    .setIntParam1(grpId)
                    .setIntParam2(userId)
                    .setIntParam3(userType)
                    .setStrParam1(authInfo)
                    .setStrParam2(subscribeFbs)
                    .setStrParam3(fbId)
                    .build();
        }


        publish(19, msg.toByteArray(), MQTTCommandType.JOIN_GROUP);
    }

    /**
     * 群成员列表
     *
     * @param grpId 群id
     */
    public void fetchGroupMemberList(int grpId) {
        // Command 22 with the group id in intParam1.
        MessageProto$GeneralMsg msg = MessageProto$GeneralMsg.newBuilder()
                .setIntParam1(grpId)
                .build();
        publish(22, msg.toByteArray(), MQTTCommandType.FETCH_GROUP_MEMBER_LIST);
    }

    /**
     * 退群
     *
     * @param grpId 群id
     */
    public void exitGroupChat(int grpId) {
        // Command 20 with the group id in intParam1; removeAndLeaveGroup calls this method.
        MessageProto$GeneralMsg msg = MessageProto$GeneralMsg.newBuilder()
                .setIntParam1(grpId)
                .build();
        publish(20, msg.toByteArray(), MQTTCommandType.EXIT_GROUP);
    }

    /**
     * 踢出用户
     *
     * @param grpId  群id
     * @param userId 被踢用户的id
     */
    public void removeMember(int grpId, long userId) {
        // The group id goes in intParam1 and the removed user's id in longParam1; command 21.
        MessageProto$GeneralMsg msg = MessageProto$GeneralMsg.newBuilder()
                .setIntParam1(grpId)
                .setLongParam1(userId)
                .build();
        publish(21, msg.toByteArray(), MQTTCommandType.REMOVE_MEMBER);
    }

    /**
     * 修改群
     *
     * @param grpId        群id
     * @param isAllowInvit 是否允许新群成员邀请好友进群
     * @param label        标签
     */
    public void updateGroupChatSettings(int grpId, int isAllowInvit, String label, String headImg) {
        // The head image goes in strParam5, not strParam2, leaving strParam2 to strParam4 unset.
        MessageProto$GeneralMsg msg = MessageProto$GeneralMsg.newBuilder()
                .setIntParam1(grpId)
                .setIntParam2(isAllowInvit)
                .setStrParam1(label)
                .setStrParam5(headImg)
                .build();
        publish(23, msg.toByteArray(), MQTTCommandType.UPDATE_GROUP_SETTINGS);
    }

    /**
     * 获取群列表
     *
     * @param from
     * @param to
     */
    public void fetchGroupList(int from, int to) {
        // The from and to range go in intParam1 and intParam2; command 24.
        MessageProto$GeneralMsg msg = MessageProto$GeneralMsg.newBuilder()
                .setIntParam1(from)
                .setIntParam2(to)
                .build();
        publish(24, msg.toByteArray(), MQTTCommandType.FETCH_GROUP_CHAT_ROOM_LIST);
    }

    /**
     * 获取用户群列表
     */
    public void matchGroup() {
        // A null body is passed through the overload that takes a body, which sends the same thing
        // as the no-body overload.
        publish(26, null, MQTTCommandType.MATCH_GROUP_LIST);
    }

    /**
     * 解散群
     */
    public void destroyGroup(int groupId) {
        MessageProto$GeneralMsg msg = MessageProto$GeneralMsg.newBuilder()
                .setIntParam1(groupId)
                .build();
        publish(27, msg.toByteArray(), MQTTCommandType.DESTROY_GROUP);
    }

    /**
     * 群主解散群，并删除本地该群的聊天记录
     */
    public void deleteGroup(int groupId) {
        // The local history is deleted right after the destroy command is handed off, without
        // waiting for the server's reply, so it is gone even if the server refuses.
        destroyGroup(groupId);
        MQTTDbOperation.getInstance().deleteOneGroupChatMsg(String.valueOf(groupId));
    }

    /**
     * 成员退出群，并删除本地该群的聊天记录
     */
    public void removeAndLeaveGroup(int groupId) {
        // As with deleteGroup, the local messages are deleted as soon as the exit request is
        // handed off.
        exitGroupChat(groupId);
        MQTTDbOperation.getInstance().deleteOneGroupChatMsg(String.valueOf(groupId));
    }

    /**
     * 查找群组
     *
     * @param keywork    关键词
     */
    public void searchGroup(String keywork) {
        // The keyword goes in strParam1; command 25.
        MessageProto$GeneralMsg msg = MessageProto$GeneralMsg.newBuilder()
                .setStrParam1(keywork)
                .build();
        publish(25, msg.toByteArray(), MQTTCommandType.SEARCH_GROUP_CHAT_ROOM_LIST);
    }

    /**
     * 修改用户群昵称，群自己headimg
     *
     * @param grpId
     * @param type  修改类型
     * @param user  名字
     * @param ext
     */
    public void modifyGroupResource(int grpId, int type, String user, String ext) {
        // The order of the setters does not matter; grpId goes in intParam1, type in intParam3,
        // user in strParam1 and ext in strParam2.
        MessageProto$GeneralMsg msg = MessageProto$GeneralMsg.newBuilder()
                .setIntParam3(type)
                .setIntParam1(grpId)
                .setStrParam2(ext)
                .setStrParam1(user)
                .build();
        publish(28, msg.toByteArray(), MQTTCommandType.MODIFY_GROUP_NICKNAME);
    }

    /**
     * 群授权通知服务端
     *
     * @param grpId  按群id
     * @param userId 被授权的群主的userId
     */
    public void groupGrant(int grpId, long userId) {
        MessageProto$GeneralMsg msg = MessageProto$GeneralMsg.newBuilder()
                .setIntParam1(grpId)
                .setLongParam1(userId)
                .build();
        // Command 29 with the group in intParam1 and the granted user in longParam1.
        publish(29, msg.toByteArray(), MQTTCommandType.GROUP_GRANT);
    }


    // ---------------------------------------组队功能----------------------------------//

    /**
     * 查询单个队伍信息
     */

    public void querySingleGroupInfo(int teamId) {
        // Command 44 with the team id in intParam1, tagged QUERY_TEAM_INFO.
        publish(44, MessageProto$GeneralMsg
                .newBuilder()
                .setIntParam1(teamId)
                .build().toByteArray(), MQTTCommandType.QUERY_TEAM_INFO);
    }

    /**
     * 查询群（房间）信息，应答为 GroupInfoResp
     */
    public void queryGroupInfo(int groupId) {
        // Delegates to the team query, so a group id is sent as command 44 with QUERY_TEAM_INFO.
        querySingleGroupInfo(groupId);
    }

    /**
     * @param teamName       队名
     * @param teamLabel      标签
     * @param locationText   地址文字
     * @param ext            成员信息
     * @param headImg        头像
     * @param currentGameId  当前游戏id
     * @param maxMemeberSize 最多人数
     * @param teamLeaderId   队长id
     */
    public void createTeam(String teamName, String teamLabel, String locationText, String ext, String headImg, long currentGameId, int maxMemeberSize, int teamLeaderId) {
        publish(45, MessageProto$GeneralMsg
                .newBuilder()
                .setStrParam1(teamName)//队名
                .setStrParam2(teamLabel)//标签
                .setStrParam3(locationText)//地址位置
                .setStrParam4(ext)//成员信息
                .setStrParam5(headImg)//群头像
                .setLongParam1(currentGameId)//加群用户游戏id
                .setIntParam1(maxMemeberSize) //最多人数
                .setIntParam2(teamLeaderId)//队长id
                .build().toByteArray(), MQTTCommandType.CREATE_TEAM);
    }

    /**
     * 我想加入队伍
     */
    public void wantToJoinTeam(int teamId, int userTag, int wantTeamId, String authorInfo, String clientId) {
        // Command 47; teamId goes in intParam1, and the remaining fields follow the inline notes.
        publish(47, MessageProto$GeneralMsg
                .newBuilder()
                .setIntParam1(teamId)
                .setIntParam2(userTag)//用户tag
                .setIntParam3(wantTeamId)//加入指定群
                .setStrParam1(authorInfo)//用户信息
                .setStrParam2(clientId)//用户客户端id
                .build().toByteArray(), MQTTCommandType.WANT_JOIN_TEAM);
    }

    /**
     * 我想退出队伍
     */
    public void wantToExitTeam(int teamId) {
        // Command 48 with only the team id.
        publish(48, MessageProto$GeneralMsg
                .newBuilder()
                .setIntParam1(teamId)
                .build().toByteArray(), MQTTCommandType.WANT_EXIT_TEAM);
    }
    /**
     * 审核或否决用户加入队伍
     */
    public void operateJoinTeamEntry(int toUserId, int operateType, long leaderId) {
        // Command 49; the target user and the operation are ints, and the leader id is a long.
        publish(49, MessageProto$GeneralMsg
                .newBuilder()
                .setIntParam1(toUserId)//目标用户id
                .setIntParam2(operateType)//操作类型
                .setLongParam1(leaderId)//leaderId
                .build().toByteArray(), MQTTCommandType.OPERATE_JOIN_TEAM_ENTRY);
    }

    /**
     * 踢掉人
     */
    public void kickPeopleFromTeam(int teamId, long clientId) {
        // Command 50; the member to remove is given as a long in longParam1, next to the team in
        // intParam1.
        publish(50, MessageProto$GeneralMsg
                .newBuilder()
                .setIntParam1(teamId)
                .setLongParam1(clientId)
                .build().toByteArray(), MQTTCommandType.KICK_PEOPLE_IN_TEAM);
    }

    /**
     * 解散队伍
     */
    public void dissolveTeam(int teamId) {
        // Command 53 with only the team id.
        publish(53, MessageProto$GeneralMsg
                .newBuilder()
                .setIntParam1(teamId)
                .build().toByteArray(), MQTTCommandType.DISSOLVE_TEAM);
    }

    /**
     * 更新队伍信息
     */
    public void updateTeamInfo(int updateType, int teamId, int currentMemberSize, int maxMemberSize, String headImgUrl, String label, String updateInfo) {
        // Command 54; all four int slots and three string slots are filled, as the inline notes
        // show.
        publish(54, MessageProto$GeneralMsg
                .newBuilder()
                .setIntParam1(updateType)//更新类型
                .setIntParam2(teamId)//队伍id
                .setIntParam3(currentMemberSize)//当前队伍人数
                .setIntParam4(maxMemberSize)//最高队伍人数
                .setStrParam1(headImgUrl)// 头像
                .setStrParam2(label)// 队伍标签
                .setStrParam3(updateInfo)//更新信息
                .build().toByteArray(), MQTTCommandType.UPDATE_TEAM_INFO);
    }

    /**
     * 获取团队列表
     */
    public void getTeamList(int fromId, int loadSize, int fetchTeamListType) {
        // Command 51; the fields are the starting id, the page size and the list kind, in
        // intParam1 to intParam3.
        publish(51, MessageProto$GeneralMsg
                .newBuilder()
                .setIntParam1(fromId)
                .setIntParam2(loadSize)
                .setIntParam3(fetchTeamListType)
                .build().toByteArray(), MQTTCommandType.GET_TEAM_LIST);
    }

    /**
     * 搜索队伍
     *
     * @param teamName 队伍名称
     */
    public void searchTeam(String teamName) {
        publish(52, MessageProto$GeneralMsg
                .newBuilder()
                .setStrParam1(teamName)
                .build().toByteArray(), MQTTCommandType.SEARCH_TEAM);
    }


    /**
     * 修改当前队伍用户信息发布
     */

    public void changeTeamMemberInfo(String teamId, String userInfo) {
        // The team id is sent as a string in strParam1 here, while the other team calls send it as
        // an int in intParam1.
        publish(55, MessageProto$GeneralMsg
                .newBuilder()
                .setStrParam1(teamId)
                .setStrParam2(userInfo)
                .build().toByteArray(), MQTTCommandType.COMMAND_UPDATE_TEAM_MEMBER_INFO);
    }

    /**
     * 获取用户 已加入的队伍
     */
    public void getSomebodyTeamList(long userId) {
        // Command 57 with the user id in longParam1.
        publish(57, MessageProto$GeneralMsg
                .newBuilder()
                .setLongParam1(userId)
                .build().toByteArray(), MQTTCommandType.SOMEBODY_TEAM_LIST);
    }

    /**
     * 获取对应组队的成员
     */
    public void getTeamMemberList(int teamId) {
        // Command 56 with the team id in intParam1.
        publish(56, MessageProto$GeneralMsg
                .newBuilder()
                .setIntParam1(teamId)
                .build().toByteArray(), MQTTCommandType.TEAM_MEMBER_LIST);
    }

    /**
     * 不带参数的发布
     */
    private void publish(int command, MQTTCommandType commandType) {
        // Command -1 means "send nothing"; the adapter is refreshed only after this check.
        if (command == -1) {
            return;
        }
        initMQTTAdapter();
        if (!Null.isNull(mMQTTAdapter)) {
            try {
                // The body is null and the third argument is -1, where chat sends pass the
                // message's temp id.
                mMQTTAdapter.publish(command, null, -1, commandType.getValue());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 带参数的发布
     */
    private void publish(int command, byte[] msgBody, MQTTCommandType commandType) {
        // Same as the no-body overload, but it forwards msgBody, which may be null as in
        // matchGroup.
        if (command == -1) {
            return;
        }
        initMQTTAdapter();
        if (!Null.isNull(mMQTTAdapter)) {
            try {
                // A RemoteException is only printed; the caller gets no sign that the command was
                // not sent.
                mMQTTAdapter.publish(command, msgBody, -1, commandType.getValue());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    // ---------------------------------------与订阅/反订阅相关的操作方法----------------------------------//

    /**
     * 订阅一个频道
     *
     * @param roomId
     */
    private void subscribe(int roomId, MQTTCommandType commandType) {
        // A roomId of -1 is skipped; the room id itself is the subscription key passed to the
        // adapter.
        if (roomId == -1) {
            return;
        }
        initMQTTAdapter();
        if (!Null.isNull(mMQTTAdapter)) {
            try {
                mMQTTAdapter.subscribe(roomId, commandType.getValue());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消订阅一个频道
     *
     * @param roomId
     */
    private void unSubscribe(int roomId, MQTTCommandType commandType) {
        // Mirrors subscribe: -1 is skipped, the adapter is refreshed, and remote errors are only
        // printed.
        if (roomId == -1) {
            return;
        }
        initMQTTAdapter();
        if (!Null.isNull(mMQTTAdapter)) {
            try {
                mMQTTAdapter.unSubscribe(roomId, commandType.getValue());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    // ---------------------------------------与发送消息相关的操作方法----------------------------------//

    /**
     * 向聊天室发布文本消息
     *
     * @param fromUserId     消息发送方Id
     * @param roomId         房间ID
     * @param appendix       扩增字段
     * @param msgTxtOfHeader 文本消息
     */
    public void publishRoomChatTxtMsg(long fromUserId, long roomId, String appendix, String msgTxtOfHeader) {
        // Each of the twelve publish*Chat*Msg methods fixes one chat type and one message type and
        // forwards the other arguments unchanged.
        publishChatRoomMsg(MQTTMessageType.TXT, fromUserId, roomId, appendix, msgTxtOfHeader);
    }

    public void publishRoomChatImgMsg(long fromUserId, long roomId, String appendix, String msgTxtOfHeader) {
        publishChatRoomMsg(MQTTMessageType.IMG, fromUserId, roomId, appendix, msgTxtOfHeader);
    }

    public void publishRoomChatAudioMsg(long fromUserId, long roomId, String appendix, String msgTxtOfHeader) {
        publishChatRoomMsg(MQTTMessageType.AUDIO, fromUserId, roomId, appendix, msgTxtOfHeader);
    }

    public void publishRoomChatMediaMsg(long fromUserId, long roomId, String appendix, String msgTxtOfHeader) {
        publishChatRoomMsg(MQTTMessageType.MEDIA, fromUserId, roomId, appendix, msgTxtOfHeader);
    }

    public void publishGroupChatTxtMsg(long fromUserId, long groupId, String appendix, String msgTxtOfHeader) {
        publishGroupChatMsg(MQTTMessageType.TXT, fromUserId, groupId, appendix, msgTxtOfHeader);
    }

    public void publishGroupChatImgMsg(long fromUserId, long groupId, String appendix, String msgTxtOfHeader) {
        publishGroupChatMsg(MQTTMessageType.IMG, fromUserId, groupId, appendix, msgTxtOfHeader);
    }

    public void publishGroupChatAudioMsg(long fromUserId, long groupId, String appendix, String msgTxtOfHeader) {
        publishGroupChatMsg(MQTTMessageType.AUDIO, fromUserId, groupId, appendix, msgTxtOfHeader);
    }

    public void publishGroupChatMediaMsg(long fromUserId, long groupId, String appendix, String msgTxtOfHeader) {
        publishGroupChatMsg(MQTTMessageType.MEDIA, fromUserId, groupId, appendix, msgTxtOfHeader);
    }

    public void publishPrivateChatTxtMsg(long fromUserId, long toUserId, String appendix, String msgTxtOfHeader) {
        publishPrivateMsg(MQTTMessageType.TXT, fromUserId, toUserId, appendix, msgTxtOfHeader);
    }

    public void publishPrivateChatImgMsg(long fromUserId, long toUserId, String appendix, String msgTxtOfHeader) {
        publishPrivateMsg(MQTTMessageType.IMG, fromUserId, toUserId, appendix, msgTxtOfHeader);
    }

    public void publishPrivateChatAudioMsg(long fromUserId, long toUserId, String appendix, String msgTxtOfHeader) {
        publishPrivateMsg(MQTTMessageType.AUDIO, fromUserId, toUserId, appendix, msgTxtOfHeader);
    }

    public void publishPrivateChatMediaMsg(long fromUserId, long toUserId, String appendix, String msgTxtOfHeader) {
        publishPrivateMsg(MQTTMessageType.MEDIA, fromUserId, toUserId, appendix, msgTxtOfHeader);
    }


    /**
     * 群聊
     */
    private void publishGroupChatMsg(MQTTMessageType messageType, long fromUserId, long groupId, String appendix, String msgTxtOfHeader) {
        // All three chat kinds use post type 30; only the MQTTChatType differs.
        publish(30, MQTTChatType.GroupChat, messageType, fromUserId, groupId, appendix, msgTxtOfHeader);
    }

    /**
     * 聊天室
     */
    private void publishChatRoomMsg(MQTTMessageType messageType, long fromUserId, long roomId, String appendix, String msgTxtOfHeader) {
        publish(30, MQTTChatType.ChatRoom, messageType, fromUserId, roomId, appendix, msgTxtOfHeader);
    }

    /**
     * 个人
     */
    private void publishPrivateMsg(MQTTMessageType messageType, long fromUserId, long toUserId, String appendix, String msgTxtOfHeader) {
        publish(30, MQTTChatType.PrivateMsg, messageType, fromUserId, toUserId, appendix, msgTxtOfHeader);
    }

    /**
     * 构建消息，存入数据库后发布
     */
    private void publish(int postType, MQTTChatType chatType, MQTTMessageType messageType, long fromUserId, long toUserId, String appendix, String msgTxtOfHeader) {
        // A post type of -1 sends nothing, and empty text (as StringUtils.isEmpty judges it) means
        // nothing is built, saved or sent.
        if (postType == -1) {
            return;
        }
        if (StringUtils.isEmpty(msgTxtOfHeader)) {
            return;
        }
        initMQTTAdapter();
        // With no adapter, the message is not saved, not sent, and no failure event is posted.
        if (!Null.isNull(mMQTTAdapter)) {
            MessageProto$MessageInfoMsg body = MQTTPacketUtil.buildPublisMsg(mContext, chatType, messageType, fromUserId, toUserId, appendix, msgTxtOfHeader);
            try {
                // The message is saved before it is sent, so if the send fails the stored row can
                // still be found and marked by its temp id.
                MQTTDbOperation.getInstance().saveChatMsg(body);
                mMQTTAdapter.publish(postType, body.toByteArray(), body.getTempId(), MQTTCommandType.SEND_MSG.getValue());
            } catch (RemoteException e) {
                e.printStackTrace();
                // On failure, the stored row is marked failed and listeners get an EventMsgSend
                // with the temp id, so they can find the exact message.
                MQTTDbOperation.getInstance().updateSendingMsgFail(body.getTempId());
                EventMsgSend failEvent = new EventMsgSend(postType, -1);
                failEvent.setMsgTempId(body.getTempId());
                postMsgEvent(failEvent);
            }
        }
    }

    /**
     * A null body is ignored; the message is rebuilt from the stored ChatMsg and sent with post
     * type 30.
     */
    public void republish(ChatMsg body) {
        if (body == null) {
            return;

        }
        initMQTTAdapter();
        if (!Null.isNull(mMQTTAdapter)) {
            try {
                MessageProto$MessageInfoMsg infoMsg = MQTTPacketUtil.buildPublisMsg(mContext, body);
                mMQTTAdapter.publish(30, infoMsg.toByteArray(), infoMsg.getTempId(), MQTTCommandType.SEND_MSG.getValue());
            } catch (RemoteException e) {
                // Unlike publish, a failed resend here only prints the error; the stored row and
                // the listeners are not updated.
                e.printStackTrace();
            }
        }
    }

    /**
     * A msgId of 0 or less creates a new message with temp id 0 and saves it; a positive msgId
     * resends a stored private, group or team message. Null is returned for post type -1, for a
     * stored message that cannot be found, for a missing adapter on resend, and for other chat
     * types with a positive msgId.
     */
    @SuppressWarnings("Duplicates")
    public ChatMsg publish(int postType, MQTTChatType chatType, int messageType, long fromUserId, long toUserId, String appendix, String msgTxtOfHeader, long msgId) {
        if (postType == -1) {
            return null;
        }
        initMQTTAdapter();
        ChatMsg chatMsg = null;
        try {
            if (msgId <= 0) {
                //创建一个新消息，存入数据库，同时设置消息发送中的状态
                MessageProto$MessageInfoMsg messageBody = MQTTPacketUtil.buildPublisMsg(mContext, chatType, messageType, fromUserId, toUserId, appendix, msgTxtOfHeader,0);
                // Saved first, so the ChatMsg returned to the caller already exists in the
                // database, even if sending fails later.
                chatMsg = MQTTDbOperation.getInstance().saveChatMsg(messageBody);
                if (!Null.isNull(mMQTTAdapter)) {
                    mMQTTAdapter.publish(postType, messageBody.toByteArray(), messageBody.getTempId(), MQTTCommandType.SEND_MSG.getValue());
                }else {
                    // With no adapter, the returned object and the stored row are both marked
                    // "fail", so the caller can show the failure right away.
                    chatMsg.setSendMsgState("fail");
                    MQTTDbOperation.getInstance().updateSendingMsgFail(chatMsg.getTempId());
                }

            }else {
                if (chatType == MQTTChatType.PrivateMsg) {
                    // The stored message is looked up by message id and peer id; when it is found,
                    // its temp id is reused so the resend matches the existing entry.
                    chatMsg = MQTTDbOperation.getInstance().getSingleChatMsg(msgId, toUserId);
                    //从数据库获取消息id相同的消息并重发
                    MessageProto$MessageInfoMsg messageBody;
                    if (chatMsg != null) {
                        messageBody = MQTTPacketUtil.buildPublisMsg(mContext, chatType, messageType, fromUserId, toUserId, appendix, msgTxtOfHeader,chatMsg.getTempId());
                    }else {
                        messageBody = MQTTPacketUtil.buildPublisMsg(mContext, chatType, messageType, fromUserId, toUserId, appendix, msgTxtOfHeader,0);
                    }
                    if (chatMsg != null && messageBody != null && mMQTTAdapter != null) {
                        // The adapter is already known to be non-null here, so publishOrReturnMsg
                        // always sends, and its result is not used.
                        publishOrReturnMsg(postType, chatMsg, messageBody);
                    }else {
                        return null;
                    }
                } else if (chatType == MQTTChatType.GroupChat||chatType == MQTTChatType.TeamChat){
                    if (chatType==MQTTChatType.GroupChat){
                        // Group and team messages come from different tables, but after the lookup
                        // both follow the same resend path.
                        chatMsg = MQTTDbOperation.getInstance().getSingleGroupChatMsg(msgId, toUserId);
                    }else {
                        chatMsg = MQTTDbOperation.getInstance().getSingleTeamChatMsg(msgId, toUserId);
                    }

                    //从数据库获取消息id相同的消息并重发
                    MessageProto$MessageInfoMsg messageBody;
                    if (chatMsg != null) {
                        messageBody = MQTTPacketUtil.buildPublisMsg(mContext, chatType, messageType, fromUserId, toUserId, appendix, msgTxtOfHeader,chatMsg.getTempId());

                    }else {
                        messageBody = MQTTPacketUtil.buildPublisMsg(mContext, chatType, messageType, fromUserId, toUserId, appendix, msgTxtOfHeader,0);
                        LogUtil.i("群聊发送语音图片或重发消息 chatMsg="+chatMsg);
                    }
                    if (chatMsg != null && messageBody != null && mMQTTAdapter != null) {
                        publishOrReturnMsg(postType, chatMsg, messageBody);
                    }else {
                        // When no stored message is found, null is returned and the message built
                        // above is never sent.
                        return null;
                    }
                }
            }

        } catch (RemoteException e) {
            e.printStackTrace();
            // A remote failure marks both the returned object and the stored row "fail"; chatMsg
            // is set by this point in every branch that can throw.
            chatMsg.setSendMsgState("fail");
            MQTTDbOperation.getInstance().updateSendingMsgFail(chatMsg.getTempId());
        }
        return chatMsg;
    }

    /**
     * Sends with the stored ChatMsg's temp id; returns false once sent, and true when there is no
     * adapter and nothing was sent.
     */
    private boolean publishOrReturnMsg(int postType, ChatMsg chatMsg, MessageProto$MessageInfoMsg infoMsg) throws RemoteException {
        if (!Null.isNull(mMQTTAdapter)) {
            mMQTTAdapter.publish(postType, infoMsg.toByteArray(), chatMsg.getTempId(), MQTTCommandType.SEND_MSG.getValue());
            return false;
        }else {
            return true;
        }
    }

    /**
     * 每类通知（1 私聊，2 群聊，3 系统）只显示不早于上一次的消息
     */
    protected void showNotification(long notificationId, Notification notification, int notificationType, long messageTime) {

        // A message older than the last one shown for its type is dropped, while an equal time
        // passes; for example, if the last private notice was at 1000, a message at 900 is skipped
        // and one at 1000 is shown. Types other than 1, 2 and 3 skip this check entirely.
        if (notificationType == 1) {
            if (messageTime < privateChatNotificationTime) {
                return;
            } else {
                privateChatNotificationTime = messageTime;
            }
        } else if (notificationType == 2) {
            if (messageTime < groupChatNotificationTime) {
                return;
            } else {
                groupChatNotificationTime = messageTime;
            }
        } else if (notificationType == 3) {
            if (messageTime < systemNotification) {
                return;
            } else {
                systemNotification = messageTime;
            }


        }
        // The NotificationManager is fetched lazily from mContext, so init must have run before
        // the first notification.
        if (Null.isNull(mNotificationManager)) {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The cast keeps only the low 32 bits of the id; for example, 4294967297L becomes 1, so
        // two ids that differ only above bit 31 replace each other's notification.
        mNotificationManager.notify((int) notificationId, notification);
    }

    /**
     * 根据通知id移除通知栏上相应的通知信息
     */
    public void removeNotificationByChatTo(int notifyWithChatTo) {
        // Uses the same lazy lookup as showNotification, and so also needs mContext to be set.
        if (Null.isNull(mNotificationManager)) {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        mNotificationManager.cancel(notifyWithChatTo);
    }

    /**
     * 是否已注册消息解析器，用于决定是否显示通知
     */
    public boolean shouldShowNotificationProxy() {
        // Only checks whether a parser was registered; it does not look at the message.
        return (mMessageParser != null);
    }

    public void registerMsgParser(MessageParser parser) {
        this.mMessageParser = parser;
    }

    public MessageParser getMessageParser() {
        return mMessageParser;
    }

    public void setPrivateChat(boolean privateChat) {
        isPrivateChat = privateChat;
    }

    public boolean isPrivateChat() {
        return isPrivateChat;
    }

    public void setGroupChat(boolean groupChat) {
        isGroupChat = groupChat;
    }

    public boolean isGroupChat() {
        return isGroupChat;
    }

    public boolean isTeamChat() {
        return isTeamChat;
    }

    public void setIsTeamChat(boolean isTeamChat) {
        this.isTeamChat = isTeamChat;
    }

    public int getCurrentTeamId() {
        return currentTeamId;
    }

    public void setCurrentTeamId(int currentTeamId) {
        this.currentTeamId = currentTeamId;
    }

    public MQTTAgentSettings settings() {
        // Builds a new settings object around this agent on every call.
        return new MQTTAgentSettings(this);
    }

    public boolean checkIfIsUnBindService() {
        // Reflects the adapter from the last refresh and does not refresh it, so it can be out of
        // date until another call runs initMQTTAdapter.
        return (mMQTTAdapter == null);
    }

    /******************************* 大厅聊天 ************************************/

    /**
     * 上一次阅读到的id
     * @param yetReadId
     */
    public void syncBigHallReadId(long yetReadId) {
        // Command 61 with the last read hall id in longParam1.
        publish(61, MessageProto$GeneralMsg.newBuilder()
                .setLongParam1(yetReadId)
                .build().toByteArray(), MQTTCommandType.SYNC_BIG_HALL_MSG);
    }

    /**
     * 登录大厅
     */
    public void loginBigHall(long currentLoginId) {
        // Command 60 with the given login id in longParam1.
        publish(60, MessageProto$GeneralMsg.newBuilder()
                .setLongParam1(currentLoginId)
                .build().toByteArray(), MQTTCommandType.LOGIN_BIG_HALL);
    }

    /**
     * 登出大厅
     */
    public void logoutBigHall() {
        // Sends an empty, non-null message body with command 63.
        publish(63, MessageProto$GeneralMsg.newBuilder()
                .build().toByteArray(), MQTTCommandType.LOGOUT_BIG_HALL);
    }

    /**
     * 获取大厅消息
     * @param yetReadId
     */
    public void fetchBigHallHistory(long yetReadId){
        // Always asks for 20 hall messages after yetReadId; command 62.
        publish(62,MessageProto$GeneralMsg.newBuilder()
                .setLongParam1(yetReadId)
                .setIntParam1(20)
                .build().toByteArray(),MQTTCommandType.FETCH_BIG_HALL_HISTORY);
    }
}
