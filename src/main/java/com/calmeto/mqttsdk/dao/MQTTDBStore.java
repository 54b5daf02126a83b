/*
 * Declares the storage contract for the chat SDK. It covers saving and querying private,
 * public-group and team messages, read markers, recent users, team info and dynamics, members, the
 * public room list and stickers. MQTTDbOperation implements it by forwarding each call to another
 * MQTTDBStore. That class forwards several of these calls only between initWhenUserLogin and
 * uninitWhenUserLogout and returns fallback values outside that window.
 */
package com.calmeto.mqttsdk.dao;

import android.content.Context;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;

import java.util.List;

public interface MQTTDBStore {

    /**
     * Interface fields are implicitly public static final; none of these three status strings is
     * referenced by the methods declared here.
     */
    String SUCCESS = "success";
    String FAIL = "fail";
    String INPROGRESS = "inprogress";

    /**
     * Receives the id of the user whose data is being stored; it pairs with uninitWhenUserLogout
     * below.
     */
    void initWhenUserLogin(Context context,long userId);

    void uninitWhenUserLogout();

    /**
     * Returns the stored message as a ChatMsg; the MQTTDbOperation facade returns null instead
     * when no user is logged in.
     */
    ChatMsg saveChatMsg(final MessageProto$MessageInfoMsg message);

    void saveChatMsgSet(final List<MessageProto$MessageInfoMsg> messageInfoMsgs);

    void updateSingleChatMsg(final ChatMsg chatMsg);

    /**
     * Two overloads. This one returns nothing, while the three-argument form also takes a record
     * id and returns a long, which the facade replaces with 0 when no user is logged in.
     */
    void updateSendingMsgSuccess(long realMsgid,long tmpMsgId);

    long updateSendingMsgSuccess(long realMsgid,long tmpMsgId,long mqttChatRecordId);

    void updateSendingMsgFail(final int tempId);


    /**
     * Takes raw GeneralMsg entries, while getPublicRoomList returns GroupRoomListRow objects, so
     * converting between the two is left to the implementation.
     */
    void savePublicRoomList(List<MessageProto$GeneralMsg> generalMsgs);


    /**
     * @return 保存的公共群聊房间列表
     */
    List<GroupRoomListRow> getPublicRoomList();


    List<ChatMsg> getGroupChatMsgByTopicName(String topicName);

    //私聊新消息
    List<ChatMsg> getPrivateChatMsgNew(long message_id,long fromUid);

    //下拉 大于..条件
    List<ChatMsg> getPrivateChatMsgHistory(long message_id, long fromUid,int pageIndex);

    //下拉 下拉 即 大于等于..条件查询 包含自身记录
    List<ChatMsg> getPrivateChatMsgHistory(long message_id, long fromUid,long updatetime);

    //加载最new 数据 desc 条件 一定进行limit 条件
    List<ChatMsg> getPrivateChatMsgLimitDesc(long myUid,int flag);

    void setPrivateChatUnread2read(long message_id);

    //设置群聊阅读状态
    void setGroupChatUnread2read(String groupTopicName);


    //根据topic删除对应的chat
    void deleteOneGroupChatMsg(String topicName);

    //设置阅读状态
    void updatePrivateChatReadId(long readId);

    //设置上次阅读最后一个公共群聊ID
    void updateGroupChatReadId(long readId);

    //读取上次阅读公共群聊最后一条ID
    long readGroupChatReadId();


    //设置上次阅读最后一个组群ID
    void updateTeamChatReadId(long readId);

    //读取上次阅读组群ID
    long readTeamChatReadId();


    //读取上次阅读单聊最后一个ID
    long readPrivateChatReadId();


    //更新 tempid
    void updateTempId(final int tempId);

    //读取 tempid
    int readTempId();

    /*
    * 首页 显示的信息 包含 最新消息 自己的 未读消息数量 私聊最新消息
    * */
    List<RecentUserExt> getRecentPrivateMsgList();



    //删除
    void deleteSingleChatMsg(long chatId);



    //删除单聊的某个用户
    void deleteSingleUserChatMsg(long toUserId);

    Long getAllPrivateChatUnreadCount();

    Long getAllPrivateUnreadNotMeCount(long containoutUid);


