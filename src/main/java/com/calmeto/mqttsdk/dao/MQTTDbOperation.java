/*
 * Provides the single shared MQTTDBStore that the SDK calls, forwarding each method to a delegate
 * store. The delegate is either the one passed to registerDBOperation or, if none is set,
 * MQTTDBStoreImpl_.getInstance(), which checkDbInit installs lazily. A flag raised at login and
 * cleared at logout decides whether the gated methods forward the call. When the flag is off they
 * return null, 0, an empty list or nothing, while the other methods always forward. The current
 * user, room, group and chat peer are kept in static fields of MQTTDBStoreImpl_, which the
 * accessors here read and write directly.
 */
package com.calmeto.mqttsdk.dao;

import android.content.Context;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.utils.Null;

import java.util.ArrayList;
import java.util.List;

public class MQTTDbOperation implements MQTTDBStore {

    /**
     * Eagerly created singleton; with the constructor private, getInstance is the only way to
     * obtain it.
     */
    private static final MQTTDbOperation INSTANCE = new MQTTDbOperation();
    /**
     * Receives every forwarded call. It stays null until registerDBOperation or checkDbInit sets
     * it, so the ungated methods below need one of those, or initDefault, to have run first;
     * otherwise they throw NullPointerException.
     */
    private MQTTDBStore mMQTTDBStore;
    /**
     * Set by initWhenUserLogin and cleared by uninitWhenUserLogout, so the gated calls are
     * enabled only while a user is logged in.
     */
    private boolean needStoreData = false;

    public static MQTTDbOperation getInstance() {
        return INSTANCE;
    }

    private MQTTDbOperation() {

    }

    /**
     * Writes a static field of MQTTDBStoreImpl_, so the value is shared with that class even when
     * a different store is registered as the delegate.
     */
    public void setCurrentRoomId(int tempRoomId) {
        MQTTDBStoreImpl_.currentRoomId = tempRoomId;
    }

    /**
     * The setter takes an int while this getter returns a long.
     */
    public long getCurrentRoomId() {
        return MQTTDBStoreImpl_.currentRoomId;
    }

    public long getToChatUid() {
        return MQTTDBStoreImpl_.toChatUid;
    }

    public void setUserId(long user) {
        MQTTDBStoreImpl_.currentUserId = user;
    }


    public long getUserId() {
        return MQTTDBStoreImpl_.currentUserId;
    }


    public int getCurrentGroupId() {
       return MQTTDBStoreImpl_.currentGroupId;
    }

    public void setCurrentGroupId(int groupId) {
        MQTTDBStoreImpl_.currentGroupId = groupId;
    }


    /**
     * Can replace the delegate at any time, even after checkDbInit has installed the default.
     * Later calls go to the new store, and the login flag is left unchanged.
     */
    public void registerDBOperation(MQTTDBStore mttdbStore) {
        mMQTTDBStore = mttdbStore;
    }

    /**
     * Makes sure a delegate exists, then returns this facade rather than the delegate, so callers
     * keep going through the login gating.
     */
    public MQTTDBStore initDefault() {
        checkDbInit();
        return this;
    }


    /**
     * Installs the default delegate on first use and reports whether a user is logged in. Every
     * gated method calls this first, so the delegate gets set even when the result is false.
     */
    private boolean checkDbInit() {
        if (Null.isNull(mMQTTDBStore)) {
            mMQTTDBStore = MQTTDBStoreImpl_.getInstance();
        }
        return needStoreData;
    }

    @Override
    public void initWhenUserLogin(Context context,long currentUserId) {
        // The flag is raised before checkDbInit, so the check returns true and the login call
        // reaches the delegate.
        needStoreData = true;
        if(checkDbInit()) {
            mMQTTDBStore.initWhenUserLogin(context,currentUserId);
        }
    }

    @Override
    public void uninitWhenUserLogout() {
        // The logout is forwarded before the flag is cleared; clearing it first would make
        // checkDbInit return false and skip the delegate's logout.
        if(checkDbInit()) {
            mMQTTDBStore.uninitWhenUserLogout();
        }
        needStoreData = false;
    }

    @Override
    public ChatMsg saveChatMsg(MessageProto$MessageInfoMsg messageInfoMsg) {
        // Returns null when no user is logged in, so callers must handle a null result.
        return checkDbInit() ? mMQTTDBStore.saveChatMsg(messageInfoMsg) : null;
    }

