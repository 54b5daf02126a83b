/*
 * Stores and reads one logged-in user's chat data in a per-user SQLite database for an MQTT chat
 * SDK, as a single shared instance. initWhenUserLogin opens the read and write handles that almost
 * every other method passes on to DAO classes, so it must run before them; uninitWhenUserLogout
 * closes them again. Incoming protobuf messages go through messageInfo2ChatMsg, which picks the
 * conversation topic, read flag and send state from the static current-user, room and chat-partner
 * fields before the message is inserted or updated. Recent-conversation lists are built by join
 * queries that group messages by topic and count unread rows.
 */
package com.calmeto.mqttsdk.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTChatType;
import com.calmeto.mqttsdk.utils.LogUtil;
import com.calmeto.mqttsdk.utils.Null;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MQTTDBStoreImpl_ implements MQTTDBStore {

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it, so every caller shares the same helper and database handles.
     */
    private static MQTTDBStoreImpl_ impl = new MQTTDBStoreImpl_();
    /**
     * Rebuilt by initWhenUserLogin when it is null or after a logout has reset mCurrentId; its
     * database file name embeds the user id.
     */
    private MqDbHelper helper;
    private SQLiteDatabase mReadDb;
    private SQLiteDatabase mWriteDb;
    /**
     * User id the helper was built for; 0 means no user is bound, which makes the next login build
     * a new helper.
     */
    private long mCurrentId;
    /**
     * 1000 × 60 × 60 = 3,600,000 ms; checkIsHistory treats a send time at least this far from now
     * as history.
     */
    final long mOneHour = 1000 * 60 * 60;

    /**
     * 当前用户的ID，登录时赋值
     */
    protected static long currentUserId;
    /**
     * 当前所在大厅的id
     */
    protected static int currentRoomId;
    /**
     * 当前所在群组的id
     */
    protected static int currentGroupId;
    /**
     * 正在聊天的用户Uid
     */
    protected static long toChatUid;


    public static MQTTDBStoreImpl_ getInstance() {
        return impl;
    }

    private MQTTDBStoreImpl_() {
    }

    /********************************************* UserLogin uninit DB operation Group ********************************************/
    @Override
    public void initWhenUserLogin(Context context, long userId) {

        // A helper is built on first use or when no user is bound (mCurrentId 0, as after logout)
        // and a positive id arrives. Example: after logout, logging in user 42 sets mCurrentId to
        // 42 and opens "mqtt_im_42_db"; a second call with 42 keeps that helper. The handles are
        // fetched again on every call, currentUserId is always overwritten, and the tables are
        // checked after the handles exist.
        if (helper == null || (mCurrentId == 0 && userId > 0)) {
            if (mCurrentId == 0) {
                mCurrentId = userId;
            }
            helper = new MqDbHelper(context, String.format("mqtt_im_%s_db", String.valueOf(userId)));
        }

        mReadDb = helper.getReadableDatabase();
        mWriteDb = helper.getWritableDatabase();
        currentUserId = userId;
        helper.checkAndCreateTable(mWriteDb);
    }


    /**
     * Closes both handles and the helper, then zeroes mCurrentId so the next initWhenUserLogin
     * builds a helper for the new user; currentUserId keeps its old value until then.
     */
    @Override
    public void uninitWhenUserLogout() {
        if (mReadDb != null) {
            mReadDb.close();
        }
        if (mWriteDb != null) {
            mWriteDb.close();
        }
        if (helper != null) {
            helper.close();
        }
        mCurrentId = 0;
    }

    /********************************************* UserLogin uninit DB operation Group ********************************************/
    public static void setToChatUid(long uid) {
        // messageInfo2ChatMsg reads this value when deciding whether a message is already read
        // during an open private chat.
        toChatUid = uid;
    }

    /********************************************* ChatMsg operate Group ********************************************/

    @Override
    public ChatMsg saveChatMsg(MessageProto$MessageInfoMsg msg) {
        // Returns null when conversion rejects the message (sender or receiver id 0), and nothing
        // is written then.
        ChatMsg chatMsg = messageInfo2ChatMsg(msg);
        if (chatMsg == null) {
            return null;
        }
        // The new send time is forced above the newest stored one, so ordering by send_time keeps
        // saves in sequence even if the clock is behind. Example: stored max 5000, clock 4000,
        // giving 5001; with clock 6000 it is 6000.
        long lastTime = getLastMsgSendTime();
        long currentTime = System.currentTimeMillis();

        if (lastTime > currentTime) {
            chatMsg.setSendTime(lastTime + 1);
        } else {
            chatMsg.setSendTime(currentTime);
        }

        // 将tempId赋值给msgId，保证服务端没有回复消息id前消息id不为0，数据库中唯一
        chatMsg.setMsgId(chatMsg.getTempId());
        // The tempId now acts as the row key, so saving the same tempId again updates that row
        // instead of adding a second one; updateSendingMsgSuccess later finds the row by this same
        // tempId.
        if (!ChatMsgDao.checkMsgIsAlreadyHere(mReadDb, chatMsg.getMsgId())) {
            ChatMsgDao.insert(mWriteDb, chatMsg);
        } else {
            ChatMsgDao.update(mWriteDb, chatMsg);
        }

        return chatMsg;
    }

    /**
     * 查询数据库当前最晚的发出时间
     *
     * @return 最晚的发出时间，没有消息时为0
     */
    private long getLastMsgSendTime() {
        // max() returns one row even on an empty table; its value is NULL then and getLong gives
        // 0, so the method returns 0 when there are no messages.
        Cursor cursor = mReadDb.rawQuery("select max(send_time) from table_chat_message", null);

        long lastTime = 0;
        while (cursor.moveToNext()) {
            lastTime = cursor.getLong(0);
        }
        cursor.close();

        return lastTime;
    }

    @Override
    public void saveChatMsgSet(List<MessageProto$MessageInfoMsg> msgs) {

        List<ChatMsg> messages = new ArrayList<>();
        // Returns at once for an empty list; nothing is converted or written.
        if (Null.isEmpty(msgs)) {
            return;
        }

        // Only the first message's send time decides history mode for the whole batch. That first
        // message is converted twice (here and in the loop), so its recent-user and team side
        // effects run twice.
        boolean isHis = checkIsHistory(messageInfo2ChatMsg(msgs.get(0)));

        for (MessageProto$MessageInfoMsg msg : msgs) {
            ChatMsg chatMsg = messageInfo2ChatMsg(msg);
            if (chatMsg != null) {
                // In a history batch every message is marked read, overriding the read flag chosen
                // during conversion.
                if (isHis) {
                    chatMsg.setHasRead(1);
                }
                messages.add(chatMsg);
            }
        }

        if (!Null.isEmpty(messages)) {
            ChatMsgDao.insert(mWriteDb, messages);
        }

    }

    @Override
    public void updateSingleChatMsg(ChatMsg msg) {
        ChatMsgDao.update(mWriteDb, msg);
    }

    /**
     * Uses the absolute gap, so a time an hour or more in the future also counts as history.
     * Example: a message sent 90 minutes ago gives 5,400,000 ms ≥ 3,600,000, so it is history; one
     * sent 10 minutes ago is not.
     */
    private boolean checkIsHistory(ChatMsg msg) {
        // 判断历史消息和在线消息
        return msg != null && Math.abs(msg.getSendTime() - getCurrentTimes()) >= mOneHour;
    }

    /**
     * Static, but it writes through the singleton's handles (recent users and team info) as side
     * effects, so initWhenUserLogin must already have run. It reads currentRoomId, currentUserId
     * and toChatUid, which decide the topic and read flag.
     */
    public static ChatMsg messageInfo2ChatMsg(MessageProto$MessageInfoMsg msg) {

        /**
         * receiverId或senderId没有值，则此条消息非法
         */
        if (msg.getReceiverId() == 0 || msg.getSenderId() == 0) {
            return null;
        }

        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setTempId(msg.getTempId());
        chatMsg.setWriteId(msg.getWriteId());
        chatMsg.setMainType(msg.getMainType());
        chatMsg.setSonType(msg.getSonType());
        chatMsg.setMsgId(msg.getMsgId());
        chatMsg.setSenderId(msg.getSenderId());
        chatMsg.setReceiverId(msg.getReceiverId());
        chatMsg.setBody(msg.getBody());
        chatMsg.setSenderInfo(msg.getSenderInfo());
        chatMsg.setAppendix(msg.getAppendix());
        chatMsg.setSendTime(msg.getSendTime());

        // 已有服务器消息id的消息状态为成功，否则按连接状态设为发送中或失败
        if (msg.getMsgId() > 100000l) {
            // A msgId above 100000 is treated as assigned by the server; otherwise the state
            // depends on whether MQTTAgent reports a live connection at conversion time.
            chatMsg.setSendMsgState("success");
        } else {
            chatMsg.setSendMsgState(MQTTAgent.getInstance().isConnected() ?
                    "inprogress" : "fail");
        }

        // 大厅消息的topicName为当前大厅id
        if (chatMsg.getMainType() == MQTTChatType.ChatRoom.getValue()) {
            // Every room message gets the current room id as its topic, whatever room id the
            // message itself carries.
            chatMsg.setTopicName(String.valueOf(currentRoomId));

        }
        // 群聊消息的群组ID设置到群对话
        else if (chatMsg.getMainType() == MQTTChatType.GroupChat.getValue() || chatMsg.getMainType() == MQTTChatType.TeamChat.getValue()) {
            // Group and team messages use the receiver id as the topic, so all messages to one
            // group share a topic.
            chatMsg.setTopicName(String.valueOf(msg.getReceiverId()));

        }
        // 私信的topicName为对方的uid
        else if (chatMsg.getMainType() == MQTTChatType.PrivateMsg.getValue()) {
            /**
             * 消息的发送人是自己，则将此条消息加入自己和接收人的“topicName”中
             * 消息的发送人不是自己，则将此条消息加入自己和发送人的“topicName”中
             */
            String topicName = null;
            // Example with current user 7: sender 9, receiver 7 gives topic "9"; sender 7,
            // receiver 9 gives "9". If both ids equal 7 the topic stays null.
            if (msg.getSenderId() != currentUserId) {
                topicName = String.valueOf(msg.getSenderId());
            } else if (msg.getReceiverId() != currentUserId) {
                topicName = String.valueOf(msg.getReceiverId());
            }
            chatMsg.setTopicName(topicName);
        } else {
            chatMsg.setTopicName(null);
        }


        /**
         * 正在聊天的对象的消息和自己发的消息设为已读，其余设为未读
         */
        if (MQTTAgent.getInstance().isPrivateChat() && (chatMsg.getSenderId() == toChatUid || chatMsg.getReceiverId() == toChatUid)) {
            // This check comes first, so while a private chat is open, messages to or from
            // toChatUid are read no matter who sent them.
            chatMsg.setHasRead(1);
        } else if (chatMsg.getSenderId() == currentUserId) {
            /**
             * 自己发的消息无未读
             */
            chatMsg.setHasRead(1);
        } else {
            chatMsg.setHasRead(0);
        }

        /**
         * 设置用户资料
         */
        if (chatMsg.getMainType() == MQTTChatType.PrivateMsg.getValue()
                && String.valueOf(chatMsg.getSenderId()).equals(chatMsg.getTopicName())) {
            // Topic equal to the sender means the message came from the other user, whose sender
            // info is stored as the recent user's profile; topic equal to the receiver means the
            // current user sent it, and only the has-asked flag is set.
            MQTTDBStoreImpl_.getInstance().insertOrUpdateRecentUser(chatMsg.getTopicName(), chatMsg.getSenderInfo());
        } else if (chatMsg.getMainType() == MQTTChatType.PrivateMsg.getValue()
                && String.valueOf(chatMsg.getReceiverId()).equals(chatMsg.getTopicName())) {
            // 当用户发出一个信息给一个用户，此用户表示用户已经问候过此人
            MQTTDBStoreImpl_.getInstance().updateRecentUserHasAsk(chatMsg.getTopicName());
        }
        // 将多媒体置为未播放状态
        chatMsg.setHasReadMedia(0);

        /**
         * 设置群组数据
         */
        if (chatMsg.getMainType() == MQTTChatType.TeamChat.getValue()) {
            // The topic is the receiver id as a string; Integer.parseInt throws
            // NumberFormatException if it does not fit in an int. Setting ISRECENT to 1 is what
            // lets getRecentTeamExt list this team.
            int teamId = Integer.parseInt(chatMsg.getTopicName());
            MQTTDBStoreImpl_.getInstance().updateTeamInfoOneFiled(teamId, "ISRECENT", 1);
        }

        return chatMsg;
    }

    /**
     * 设置我问候过此人
     *
     * @param topicName
     */
    private void updateRecentUserHasAsk(String topicName) {
        // Writes straight to the recent-user table through the write handle.
        RecentUserDao.updateRecentUserHasAsk(mWriteDb, topicName);
    }

    @Override
    public void updateSendingMsgSuccess(long tempId, long setMsgId) {
        // The lookup uses tempId because saveChatMsg stored the tempId as the row's msgId; nothing
        // happens if no such row exists.
        if (ChatMsgDao.checkMsgIsAlreadyHere(mReadDb, tempId)) {
            ChatMsgDao.updateSendMsg2Success(mWriteDb, tempId, setMsgId, "success");
        }
    }

    @Override
    public long updateSendingMsgSuccess(long tempId, long sendTime, long msgId) {
        // Returns the DAO's result when the row exists, otherwise 0 with nothing written.
        if (ChatMsgDao.checkMsgIsAlreadyHere(mReadDb, tempId)) {
            return ChatMsgDao.updateSendMsg2Success(mWriteDb, tempId, sendTime, msgId, "success");
        } else {
            return 0;
        }
    }


    @Override
    public void updateSendingMsgFail(int msgId) {
        // The int id is matched like the tempId keys above; an unknown id is ignored.
        if (ChatMsgDao.checkMsgIsAlreadyHere(mReadDb, msgId)) {
            ChatMsgDao.updateSendMsg2Fail(mWriteDb, msgId, "fail");
        }
    }

    /********************************************* ChatMsg operate Group ********************************************/

    /********************************************* PublicRoom operate Group ********************************************/

    private List<GroupRoomListRow> msgSet2List(List<MessageProto$GeneralMsg> msgs) {

        // Maps the generic int, long and string parameter slots of each message, in order, onto
        // room fields.
        List<GroupRoomListRow> list = new ArrayList<GroupRoomListRow>();

        for (MessageProto$GeneralMsg msg : msgs) {
            GroupRoomListRow item = new GroupRoomListRow();
            item.setRoomNo(msg.getIntParam1());
            item.setRoomTag(msg.getIntParam2());
            item.setRoomIndex(msg.getIntParam3());
            item.setRoomState(msg.getIntParam4());
            item.setRoomUserCount(msg.getIntParam5());
            item.setRoomVisitorsCount(msg.getIntParam6());
            item.setRoomCreateTime(msg.getLongParam1());
            item.setRoomName(msg.getStrParam1());
            item.setRoomDescribe(msg.getStrParam2());
            list.add(item);
        }

        // Returns null rather than an empty list when the input had no messages.
        return list.size() > 0 ? list : null;
    }

    @Override
    public void savePublicRoomList(List<MessageProto$GeneralMsg> msgs) {

        // A null list is ignored; an empty list becomes null in msgSet2List and is also skipped.
        if (msgs != null) {
            List<GroupRoomListRow> list = msgSet2List(msgs);
            if (list != null && list.size() > 0) {
                GroupRoomListRowDao.savePublicRoomList(mWriteDb, list);
            }
        }
    }


    @Override
    public List<GroupRoomListRow> getPublicRoomList() {
        List<GroupRoomListRow> list = GroupRoomListRowDao.getPublicRoomList(mReadDb);
        // Logs only the row count.
        LogUtil.d(list.size() + "");
        return list;
    }

    /********************************************* PublicRoom operate Group ********************************************/


    /********************************************* Paging unread Message operate Group ********************************************/

    @Override
    public List<ChatMsg> getGroupChatMsgByTopicName(String topicName) {
        return ChatMsgDao.getGroupChatMsgByTopicName(mReadDb, topicName);
    }

    @Override
    public List<ChatMsg> getPrivateChatMsgNew(long senderId, long receiverId) {
        return ChatMsgDao.getChatMsgNew(mReadDb, senderId, receiverId,
                MQTTChatType.PrivateMsg.getValue());
    }

    @Override
    public List<ChatMsg> getPrivateChatMsgHistory(long senderId, long receiverId, int sendTime) {
        return ChatMsgDao.getChatMsgHistory(mReadDb, senderId, receiverId, sendTime,
                MQTTChatType.PrivateMsg.getValue());
    }

    @Override
    public List<ChatMsg> getPrivateChatMsgHistory(long senderId, long receiverId, long sendTime) {
        return ChatMsgDao.getChatMsgHistory(mReadDb, senderId, receiverId, sendTime,
                MQTTChatType.PrivateMsg.getValue());
    }

    @Override
    public List<ChatMsg> getPrivateChatMsgLimitDesc(long id, int limitCount) {
        return ChatMsgDao.getPrivateChatMsgLimitDesc(mReadDb, id, limitCount);
    }

    @Override
    public void setPrivateChatUnread2read(long uid) {
        String uidStr = String.valueOf(uid);
        // The uid is a long, so it is formatted as digits. Rows where this user is sender or
        // receiver are marked read, across every message type.
        String sql = String.format("UPDATE table_chat_message \nSET HAS_READ = 1 \nWHERE SENDER_ID = %s or RECEIVER_ID = %s;", uidStr, uidStr);
        executeSqlString(sql);
    }

    private void executeSqlString(String sql) {
        // Does nothing before initWhenUserLogin has opened the write handle; the statement is
        // closed in finally even if execute throws.
        if (mWriteDb != null) {
            SQLiteStatement statement = mWriteDb.compileStatement(sql);
            try {
                statement.execute();
            } finally {
                statement.close();
            }
        }
    }

    @Override
    public void setGroupChatUnread2read(String topicName) {
        // 转义单引号，防止拼接的SQL被篡改
        String escaped = topicName == null ? null : topicName.replace("'", "''");
        // A null topic is formatted as the text null inside quotes.
        String sql = String.format("UPDATE table_chat_message \nSET HAS_READ = 1 \nWHERE TOPIC_NAME = '%s';", escaped);
        executeSqlString(sql);
    }

    @Override
    public void deleteOneGroupChatMsg(String topicName) {
        ChatMsgDao.deleteOneGroupChatMsg(mWriteDb, topicName);
    }

    @Override
    public void deleteSingleChatMsg(long msgId) {
        ChatMsgDao.deleteSingleChatMsg(mWriteDb, msgId);
    }

    @Override
    public void deleteSingleUserChatMsg(long uid) {
        ChatMsgDao.deleteSingleUserChatMsg(mWriteDb, uid);
    }

    @Override
    public Long getAllPrivateChatUnreadCount() {
        return ChatMsgDao.getAllPrivateChatUnreadCount(mReadDb);
    }

    @Override
    public Long getAllPrivateUnreadNotMeCount(long myUid) {
        return ChatMsgDao.getAllPrivateUnreadNotMeCount(mReadDb, myUid);
    }

    @Override
    public ChatMsg getSingleChatMsg(Long msgId, Long uid) {
        return ChatMsgDao.getSingleChatMsg(mReadDb, msgId, uid);
    }

    @Override
    public ChatMsg getTeamChatMsg(Long msgId, Long uid) {
        return ChatMsgDao.getTeamChatMsg(mReadDb, msgId, uid);
    }

    @Override
    public ChatMsg getTeamChatMsg(Long msgId) {
        return ChatMsgDao.getTeamChatMsg(mReadDb, msgId);
    }

    @Override
    public ChatMsg getSingleChatMsg(Long msgId) {
        return ChatMsgDao.getSingleChatMsg(mReadDb, msgId);
    }

    @Override
    public ChatMsg getSingleGroupChatMsg(Long msgId, Long uid) {
        return ChatMsgDao.getSingleGroupChatMsg(mReadDb, msgId, uid);
    }

    @Override
    public ChatMsg getSingleTeamChatMsg(Long msgId, Long teamId) {
        return ChatMsgDao.getSingleTeamChatMsg(mReadDb, msgId, teamId);
    }

    @Override
    public boolean hasNewPrivateMsg(long senderId) {
        // True when the DAO count for this sender and the private-message type is above zero.
        return ChatMsgDao.count(mReadDb, senderId, MQTTChatType.PrivateMsg.getValue()) > 0;
    }

    @Override
    public boolean hasHistoryPrivateMsg(long senderId) {
        return ChatMsgDao.countHistory(mReadDb, senderId, MQTTChatType.PrivateMsg.getValue()) > 0;
    }

    /********************************************* Paging unread Message operate Group ********************************************/

    /********************************************* team operate Group ********************************************/
    @Override
    public List<TeamInfo> getTeamList() {
        List<TeamInfo> list = new ArrayList<TeamInfo>();
        // On any exception from the DAO the stack trace is printed and an empty list is returned
        // instead of propagating.
        try {
            list = TeamInfoDao.getTeamList(mReadDb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public TeamInfo getTeamInfo(int teamId) {
        return TeamInfoDao.getTeamInfo(mReadDb, teamId);
    }

    @Override
    public List<TeamDynamic> getTeamDynamicList(int teamId) {
        return TeamDynamicDao.getTeamDynamicList(mReadDb, teamId);
    }

    @Override
    public List<TeamDynamic> getTeamDynamicHistoryList(long teamId, int recordCount) {
        return TeamDynamicDao.getTeamDynamicHistoryList(mReadDb, teamId, recordCount);
    }

    @Override
    public TeamInfo saveTeamInfo(MessageProto$GeneralMsg msg) {
        // The TeamInfo is built from the generic message and the DAO's insert result is returned
        // directly.
        TeamInfo teamInfo = new TeamInfo(msg);
        return TeamInfoDao.insert(mWriteDb, teamInfo);
    }


    @Override
    public TeamDynamic saveTeamDynamic(MessageProto$GeneralMsg msg) {
        TeamDynamic teamDynamic = new TeamDynamic(msg);
        return TeamDynamicDao.insert(mWriteDb, teamDynamic);
    }

    /********************************************* team operate Group ********************************************/

    /********************************************* UserInfo operate Group ********************************************/

    /**
     * 设置所有私信未读为已读
     */
    @Override
    public void setAllPrivateChatUnread2read() {
        // Filters only by main type, so all private conversations are marked read in one
        // statement.
        String sql = String.format("UPDATE table_chat_message \nSET HAS_READ = 1 \nWHERE MAIN_TYPE = %d", MQTTChatType.PrivateMsg.getValue());
        executeSqlString(sql);
    }

    /********************************************* UserInfo operate Group ********************************************/

    /********************************************* MemberInfo operate Group ********************************************/
    @Override
    public void saveMemberInfo(MessageProto$GeneralMsg msg) {
        MemberInfo memberInfo = MemberInfo.getNewMemberInfo(msg);
        MemberInfoDao.insert(mWriteDb, memberInfo);
    }


    @Override
    public void deleteAllMemberByGroupId(int groupId) {
        MemberInfoDao.deleteAll(mWriteDb, groupId);
    }

    /********************************************* MemberInfo operate Group ********************************************/

    /********************************************* Group operate Group ********************************************/
    @Override
    public List<ChatMsg> getTeamChatMsgByTopicName(String topicName) {
        return ChatMsgDao.getTeamChatMsgByTopicName(mReadDb, topicName);
    }
    /********************************************* Group operate Group ********************************************/

    /********************************************* Readid operate Group ********************************************/
    @Override
    public void updatePrivateChatReadId(long id) {
        // Ids of 0 or below are ignored here, unlike the other read-id updates, which store any
        // value.
        if (id > 0) {
            // The read-id table is used as one row: the first update inserts it with zeros for the
            // other three fields, and later calls update a single field.
            if (ReadidRowDao.count(mReadDb) <= 0) {
                ReadidRowDao.insert(mWriteDb, id, 0, 0, 0);
            } else {
                ReadidRowDao.updatePrivate(mWriteDb, id);
            }
        }
    }

    @Override
    public void updateGroupChatReadId(long id) {
        if (ReadidRowDao.count(mReadDb) <= 0) {
            ReadidRowDao.insert(mWriteDb, 0, id, 0, 0);
        } else {
            ReadidRowDao.updateGroup(mWriteDb, id);
        }
    }

    @Override
    public long readPrivateChatReadId() {
        return ReadidRowDao.readPrivate(mReadDb);
    }

    @Override
    public long readGroupChatReadId() {
        return ReadidRowDao.readGroup(mReadDb);
    }

    @Override
    public void updateTeamChatReadId(long teamId) {
        if (ReadidRowDao.count(mReadDb) <= 0) {
            ReadidRowDao.insert(mWriteDb, 0, 0, teamId, 0);
        } else {
            ReadidRowDao.updateTeamId(mWriteDb, teamId);
        }
    }

    @Override
    public long readTeamChatReadId() {
        return ReadidRowDao.readTeamId(mReadDb);
    }

    @Override
    public void updateTempId(int id) {
        if (ReadidRowDao.count(mReadDb) <= 0) {
            ReadidRowDao.insert(mWriteDb, 0, 0, 0, id);
        } else {
            ReadidRowDao.updateTemp(mWriteDb, id);
        }
    }

    @Override
    public int readTempId() {
        int id = ReadidRowDao.readTemp(mReadDb);
        // The counter restarts at 1 when unset or above 0xffff, and the next value is stored
        // before returning. Example: stored 0 gives 1 and stores 2; stored 65536 gives 1 and
        // stores 2; stored 5 gives 5 and stores 6.
        if (id == 0 || id > 0xffff) {
            id = 1;
        }
        updateTempId(id + 1);
        return id;
    }

    /********************************************* Readid operate Group ********************************************/

    /********************************************* RecentUserInfo operate Group ********************************************/
    @Override
    public List<RecentUserExt> getRecentPrivateMsgList() {
        List<RecentUserExt> list = null;
        // Returns null, not an empty list, when the recent-user table is empty; otherwise a list,
        // possibly empty.
        if (RecentUserDao.count(mReadDb) != 0) {
            list = new ArrayList<>();
            // Joins private messages whose son_type is below 20 to recent users by topic = uid,
            // one row per topic ordered by send time, newest first. SUM(1-has_read) counts unread
            // rows because has_read is 0 or 1.
            String sql = String.format("select *,MAX(%s),SUM(1-%s) from %s INNER JOIN %s" + "\non %s.%s = %s.%s and %s.%s = %d and %s.%s < %d GROUP BY %s.%s order by %s.%s desc",
                    "send_time", "has_read", "table_chat_message",
                    "recent_user_list", "table_chat_message", "topic_name", "recent_user_list", "uid",
                    "table_chat_message", "main_type", MQTTChatType.PrivateMsg.getValue(), "table_chat_message", "son_type", 20,
                    "table_chat_message", "topic_name", "table_chat_message", "send_time");

            Cursor cursor = mReadDb.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                RecentUserExt item = new RecentUserExt();
                setRecentUserExt(cursor, item);
                // Rows whose joined user info is empty are dropped from the result.
                if (!TextUtils.isEmpty(item.getUserInfo())) {
                    list.add(item);
                }
            }
            cursor.close();
        }

        return list;
    }

    private void setRecentUserExt(Cursor cursor, RecentUserExt item) {
        // Reads by fixed column position: chat-message columns come first, then recent-user
        // columns, then the MAX and SUM columns, with the SUM at index 21. Any change to either
        // table's column order shifts these indexes.
        item.setSonType(cursor.getInt(5));
        item.setBody(cursor.getString(8));
        item.setAppendix(cursor.getString(10));
        item.setSendTime(cursor.getLong(11));
        item.setSendMsgState(cursor.getString(12));
        item.setTopicName(cursor.getString(13));
        item.setUserInfo(cursor.getString(18));
        item.setHasAsk(cursor.getInt(19));
        item.setUnReadCount(cursor.getInt(21));
        // Recent type 0 marks a private conversation; setRecentTeamExt uses 1 for teams.
        item.setRecentType(0);
    }

    @Override
    public void insertOrUpdateRecentUser(String topicName, String senderInfo) {
        RecentUserDao.insertOrUpdateRecentUser(mWriteDb, topicName, senderInfo);
    }

    @Override
    public void deleteRecentUser(Long uid) {
        RecentUserDao.deleteRecentUser(mWriteDb, uid);
    }
    /********************************************* RecentUserInfo operate Group ********************************************/

    /********************************************* RecentTeamInfo operate Group ********************************************/

    /**
     * @return <p>Son_Type in (0, 1, 2, 15)</p>
     */
    @Override
    public List<RecentUserExt> getRecentTeamExt() {

        // Unlike getRecentPrivateMsgList, this always returns a list, empty when nothing matches.
        List<RecentUserExt> list = new ArrayList<>();

        // Only team messages of the listed son types, for teams whose ISRECENT is 1, are joined on
        // topic = TEAMID; each team gives one row, newest first, with its unread count aliased as
        // unReadMsgCount.
        String sql = String.format("select *,MAX(%s),SUM(1-%s) as unReadMsgCount from %s INNER JOIN %s\n" + "on %s.%s = %s.%s and %s.%s = %d  and %s.%s in ( 0, 1, 2, 15 ) and %s.%s = %d GROUP BY %s.%s order by %s.%s desc",
                "send_time", "has_read", "table_chat_message",
                "table_team_info", "table_chat_message", "topic_name", "table_team_info", "TEAMID",
                "table_chat_message", "main_type", MQTTChatType.TeamChat.getValue(),
                "table_chat_message", "son_type", "table_team_info", "ISRECENT", 1,
                "table_chat_message", "topic_name", "table_chat_message", "send_time");

        Cursor cursor = mReadDb.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            RecentUserExt item = new RecentUserExt();
            setRecentTeamExt(cursor, item);
            list.add(item);
        }
        cursor.close();

        return list;
    }

    private void setRecentTeamExt(Cursor cursor, RecentUserExt item) {
        // Columns are looked up by name, so this mapping does not depend on column order the way
        // setRecentUserExt does.
        item.setSonType(cursor.getInt(cursor.getColumnIndex("SON_TYPE")));
        item.setBody(cursor.getString(cursor.getColumnIndex("BODY")));
        item.setAppendix(cursor.getString(cursor.getColumnIndex("APPENDIX")));
        item.setSendTime(cursor.getLong(cursor.getColumnIndex("SEND_TIME")));
        item.setSendMsgState(cursor.getString(cursor.getColumnIndex("SEND_MSG_STATE")));
        item.setTopicName(cursor.getString(cursor.getColumnIndex("TOPIC_NAME")));
        item.setLastSenderInfo(cursor.getString(cursor.getColumnIndex("SENDER_INFO")));
        item.setTeamName(cursor.getString(cursor.getColumnIndex("TEAMNAME")));
        item.setTeamAvatar(cursor.getString(cursor.getColumnIndex("TEAMAVATAR")));
        item.setRecentType(1);
        item.setIsNeedRemind(cursor.getInt(cursor.getColumnIndex("ISNEEDREMIND")));
        item.setTeamCreatorId(cursor.getInt(cursor.getColumnIndex("CREATORUID")));

        // Reads the aliased SUM column, the number of unread messages in this team.
        item.setUnReadCount(cursor.getInt(cursor.getColumnIndex("unReadMsgCount")));
    }


    private Long getCurrentTimes() {
        // getTime() is milliseconds since the epoch, which the locale passed to Calendar does not
        // change.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date date = calendar.getTime();
        return date.getTime();
    }

    @Override
    public void deleteTeamInfoById(int teamId) {
        TeamInfoDao.deleteByTeamId(mWriteDb, teamId);
    }

    @Override
    public void deleteAllTeamInfo() {
        TeamInfoDao.deleteAllTeam(mWriteDb);
    }

    @Override
    public void updateOperateJoin(TeamDynamic teamDynamic) {
        TeamDynamicDao.updateOperateJoin(mWriteDb, teamDynamic);
    }

    @Override
    public boolean hasNewTeamMsg(long teamId) {
        // Same count as hasNewPrivateMsg, but with the team id and the team-chat type.
        return ChatMsgDao.count(mReadDb, teamId, MQTTChatType.TeamChat.getValue()) > 0;
    }

    @Override
    public boolean hasHistoryTeamMsg(long teamId) {
        return ChatMsgDao.countHistory(mReadDb, teamId, MQTTChatType.TeamChat.getValue()) > 0;
    }

    @Override
    public List<ChatMsg> getTeamChatMsgNew(long teamId, long msgId) {
        // Reuses the private-chat queries with the team id in the sender slot and the team-chat
        // type.
        return ChatMsgDao.getChatMsgNew(mReadDb, teamId, msgId, MQTTChatType.TeamChat.getValue());
    }

    @Override
    public List<ChatMsg> getTeamChatMsgHistory(long teamId, long localId, int remoteId) {
        // The int and long overloads pass their third argument to different DAO overloads of
        // getChatMsgHistory.
        return ChatMsgDao.getChatMsgHistory(mReadDb, teamId, localId, remoteId, MQTTChatType.TeamChat.getValue());
    }

    @Override
    public List<ChatMsg> getTeamChatMsgHistory(long teamId, long localId, long sendTime) {
        return ChatMsgDao.getChatMsgHistory(mReadDb, teamId, localId, sendTime, MQTTChatType.TeamChat.getValue());
    }

    @Override
    public void deleteTeamChatById(int teamId) {
        ChatMsgDao.deleteTeamChatById(mWriteDb, teamId);
    }

    @Override
    public void deleteAllTeamChat() {
        ChatMsgDao.deleteAllTeamChat(mWriteDb);
    }

    @Override
    public void deleteSingleTeamChatMsg(long msgId) {
        ChatMsgDao.deleteSingleTeamChat(mWriteDb, msgId);
    }

    @Override
    public void updateTeamCreateByMySelf(String teamId, long accmemberid) {
        TeamInfoDao.updateTeamInfoCreateMySelf(mWriteDb, teamId, accmemberid);
    }

    @Override
    public void updateTeamCanAnonymous(int teamId, int isCanAnonymous) {
        TeamInfoDao.updateTeamInfoCanAnonymous(mWriteDb, teamId, isCanAnonymous);
    }

    @Override
    public void updateTeamIsNeedRemind(int teamId, int isNeedRemind) {
        TeamInfoDao.updateTeamInfoIsNeedRemind(mWriteDb, teamId, isNeedRemind);
    }

    @Override
    public void updateTeamInfoOneFiled(int teamId, String filed, int value) {
        // The column name is passed through as given; messageInfo2ChatMsg uses this to set
        // ISRECENT.
        TeamInfoDao.updateTeamInfoOneFiled(mWriteDb, teamId, filed, value);
    }

    @Override
    public void updateTeamInfo(TeamInfo teamInfo) {
        TeamInfoDao.updateTeamInfo(mWriteDb, teamInfo);
    }

    @Override
    public long getSingleUserPrivateUnread(long uid) {
        return ChatMsgDao.getSingleUserPrivateUnread(mReadDb, uid);
    }

    @Override
    public String getPrivateChatUserInfo(long uid) {
        return RecentUserDao.getUserInfo(mReadDb, uid);
    }

    /********************************************* RecentTeamInfo operate Group ********************************************/

    @Override
    public void insertSticker(String label, String json) {
        // Sticker entries are keyed by label and stored as JSON text through the write handle;
        // reads use the read handle.
        StickerDao.insert(mWriteDb, label, json);
    }

    @Override
    public void updateSticker(String label, String json) {
        StickerDao.update(mWriteDb, label, json);
    }

    @Override
    public void removeSticker(String label) {
        StickerDao.delete(mWriteDb, label);
    }

    @Override
    public String getSticker(String label) {
        return StickerDao.get(mReadDb, label);
    }

    @Override
    public List<String> getStickerList() {
        return StickerDao.getAll(mReadDb);
    }
}