    void insertOrUpdateRecentUser(String userId, String userName);

    void deleteRecentUser(final Long userId);



    /**
     * getSingleChatMsg and getTeamChatMsg each have a one-argument overload taking only the chat
     * id and a two-argument overload that also takes the peer or team id; all these ids are boxed
     * Long.
     */
    ChatMsg getSingleChatMsg(Long toPrivateUserId, Long chatId);


    ChatMsg getTeamChatMsg(Long toTeamId, Long chatId);

    ChatMsg getTeamChatMsg(Long chatId);

    ChatMsg getSingleChatMsg(Long  chatId);

    //公共群聊转发时用
    ChatMsg getSingleGroupChatMsg(Long groupId, Long chatId);

    //组群转发时用
    ChatMsg getSingleTeamChatMsg(Long teamId, Long chatId);

    //单聊 是否有 用户发给我的msg
    boolean hasNewPrivateMsg(long targetUid);

    boolean hasHistoryPrivateMsg(long targetUid);


    List<TeamInfo> getTeamList();


    /**
     * Team ids are int here and in the team update methods, while hasNewTeamMsg, getTeamChatMsgNew
     * and the history queries take long. An int id therefore widens automatically when passed to
     * those methods.
     */
    TeamInfo getTeamInfo(int groupId);

    List<TeamDynamic> getTeamDynamicList(final int groupId);

    List<TeamDynamic> getTeamDynamicHistoryList(final long dynamicId,final int groupId);

    //组群信息保存
    TeamInfo saveTeamInfo(final MessageProto$GeneralMsg generalMsg);

    //组群动态
    TeamDynamic saveTeamDynamic(final MessageProto$GeneralMsg generalMsg);

    //设置私聊用户阅读
    void setAllPrivateChatUnread2read();

    //保存被拉群的成员列表
    void saveMemberInfo(final MessageProto$GeneralMsg generalMsg);

    void deleteAllMemberByGroupId(final int groupId);


    List<ChatMsg> getTeamChatMsgByTopicName(final String teamTopicName);

    void deleteTeamInfoById(final int groupId);
    void deleteAllTeamInfo();

    void updateOperateJoin(TeamDynamic teamDynamic);


    //组群 是否有 用户发给我的msg
    boolean hasNewTeamMsg(long groupId);

    boolean hasHistoryTeamMsg(long groupId);

    List<ChatMsg> getTeamChatMsgNew(long groupId, long msgId);

    /**
     * Overloaded on the third parameter. An int argument such as 20 selects this count form, while
     * a long argument such as 20L selects the updateTime form below. The same rule separates the
     * two getPrivateChatMsgHistory overloads, whose third parameter is int pageIndex or long
     * updatetime.
     */
    List<ChatMsg> getTeamChatMsgHistory(long msgId,long groupId, int count);

    List<ChatMsg> getTeamChatMsgHistory(long msgId,long groupId, long updateTime);

    void deleteTeamChatById(int groupId);

    void deleteSingleTeamChatMsg(long chatId);

    void deleteAllTeamChat();


    /**
     * 修改保存的群信息
     */
    void updateTeamCreateByMySelf(String groupName,long fromId);

    void updateTeamCanAnonymous(int groupId, int canAnonymous);

    void updateTeamIsNeedRemind(int groupId, int isNeedRemind);

    /**
     * Names the column to change as a string and takes an int value, whereas the dedicated setters
     * above each change one fixed setting.
     */
    void updateTeamInfoOneFiled(int groupId,String fieldName,int fieldValue);

    void updateTeamInfo(TeamInfo teamInfo);

    /*
   * 小组 显示的信息 最新消息 未读消息数量 小组最新消息
   * */
    List<RecentUserExt> getRecentTeamExt();

    long getSingleUserPrivateUnread(long targetUid);

    String getPrivateChatUserInfo(long uid);

    /** 保存（或覆盖）一个表情包，json 为表情包的数据 */
    void insertSticker(String label, String json);

    /**
     * updateSticker and removeSticker address a sticker by the same label string that
     * insertSticker and getSticker use.
     */
    void updateSticker(String label, String json);

    void removeSticker(String label);

    /** 没有时为 null */
    String getSticker(String label);

    /** 按保存的先后 */
    List<String> getStickerList();
}