    @Override
    public void saveChatMsgSet(List<MessageProto$MessageInfoMsg> messageInfoMsgs) {
        if(checkDbInit()) {
            mMQTTDBStore.saveChatMsgSet(messageInfoMsgs);
        }
    }

    @Override
    public void updateSingleChatMsg(ChatMsg chatMsg) {
        // This call is not gated by the login flag: it reaches the delegate even after logout,
        // provided a delegate has already been set.
        mMQTTDBStore.updateSingleChatMsg(chatMsg);
    }

    @Override
    public void updateSendingMsgSuccess(long realMsgid, long tmpMsgId) {
        if(checkDbInit()) {
            mMQTTDBStore.updateSendingMsgSuccess(realMsgid, tmpMsgId);
        }
    }

    @Override
    public long updateSendingMsgSuccess(long realMsgid, long tmpMsgId, long mqttChatRecordId) {
        // Returns 0 when no user is logged in, instead of the value the delegate would return.
        return checkDbInit() ? mMQTTDBStore.updateSendingMsgSuccess(realMsgid, tmpMsgId, mqttChatRecordId
        ) : 0L;
    }

    @Override
    public void updateSendingMsgFail(int tempId) {
        if(checkDbInit()) {
            mMQTTDBStore.updateSendingMsgFail(tempId);
        }
    }

    @Override
    public void savePublicRoomList(List<MessageProto$GeneralMsg> generalMsgs) {
        if(checkDbInit()) {
            mMQTTDBStore.savePublicRoomList(generalMsgs);
        }
    }

    @Override
    public List<GroupRoomListRow> getPublicRoomList() {
        // Returns null rather than an empty list when not logged in; getStickerList below returns
        // an empty list in the same situation.
        return checkDbInit() ? mMQTTDBStore.getPublicRoomList() : null;
    }

    @Override
    public List<ChatMsg> getGroupChatMsgByTopicName(String groupChatTopic) {
        return checkDbInit() ? mMQTTDBStore.getGroupChatMsgByTopicName(groupChatTopic) : null;
    }

    @Override
    public List<ChatMsg> getPrivateChatMsgNew(long message_id, long fromUid) {
        // From here through getPrivateChatUserInfo, calls forward without checkDbInit. They
        // therefore run regardless of the login flag, but need a delegate to be set already.
        return mMQTTDBStore.getPrivateChatMsgNew(message_id, fromUid);
    }

    @Override
    public List<ChatMsg> getPrivateChatMsgHistory(long message_id, long fromUid, int pageIndex) {
        return mMQTTDBStore.getPrivateChatMsgHistory(message_id, fromUid, pageIndex);
    }

    @Override
    public List<ChatMsg> getPrivateChatMsgHistory(long message_id, long fromUid, long updatetime) {
        return mMQTTDBStore.getPrivateChatMsgHistory(message_id, fromUid, updatetime);
    }

    @Override
    public List<ChatMsg> getPrivateChatMsgLimitDesc(long myUid, int flag) {
        return mMQTTDBStore.getPrivateChatMsgLimitDesc(myUid, flag);
    }

    @Override
    public void setPrivateChatUnread2read(long message_id) {
        mMQTTDBStore.setPrivateChatUnread2read(message_id);
    }

    @Override
    public void setGroupChatUnread2read(String groupTopicName) {
        mMQTTDBStore.setGroupChatUnread2read(groupTopicName);
    }

    @Override
    public void deleteOneGroupChatMsg(String topic) {
        mMQTTDBStore.deleteOneGroupChatMsg(topic);
    }

    @Override
    public void updatePrivateChatReadId(long readId) {
        mMQTTDBStore.updatePrivateChatReadId(readId);
    }

    @Override
    public void updateGroupChatReadId(long readId) {
        mMQTTDBStore.updateGroupChatReadId(readId);
    }

    @Override
    public long readGroupChatReadId() {
        return mMQTTDBStore.readGroupChatReadId();
    }

    @Override
    public void updateTeamChatReadId(long readId) {
        mMQTTDBStore.updateTeamChatReadId(readId);
    }

    @Override
    public long readTeamChatReadId() {
        return mMQTTDBStore.readTeamChatReadId();
    }

    @Override
    public long readPrivateChatReadId() {
        return mMQTTDBStore.readPrivateChatReadId();
    }

    @Override
    public void updateTempId(int tid) {

    }

    @Override
    public int readTempId() {
        return mMQTTDBStore.readTempId();
    }

    @Override
    public List<RecentUserExt> getRecentPrivateMsgList() {
        return mMQTTDBStore.getRecentPrivateMsgList();
    }

    @Override
    public void deleteSingleChatMsg(long chatId) {
         mMQTTDBStore.deleteSingleChatMsg(chatId);
    }

    @Override
    public void deleteSingleUserChatMsg(long toUserId) {
         // Performs three removals in order. First the recent-user entry is removed, then
         // MQTTAgent's deleteUserAllPrivateMsg is called, and finally the delegate's own per-user
         // deletion runs. The long id is boxed to Long for deleteRecentUser.
         deleteRecentUser(toUserId);
         MQTTAgent.getInstance().deleteUserAllPrivateMsg(toUserId);
        mMQTTDBStore.deleteSingleUserChatMsg(toUserId);
    }

    @Override
    public Long getAllPrivateChatUnreadCount() {
        return mMQTTDBStore.getAllPrivateChatUnreadCount();
    }

    @Override
    public Long getAllPrivateUnreadNotMeCount(long containoutUid) {
        return mMQTTDBStore.getAllPrivateUnreadNotMeCount(containoutUid);
    }

    @Override
    public void insertOrUpdateRecentUser(String userId, String userName) {
        mMQTTDBStore.insertOrUpdateRecentUser(userId,userName);
    }

    @Override
    public void deleteRecentUser(Long toUserId) {
        mMQTTDBStore.deleteRecentUser(toUserId);
    }

    @Override
    public ChatMsg getSingleChatMsg(Long toPrivateUserId, Long chatId) {
        return mMQTTDBStore.getSingleChatMsg(toPrivateUserId, chatId);
    }

    @Override
    public ChatMsg getTeamChatMsg(Long toTeamId, Long chatId) {
        return mMQTTDBStore.getTeamChatMsg(toTeamId, chatId);
    }

    @Override
    public ChatMsg getSingleChatMsg(Long chatId) {
        return mMQTTDBStore.getSingleChatMsg(chatId);
    }

    @Override
    public ChatMsg getSingleGroupChatMsg(Long toGroupId, Long chatId) {
        return mMQTTDBStore.getSingleGroupChatMsg(toGroupId, chatId);
    }

    @Override
    public ChatMsg getSingleTeamChatMsg(Long toGroupId, Long chatId) {
        return mMQTTDBStore.getSingleTeamChatMsg(toGroupId, chatId);
    }

    @Override
    public ChatMsg getTeamChatMsg(Long chatId) {
        return mMQTTDBStore.getTeamChatMsg(chatId);
    }

    @Override
    public boolean hasNewPrivateMsg(long targetUid) {
        return mMQTTDBStore.hasNewPrivateMsg(targetUid);
    }

    @Override
    public boolean hasHistoryPrivateMsg(long targetUid) {
        return mMQTTDBStore.hasHistoryPrivateMsg(targetUid);
    }

    @Override
    public List<TeamInfo> getTeamList() {
        return mMQTTDBStore.getTeamList();
    }

    @Override
    public TeamInfo getTeamInfo(int teamId) {
        return mMQTTDBStore.getTeamInfo(teamId);
    }

    @Override
    public List<TeamDynamic> getTeamDynamicList(int teamId) {
        return mMQTTDBStore.getTeamDynamicList(teamId);
    }

    @Override
    public List<TeamDynamic> getTeamDynamicHistoryList(long dynamicId, int flag) {
        return mMQTTDBStore.getTeamDynamicHistoryList(dynamicId, flag);
    }

    @Override
    public TeamInfo saveTeamInfo(MessageProto$GeneralMsg generalMsg) {
        return mMQTTDBStore.saveTeamInfo(generalMsg);
    }

    @Override
    public TeamDynamic saveTeamDynamic(MessageProto$GeneralMsg generalMsg) {
        return mMQTTDBStore.saveTeamDynamic(generalMsg);
    }

    @Override
    public void setAllPrivateChatUnread2read() {
        mMQTTDBStore.setAllPrivateChatUnread2read();
    }

    @Override
    public void saveMemberInfo(MessageProto$GeneralMsg generalMsg) {
       mMQTTDBStore.saveMemberInfo(generalMsg);
    }

    @Override
    public void deleteAllMemberByGroupId(int groupId) {
        mMQTTDBStore.deleteAllMemberByGroupId(groupId);
    }

    @Override
    public List<ChatMsg> getTeamChatMsgByTopicName(String teamTopicName) {
        return mMQTTDBStore.getTeamChatMsgByTopicName(teamTopicName);
    }

    @Override
    public void deleteTeamInfoById(int groupId) {
        mMQTTDBStore.deleteTeamInfoById(groupId);
    }

    @Override
    public void deleteAllTeamInfo() {
        mMQTTDBStore.deleteAllTeamInfo();
    }

    @Override
    public void updateOperateJoin(TeamDynamic teamDynamic) {
        mMQTTDBStore.updateOperateJoin(teamDynamic);
    }

    @Override
    public boolean hasNewTeamMsg(long groupId) {
        return mMQTTDBStore.hasNewTeamMsg(groupId);
    }

    @Override
    public boolean hasHistoryTeamMsg(long groupId) {
        return mMQTTDBStore.hasHistoryTeamMsg(groupId);
    }

    @Override
    public List<ChatMsg> getTeamChatMsgNew(long groupId, long msgId) {
        return mMQTTDBStore.getTeamChatMsgNew(groupId, msgId);
    }

    @Override
    public List<ChatMsg> getTeamChatMsgHistory(long msgId, long groupId, int count) {
        return mMQTTDBStore.getTeamChatMsgHistory(msgId, groupId,count);
    }

    @Override
    public List<ChatMsg> getTeamChatMsgHistory(long msgId, long groupId, long updateTime) {
        return mMQTTDBStore.getTeamChatMsgHistory(msgId, groupId, updateTime);
    }

    @Override
    public void deleteTeamChatById(int groupId) {
        mMQTTDBStore.deleteTeamChatById(groupId);
    }

    @Override
    public void deleteSingleTeamChatMsg(long chatId) {
       mMQTTDBStore.deleteSingleTeamChatMsg(chatId);
    }

    @Override
    public void deleteAllTeamChat() {
        mMQTTDBStore.deleteAllTeamChat();
    }

    @Override
    public void updateTeamCreateByMySelf(String name, long teamId) {
        mMQTTDBStore.updateTeamCreateByMySelf(name,teamId);
    }

    @Override
    public void updateTeamCanAnonymous(int teamId, int canAnonymous) {
        mMQTTDBStore.updateTeamCanAnonymous(teamId,canAnonymous);
    }

    @Override
    public void updateTeamIsNeedRemind(int teamId, int isNeedRemind) {
        mMQTTDBStore.updateTeamIsNeedRemind(teamId,isNeedRemind);
    }

    @Override
    public void updateTeamInfoOneFiled(int teamId, String fieldName, int fieldValue) {
        mMQTTDBStore.updateTeamInfoOneFiled(teamId,fieldName,fieldValue);
    }

    @Override
    public void updateTeamInfo(TeamInfo teamInfo) {
        mMQTTDBStore.updateTeamInfo(teamInfo);
    }

    @Override
    public List<RecentUserExt> getRecentTeamExt() {
        return mMQTTDBStore.getRecentTeamExt();
    }

    @Override
    public long getSingleUserPrivateUnread(long targetUid) {
        return mMQTTDBStore.getSingleUserPrivateUnread(targetUid);
    }

    @Override
    public String getPrivateChatUserInfo(long uid) {

        return mMQTTDBStore.getPrivateChatUserInfo(uid);
    }



    /**
     * The sticker calls are gated like the chat calls: before login nothing is stored and reads
     * come back empty.
     */
    @Override
    public void insertSticker(String label, String json) {
        if (checkDbInit()) {
            mMQTTDBStore.insertSticker(label, json);
        }
    }

    @Override
    public void updateSticker(String label, String json) {
        if (checkDbInit()) {
            mMQTTDBStore.updateSticker(label, json);
        }
    }

    @Override
    public void removeSticker(String label) {
        if (checkDbInit()) {
            mMQTTDBStore.removeSticker(label);
        }
    }

    @Override
    public String getSticker(String label) {
        // Returns null when not logged in, which is the same value the interface documents for a
        // label with no sticker, so callers cannot tell the two cases apart.
        return checkDbInit() ? mMQTTDBStore.getSticker(label) : null;
    }

    @Override
    public List<String> getStickerList() {
        // Returns a fresh empty ArrayList when not logged in, so callers can iterate the result
        // without a null check in that case.
        return checkDbInit() ? mMQTTDBStore.getStickerList() : new ArrayList<String>();
    }
}
