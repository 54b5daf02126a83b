/*
 * Turns one MQTT client callback, identified by an action string, into an event and hands it to
 * MQTTAgent.postMsgEvent, doing database and agent side effects along the way. execute branches on
 * the action. Send, delivery, connection and command actions build EventMsgSend, EventConnect,
 * EventConnectionLos or EventCommand from the fields set in the constructor. An arrived
 * ReceivedMessage goes to onMessageArrived, which drops an 8-byte header, switches on the numeric
 * topic and lets one handler decode the protobuf body into the EventMsgArrived payload. Handlers
 * write chat messages, read ids, team rows and unread counts through MQTTDbOperation, and may ask
 * MQTTAgent to fetch, sync, log out or show a notification.
 */
package com.calmeto.mqttsdk.core;

import android.app.Notification;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsgSet;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupListMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserListMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoSetMsg;
import com.calmeto.mqttsdk.dao.ChatMsg;
import com.calmeto.mqttsdk.dao.MQTTDBStoreImpl_;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.dao.TeamDynamic;
import com.calmeto.mqttsdk.dao.TeamInfo;
import com.calmeto.mqttsdk.entity.ChatRoomInfo;
import com.calmeto.mqttsdk.entity.CreateGroupResp;
import com.calmeto.mqttsdk.entity.CreateTeamResp;
import com.calmeto.mqttsdk.entity.DestoryTeamResp;
import com.calmeto.mqttsdk.entity.ExitGroupChatResp;
import com.calmeto.mqttsdk.entity.FetchGroupListResp;
import com.calmeto.mqttsdk.entity.FetchGroupMemberResp;
import com.calmeto.mqttsdk.entity.GetSomebodyTeamListResp;
import com.calmeto.mqttsdk.entity.GetTeamListResp;
import com.calmeto.mqttsdk.entity.GroupChatSystemNotice;
import com.calmeto.mqttsdk.entity.GroupGrantResp;
import com.calmeto.mqttsdk.entity.GroupInfoResp;
import com.calmeto.mqttsdk.entity.JoinGroupResp;
import com.calmeto.mqttsdk.entity.ModifyGroupNickNameResp;
import com.calmeto.mqttsdk.entity.MqBigHallMsg;
import com.calmeto.mqttsdk.entity.NewMsgArrive;
import com.calmeto.mqttsdk.entity.RemoveMemberResp;
import com.calmeto.mqttsdk.entity.TeamDynamicData;
import com.calmeto.mqttsdk.entity.TeamMemberListResp;
import com.calmeto.mqttsdk.entity.TeamNotify;
import com.calmeto.mqttsdk.entity.TeamOperateResp;
import com.calmeto.mqttsdk.entity.UpdateGroupSettingsResp;
import com.calmeto.mqttsdk.poster.Task;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.receiver.MessageArrivedReceiver;
import com.calmeto.mqttsdk.utils.ErrorMsgHandler;
import com.calmeto.mqttsdk.utils.GroupRespType;
import com.calmeto.mqttsdk.utils.LogUtil;
import com.calmeto.mqttsdk.utils.MQTTPacketUtil;
import com.calmeto.mqttsdk.utils.Null;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.mqtt.client.library.api.MessageException;
import org.mqtt.client.library.api.PublishedMessage;
import org.mqtt.client.library.api.protocol.packet.ReceivedMessage;
import org.mqtt.client.library.api.util.ByteArrayUtil;

public class MQTTEventPoster implements Task {
    /**
     * Compared with equals against the MessageArrivedReceiver action constants in a fixed chain
     * inside execute; an action that matches none of them leaves mqttEvent null, so nothing is
     * posted.
     */
    String action;
    /**
     * Holds a ReceivedMessage, a PublishedMessage or a MessageProto$MessageInfoMsg, depending on
     * the action; onMessageArrived sets it to null in its finally block once dispatch is over.
     */
    Serializable msg;
    /**
     * May be null; when present it supplies the command type, the temp id used on
     * delivery-complete and the status code used on a failed ENTER_ROOM.
     */
    MQTTDeliveryToken mqttDeliveryToken;
    /**
     * topicStr is the decimal text of this number, used only for the string comparison with "30"
     * on delivery-complete.
     */
    int topic;
    String topicStr;
    /**
     * Client-side temp id; values of zero or below mean no temp id is attached to the posted
     * event, and delivery-complete replaces it with the token's temp id.
     */
    long msgId;
    MQTTCommandType mMQTTCommandType = null;
    MQTTEvent mqttEvent = null;
    /**
     * Stays -1 when no token is given, so the type == 4 test on delivery-complete cannot match
     * without a token.
     */
    byte type = -1;//作用于发送指令消息的类型

    public MQTTEventPoster(String action, int topic, Serializable arrivedMsg, long msgId,
            MQTTDeliveryToken mqttDeliveryToken, MQTTCommandType mqttCommandType) {
        super();
        this.action = action;
        this.topic = topic;
        this.msg = arrivedMsg;
        this.mqttDeliveryToken = mqttDeliveryToken;
        this.mMQTTCommandType = mqttCommandType;
        this.msgId = msgId;
        this.topicStr = (topic + "");
        // The type is copied here once, so later reads in execute do not touch the token for it.
        if (!Null.isNull(mqttDeliveryToken)) {
            type = mqttDeliveryToken.getType();
        }
    }

    // 消息的到来直接分发，尽量减少逻辑处理呀
    @Override
    public void execute() {
        LogUtil.d(String.format("event poster execute| topic:%s, action:%s", this.topic, this.action));
        // A sending event carries the temp id and the payload only when msgId is positive; with
        // zero it is posted bare.
        if (MessageArrivedReceiver.ACTION_MESSAGE_SENDING.equals(action)) {
            mqttEvent = new EventMsgSend(this.topic);
            if (msgId > 0) {
                EventMsgSend eventMsgSend = (EventMsgSend) mqttEvent;
                eventMsgSend.setMsgTempId(msgId);
                eventMsgSend.setMsg(this.msg);
            }
        } else if (MessageArrivedReceiver.ACTION_MESSAGE_ARRIVED.equals(action)) {
            mqttEvent = new EventMsgArrived(this.topic);
            if (!Null.isNull(this.msg)) {
                if (msg instanceof ReceivedMessage) {
                    // When onMessageArrived returns true it has already posted the arrived event
                    // itself, so returning here keeps the post at the end of execute from sending
                    // it a second time.
                    if (onMessageArrived(String.valueOf(this.topic), (ReceivedMessage) msg, (EventMsgArrived) mqttEvent))
                        return; // 如果已经处理，直接return
                } else if (msg instanceof PublishedMessage) {
                    // A PublishedMessage is only parsed and logged; the new EventMsgArrived still
                    // reaches the final post with no payload set.
                    onMQTTMessageArrived(String.valueOf(this.topic), (PublishedMessage) msg);
                }
            }
        } else if (MessageArrivedReceiver.ACTION_MESSAGE_DELIVERY_COMPLETE.equals(action)) {
            if (!Null.isNull(mqttDeliveryToken)) {
                // With a token present, the constructor's msgId is discarded in favour of the
                // token's value; without a token the constructor value is kept.
                msgId = mqttDeliveryToken.getMsgTempId();//就算为0也不会存哪个表里面
                // 更新数据库消息入库
                if (msgId > 0) {
                    // 更新发送入库消息
                    MQTTDbOperation.getInstance().updateSendingMsgSuccess(msgId, -1);
                }
            }
            // Built with 1 here, where the delivery-fail branch passes -1.
            mqttEvent = new EventMsgSend(this.topic, 1);
            if (msgId > 0) {
                ((EventMsgSend) mqttEvent).setMsgTempId(msgId);
            }
            EventMsgSend eventMsgSend = (EventMsgSend) mqttEvent;
            // result becomes true only for token type 4 on topic 30; for example topic 30 with a
            // null token keeps type -1 and leaves result at its default.
            if (type == 4 && String.valueOf(30).equals(topicStr)) {
                eventMsgSend.result = true;
            }
        } else if (MessageArrivedReceiver.ACTION_MESSAGE_DELIVERY_FAIL.equals(action)) {
            // Only a MessageProto$MessageInfoMsg payload updates the database; any other payload
            // type posts the failure event without a temp id.
            mqttEvent = new EventMsgSend(this.topic, -1);
            if (!Null.isNull(this.msg)) {
                if (this.msg instanceof MessageProto$MessageInfoMsg) {
                    MessageProto$MessageInfoMsg msgInfo = (MessageProto$MessageInfoMsg) msg;

                    // The stored row is found by the message's own temp id, not by the
                    // constructor's msgId.
                    MQTTDbOperation.getInstance().updateSendingMsgFail(msgInfo.getTempId());

                    // The gate reads the constructor's msgId, while the id put on the event comes
                    // from msgInfo, so a message built with msgId 0 is marked failed in the
                    // database but posted without its temp id.
                    if (msgId > 0) {
                        EventMsgSend eventMsgSend = (EventMsgSend) mqttEvent;
                        eventMsgSend.setMsgTempId(msgInfo.getTempId());
                        eventMsgSend.setMsg(this.msg);
                    }
                }
            }
        } else if (MessageArrivedReceiver.ACTION_CONNECT_START.equals(action)) {
            mqttEvent = new EventConnect(this.topic);
        } else if (MessageArrivedReceiver.ACTION_CONNECT_FAIL.equals(action)) {
            mqttEvent = new EventConnect(this.topic, -1);
        } else if (MessageArrivedReceiver.ACTION_CONNECT_SUCCESS.equals(action)) {
            mqttEvent = new EventConnect(this.topic, 1);
        } else if (MessageArrivedReceiver.ACTION_CONNECTION_LOS.equals(action)) {
            mqttEvent = new EventConnectionLos(this.topic);
        } else if (MessageArrivedReceiver.ACTION_CONNECTION_REPEAT.equals(action)) {
            // Posts the same EventConnect(topic, -1) as a connect failure, so subscribers see a
            // repeated connection and a failed one as the same event.
            mqttEvent = new EventConnect(this.topic, -1);
        } else if (MessageArrivedReceiver.ACTION_COMMAND_DELIVERY_START.equals(action)
                || MessageArrivedReceiver.ACTION_COMMAND_DELIVERY_SUCCESS.equals(action)
                || MessageArrivedReceiver.ACTION_COMMAND_DELIVERY_FAIL.equals(action)) {
            // All three command actions share one EventCommand; only its status differs: 0 for
            // start, 1 with result true for success, -1 for failure.
            mqttEvent = new EventCommand(this.topic);
            mqttEvent.setMQTTCommandType(mMQTTCommandType);
            mqttEvent.setType(type);
            if (MessageArrivedReceiver.ACTION_COMMAND_DELIVERY_START.equals(action)) {
                mqttEvent.setStatus(0);
            } else if (MessageArrivedReceiver.ACTION_COMMAND_DELIVERY_SUCCESS.equals(action)) {
                mqttEvent.setStatus(1);
                mqttEvent.setResult(true);
            } else {
                mqttEvent.setStatus(-1);
                // On failure, FETCH_ROOM_LIST, EXIT_ROOM and FETCH_CHAT_ROOM_MSG_HISTORY add
                // nothing more, ENTER_ROOM adds an error text, and every other type, a null
                // command type included, gets the topic set instead.
                if (mMQTTCommandType != null
                        && mMQTTCommandType.getValue() == MQTTCommandType.FETCH_ROOM_LIST.getValue()) {
                } else if (mMQTTCommandType != null
                        && mMQTTCommandType.getValue() == MQTTCommandType.ENTER_ROOM.getValue()) {
                    // Defaults to 4 when there is no token, so a failed ENTER_ROOM without a token
                    // still gets a non-zero code and an error lookup.
                    byte ackCode = 4;
                    if (!Null.isNull(mqttDeliveryToken)) {
                        ackCode = mqttDeliveryToken.getStatus();
                    }
                    if (ackCode != 0) {
                        // The text comes from the srm table keyed by the status byte; a status of
                        // 0 leaves errorMsg unset.
                        mqttEvent.errorMsg = ErrorMsgHandler.SubscribeRoomMsg.srm.get(ackCode);
                    }
                } else if (mMQTTCommandType != null
                        && mMQTTCommandType.getValue() == MQTTCommandType.EXIT_ROOM.getValue()) {
                } else if (mMQTTCommandType != null
                        && mMQTTCommandType.getValue() == MQTTCommandType.FETCH_CHAT_ROOM_MSG_HISTORY.getValue()) {
                } else {
                    mqttEvent.setTopic(this.topic);
                }
            }
        }

        // mqttEvent is null here only when the action matched none of the branches above.
        if (!Null.isNull(mqttEvent)) {
            MQTTAgent.getInstance().postMsgEvent(mqttEvent);
        }
    }

    /**
     * Returns 0 for every argument, so any ordering that uses this comparison treats all posters
     * as equal.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }

    /**
     * 收到PublishedMessage后解析并打印日志
     */
    public void onMQTTMessageArrived(String topicName, PublishedMessage message) {
        // 先解析数据
        if (!Null.isNull(message)) {
            // The payload is an 8-byte head followed by a protobuf MessageInfoMsg; the head is
            // only logged, under the label userId.
            byte[] data = message.getPayload();
            try {
                byte[] left = ByteArrayUtil.range(data, 8, data.length);

                MessageProto$MessageInfoMsg messageInfoMsg = MessageProto$MessageInfoMsg.parseFrom(left);
                LogUtil.d(String.format("userId:%s | msg:%s", ByteArrayUtil.head(data, 8), messageInfoMsg.toString()));
            } catch (InvalidProtocolBufferException e) {
                // A parse failure is only printed; the caller still posts its empty
                // EventMsgArrived.
                e.printStackTrace();
            }
        }

    }

    /**
     * 接到消息后按主题分发处理
     */
    private boolean onMessageArrived(String topicName, ReceivedMessage message, EventMsgArrived eventMsgArrived) {
        // Returns true on each return path, so execute always stops after calling it and relies on
        // the post made in here.
        try {
            byte[] data = message.getPayloadBytes();
            ByteArrayUtil.head(data, 8);
            // Every topic below expects its protobuf body to start right after the first 8 bytes,
            // so the handlers only ever see this slice.
            byte[] left = ByteArrayUtil.range(data, 8, data.length);
            // topicName was built from the int topic in execute, so this parse turns it back into
            // the same number.
            int topic = Integer.valueOf(topicName);

            // 再处理消息
            switch (topic) {
                case 10004: // 当收到新消息
                case 10011:
                    receiveNewMsgs(topicName, eventMsgArrived, left);
                    break;
                case 10002:
                    hasNewMsgsNeedFetch(eventMsgArrived, left);
                    break;
                case 10008:
                    // whenReceiveAnswer posts its own EventMsgSend; when it parsed a message this
                    // method returns before posting eventMsgArrived, otherwise the empty arrived
                    // event is still posted.
                    if (whenReceiveAnswer(left)) return true;
                    break;
                case 10007:
                    receiveChatRoomList(eventMsgArrived, left);
                    break;
                case 10010:
                    loginResponse(eventMsgArrived, left);
                    break;
                case 10009:
                    singleChatRoomInfoChanged(eventMsgArrived, left);
                    break;
                case 11000:
                    isGroupCreatedOkOrFail(eventMsgArrived, left);
                    break;
                case 11001:
                    isJoinGroupOkOrFail(eventMsgArrived, left);
                    break;
                case 11002:
                    isExitGroupOkOrFail(eventMsgArrived, left);
                    break;
                case 11003://修改群备注名
                    isGroupUserInfoChangeOkOrFail(eventMsgArrived, left);
                    break;
                case 11004:
                    isFetchGroupListOkOrFail(eventMsgArrived, left);
                    break;
                case 11006:
                case 11007://修改群信息 名字，头像，公告
                    isGroupSettingChangeOkOrFail(eventMsgArrived, left);
                    break;
                case 11005:
                    fetchGroupUserList(eventMsgArrived, left);
                    break;
                case 11008:
                    isRemoveMemberOkOrFail(eventMsgArrived, left);
                    break;
                case 11009:
                    isGroupGrantOkOrFail(eventMsgArrived, left);
                    break;
                case 11010:
                    querySingleGroupInfoOkOrFail(eventMsgArrived, left);
                    break;
                case 11012:
                    isCreateTeamOkOrFail(eventMsgArrived, left);
                    break;
                case 11013:
                case 11014:
                case 11015:
                case 11016:
                case 11023:
                    // Five topics share this handler, and the topic number is passed on so the
                    // response can tell the operations apart.
                    receiveTeamOperateResp(topicName, eventMsgArrived, left);
                    break;
                case 11017:
                    singleTeamInfo(eventMsgArrived, left);//本人刚创建完  以及接受邀请完毕后收到新team信息
                    break;
                case 11018:
                    allTeamInfo(eventMsgArrived, left);//刚登录后推送所有team list信息
                    break;
                case 11019:
                    teamDynamicMsgs(eventMsgArrived, left);
                    break;
                case 11020:
                    receiveTeamList(eventMsgArrived, left);
                    break;
                case 11021:
                    isDestroyTeamOkOrFail(eventMsgArrived, left);
                    break;
                case 11024:
                    getTeamMemberList(eventMsgArrived, left);
                    break;
                case 11025://获取申请队伍的回复消息
                    receiveTeamNotify(eventMsgArrived, left);
                    break;
                case 11026:
                    receiveTeamListSomebodyIn(eventMsgArrived, left);
                    break;
                case 11029:
                    getBigHallMsgs(eventMsgArrived, left);
                    break;
                case 11030://收到一条通用消息
                case 11031:
                    // Both topics share setBigHallGeneralMsg, so the topic is set on the event
                    // explicitly from the numeric value.
                    eventMsgArrived.setTopic(Integer.parseInt(topicName));
                    setBigHallGeneralMsg(eventMsgArrived, left);
                    break;
                default:
                    // 其他消息需要在这里响应
                    // 具体的消息处理函数尽量不要在这里，应该扔到个异步任务里
                    // 否则阻塞线程，可能导致mqtt掉线。
                    break;
            }

            // Posted only after the handler has filled the event, so subscribers see the payload
            // and flags in one event.
            MQTTAgent.getInstance().postMsgEvent(eventMsgArrived);
            return true;
        } catch (MessageException e) {
            // On a parse or message error nothing is posted for this message, and execute still
            // returns because the method returns true.
            e.printStackTrace();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on both exceptions, so the poster stops holding the payload once
            // dispatch has finished.
            this.msg = null;
        }
        return true;

    }

    /**
     * Unlike getBigHallMsgs, the raw GeneralMsg becomes the payload without the MqBigHallMsg
     * wrapper; both set message type 6.
     */
    private void setBigHallGeneralMsg(EventMsgArrived eventMsgArrived, byte[] data) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg msg = MQTTPacketUtil.parseGeneralMsg(data);

        if (Null.isNull(msg))
            return;
        eventMsgArrived.setMonkeyKinMsg(msg);
        eventMsgArrived.setMsgType(6);
    }

    /**
     * Wraps the parsed message in MqBigHallMsg and sets message type 6, the same type
     * setBigHallGeneralMsg uses.
     */
    private void getBigHallMsgs(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg msg = MQTTPacketUtil.parseGeneralMsg(left);

        if (Null.isNull(msg))
            return;
        eventMsgArrived.setMonkeyKinMsg(new MqBigHallMsg(msg));
        eventMsgArrived.setMsgType(6);
    }

    /**
     * This and the handlers below follow one pattern: parse the body, return with no payload when
     * the parser yields null, else wrap the result in a response object set through
     * setMonkeyKinMsg.
     */
    private void getTeamMemberList(EventMsgArrived eventMsgArrived, byte[] data) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsgSet teamMsg = MQTTPacketUtil.parseGeneralMsgSet(data);
        if (Null.isNull(teamMsg))
            return;
        eventMsgArrived.setMonkeyKinMsg(new TeamMemberListResp(teamMsg));
    }

    private void receiveTeamListSomebodyIn(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsgSet msg = MQTTPacketUtil.parseGeneralMsgSet(left);

        if (Null.isNull(msg))
            return;
        eventMsgArrived.setMonkeyKinMsg(new GetSomebodyTeamListResp(msg));
    }

    private void receiveTeamList(EventMsgArrived eventMsgArrived, byte[] data) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsgSet teamMsg = MQTTPacketUtil.parseGeneralMsgSet(data);
        if (Null.isNull(teamMsg))
            return;
        eventMsgArrived.setMonkeyKinMsg(new GetTeamListResp(teamMsg));
    }

    private void isDestroyTeamOkOrFail(EventMsgArrived eventMsgArrived, byte[] data) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg generalMsg = MQTTPacketUtil.parseGeneralMsg(data);
        if (Null.isNull(generalMsg))
            return;
        eventMsgArrived.setMonkeyKinMsg(new DestoryTeamResp(generalMsg));

    }

    private void receiveTeamNotify(EventMsgArrived eventMsgArrived, byte[] data) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg generalMsg = MQTTPacketUtil.parseGeneralMsg(data);
        if (Null.isNull(generalMsg))
            return;
        eventMsgArrived.setMonkeyKinMsg(new TeamNotify(generalMsg));
    }

    /**
     * The topic number travels with the response because topics 11013 to 11016 and 11023 all
     * arrive here.
     */
    private void receiveTeamOperateResp(String topicName, EventMsgArrived eventMsgArrived, byte[] data) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg generalMsg = MQTTPacketUtil.parseGeneralMsg(data);
        if (Null.isNull(generalMsg))
            return;
        eventMsgArrived.setMonkeyKinMsg(new TeamOperateResp(generalMsg, Integer.parseInt(topicName)));
    }

    /**
     * The body is one GeneralMsg whose nested list holds the actual entries.
     */
    private void teamDynamicMsgs(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg generalMsg = MQTTPacketUtil.parseGeneralMsg(left);
        if (Null.isNull(generalMsg))
            return;
        List<MessageProto$GeneralMsg> msgs = generalMsg.getGeneralMsgsList();
        for (MessageProto$GeneralMsg msg : msgs) {
            // Entries that TeamDynamicData.isInNoRedPointDynamic accepts are not saved, but every
            // entry, saved or not, still goes into the event payload below.
            if (!TeamDynamicData.isInNoRedPointDynamic(new TeamDynamic(msg))) {
                MQTTDbOperation.getInstance().saveTeamDynamic(msg);
            }
        }

        eventMsgArrived.setMonkeyKinMsg(new TeamDynamicData(msgs));
    }

    /**
     * Brings the local team table in line with the full server list: an empty list wipes all team
     * info and team chats, otherwise local teams missing from the list are deleted, then listed
     * teams are updated when present and saved when new.
     */
    private void allTeamInfo(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        Log.i("mqtt", "mqtt登录后获得所有已在群组的信息");
        MessageProto$GeneralMsgSet msgSet = MQTTPacketUtil.parseGeneralMsgSet(left);
        if (Null.isNull(msgSet))
            return;
        List<MessageProto$GeneralMsg> msgs = msgSet.getGeneralMsgsList();
        if (msgs.size() == 0) {
            MQTTDbOperation.getInstance().deleteAllTeamInfo();
            MQTTDbOperation.getInstance().deleteAllTeamChat();
        } else {
            // First pass, for example local teams {1, 2} against server teams {2, 3}: team 1 has
            // no match, so its chat and then its info are deleted.
            for (TeamInfo teamInfo : MQTTDbOperation.getInstance().getTeamList()) {
                boolean hasTeam = false;
                for (MessageProto$GeneralMsg msg : msgs) {
                    TeamInfo teamInfo2 = new TeamInfo(msg);
                    if (teamInfo.getTeamId() == teamInfo2.getTeamId()) {
                        hasTeam = true;
                    }
                }
                if (!hasTeam) {
                    MQTTDbOperation.getInstance().deleteTeamChatById(teamInfo.getTeamId());
                    MQTTDbOperation.getInstance().deleteTeamInfoById(teamInfo.getTeamId());
                }
            }
            // Read again after the deletions, so the second pass compares against the pruned
            // table; in the example team 2 is updated and team 3 saved.
            List<TeamInfo> teamInfos = MQTTDbOperation.getInstance().getTeamList();
            for (MessageProto$GeneralMsg msg : msgs) {
                TeamInfo teamInfo = new TeamInfo(msg);
                boolean hasTeam = false;
                for (TeamInfo teamInfo2 : teamInfos) {
                    if (teamInfo2.getTeamId() == teamInfo.getTeamId()) {
                        hasTeam = true;
                    }
                }
                if (hasTeam) {
                    MQTTDbOperation.getInstance().updateTeamInfo(teamInfo);
                } else {
                    MQTTDbOperation.getInstance().saveTeamInfo(msg);
                }
            }
        }

        // The payload is the parsed message set itself, not the TeamInfo rows written above.
        eventMsgArrived.setMonkeyKinMsg(msgSet);
    }

    private void singleTeamInfo(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg msg = MQTTPacketUtil.parseGeneralMsg(left);
        if (Null.isNull(msg))
            return;
        // The payload is whatever saveTeamInfo returns for the stored team.
        eventMsgArrived.setMonkeyKinMsg(MQTTDbOperation.getInstance().saveTeamInfo(msg));
    }

    private void isCreateTeamOkOrFail(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg msg = MQTTPacketUtil.parseGeneralMsg(left);
        if (Null.isNull(msg))
            return;
        eventMsgArrived.setMonkeyKinMsg(new CreateTeamResp(msg));
    }


    private void querySingleGroupInfoOkOrFail(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GroupListMsg lm = MQTTPacketUtil.parseGroupListMsg(left);

        if (Null.isNull(lm))
            return;
        // Built from the response type, the count and the group list of the parsed message.
        eventMsgArrived.setMonkeyKinMsg(new GroupInfoResp(lm.getResponseType(), lm.getCount(), lm.getGroupList()));
    }

    private void loginResponse(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg msg = MQTTPacketUtil.parseGeneralMsg(left);

        if (Null.isNull(msg))
            return;
        // The flag is set before the payload, and both only when the body parsed to a message.
        eventMsgArrived.setLoginResponse(true);
        eventMsgArrived.setMonkeyKinMsg(msg);
    }

    private void isGroupGrantOkOrFail(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg msg = MQTTPacketUtil.parseGeneralMsg(left);
        if (Null.isNull(msg))
            return;
        eventMsgArrived.setMonkeyKinMsg(new GroupGrantResp(msg));

    }

    private void isGroupUserInfoChangeOkOrFail(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg msg = MQTTPacketUtil.parseGeneralMsg(left);
        if (Null.isNull(msg))
            return;
        eventMsgArrived.setMonkeyKinMsg(new ModifyGroupNickNameResp(msg));
    }

    private void isFetchGroupListOkOrFail(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GroupListMsg groupListMsg = MQTTPacketUtil.parseGroupListMsg(left);
        if (Null.isNull(groupListMsg))
            return;
        eventMsgArrived.setMonkeyKinMsg(new FetchGroupListResp(groupListMsg));
    }

    private void isGroupSettingChangeOkOrFail(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg msg = MQTTPacketUtil.parseGeneralMsg(left);
        if (msg == null)
            return;
        eventMsgArrived.setMonkeyKinMsg(new UpdateGroupSettingsResp(msg));
    }

    private void isRemoveMemberOkOrFail(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg generalMsg = MQTTPacketUtil.parseGeneralMsg(left);
        if (generalMsg == null)
            return;
        eventMsgArrived.setMonkeyKinMsg(new RemoveMemberResp(generalMsg));
    }

    private void isExitGroupOkOrFail(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg msg = MQTTPacketUtil.parseGeneralMsg(left);
        if (msg == null)
            return;
        eventMsgArrived.setMonkeyKinMsg(new ExitGroupChatResp(msg));
    }

    private void fetchGroupUserList(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GroupUserListMsg msg = MQTTPacketUtil.parseGroupUserListMsg(left);

        if (Null.isNull(msg))
            return;
        eventMsgArrived.setMonkeyKinMsg(new FetchGroupMemberResp(msg));
    }


    private void isJoinGroupOkOrFail(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg msg = MQTTPacketUtil.parseGeneralMsg(left);
        if (msg == null)
            return;
        eventMsgArrived.setMonkeyKinMsg(new JoinGroupResp(msg));
    }

    private void isGroupCreatedOkOrFail(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg msg = MQTTPacketUtil.parseGeneralMsg(left);
        if (msg == null)
            return;
        eventMsgArrived.setMonkeyKinMsg(new CreateGroupResp(msg));
    }

    private void singleChatRoomInfoChanged(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg msg = MQTTPacketUtil.parseGeneralMsg(left);
        if (msg == null)
            return;
        eventMsgArrived.setMonkeyKinMsg(new ChatRoomInfo(msg));
    }

    /**
     * Types 19, 23 and 25 each set a NewMsgArrive with the type and longParam1 and trigger the
     * matching private, group or team fetch on MQTTAgent; type 100004 sets the raw message, marks
     * the event as kick-off and logs out.
     */
    private void hasNewMsgsNeedFetch(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        MessageProto$GeneralMsg msg = MQTTPacketUtil.parseGeneralMsg(left);
        if (msg == null)
            return;
        if (msg.getType() == 19) {
            // 发起数据拉取
            eventMsgArrived.setMonkeyKinMsg(new NewMsgArrive(msg.getType(), msg.getLongParam1()));
            MQTTAgent.getInstance().fetchNewPrivateMsg();
        } else if (msg.getType() == 23) {
            eventMsgArrived.setMonkeyKinMsg(new NewMsgArrive(msg.getType(), msg.getLongParam1()));
            MQTTAgent.getInstance().fetchNewGroupChatMsg();
        } else if (msg.getType() == 25) {
            eventMsgArrived.setMonkeyKinMsg(new NewMsgArrive(msg.getType(), msg.getLongParam1()));
            MQTTAgent.getInstance().fetchNewTeamChatMsg();
        } else if (msg.getType() == 100004) {
            if (!Null.isNull(msg)) {
                eventMsgArrived.setMonkeyKinMsg(msg);
                eventMsgArrived.setKickOff(true);
            }
            // Logs out through MQTTAgent using the agent's own mContext, after the kick-off flag
            // has been put on the event.
            MQTTAgent.getInstance().logout(MQTTAgent.getInstance().mContext);
        }
        // Runs after the type chain, so a type that GroupRespType accepts replaces any payload set
        // above with a GroupChatSystemNotice.
        if (GroupRespType.isBelongGroupRespType(msg.getType())) {
            eventMsgArrived.setMonkeyKinMsg(new GroupChatSystemNotice(msg));
        }
    }

    /**
     * Returns false only when the body parses to null; any parsed message leads to an EventMsgSend
     * being posted from here.
     */
    private boolean whenReceiveAnswer(byte[] left) throws InvalidProtocolBufferException {
        // 处理服务器回复消息
        boolean isValidMessage = true;
        MessageProto$GeneralMsg msg = MQTTPacketUtil.parseGeneralMsg(left);
        if (!Null.isNull(msg)) {
            // The reply packs its fields into generic slots: intParam1 is the client temp id,
            // intParam2 the ack code, longParam1 the server message id, longParam2 the time and
            // strParam1 the error text.
            int clientMsgId = msg.getIntParam1();
            int ackCode = msg.getIntParam2();// 取得int是为了判断系统交互的时候的错误
            long msgId = msg.getLongParam1();
            long time = msg.getLongParam2();
            String errMsg = msg.getStrParam1();
            LogUtil.d(String.format("chat room msg send result:%s, msg temp Id:%s", ackCode, clientMsgId));
            EventMsgSend eventMsgSend = new EventMsgSend(10008);
            // Only ack code 1001 takes the success path; every other code, 0 included, is handled
            // as a failure.
            if (ackCode == 1001) {
                // 更新消息发送状态
                long oldTime = 0;
                // The database is touched only for a positive temp id; with time above zero the
                // three-argument update also returns the value kept as oldTime, otherwise oldTime
                // stays 0, for example temp id 5 with time 0 calls the two-argument update and
                // posts oldTime 0.
                if (clientMsgId > 0) {
                    // 更新发送入库消息
                    if (time > 0) {
                        oldTime = MQTTDbOperation.getInstance().updateSendingMsgSuccess(clientMsgId, msgId, time);
                    } else {
                        MQTTDbOperation.getInstance().updateSendingMsgSuccess(clientMsgId, msgId);
                    }
                }
                // Status 2 marks an acknowledged send, where the failure branch uses -1.
                eventMsgSend.status = 2;
                eventMsgSend.setMsgTempId(clientMsgId);
                eventMsgSend.setMsgId(msgId);
                eventMsgSend.setTime(time);
                eventMsgSend.setOldtime(oldTime);
            } else {
                // 更新数据库消息状态
                MQTTDbOperation.getInstance().updateSendingMsgFail(clientMsgId);

                eventMsgSend.setMsgTempId(clientMsgId);
                // 通知发送失败
                eventMsgSend.status = -1;
                eventMsgSend.setAckCode(ackCode);
                eventMsgSend.setMsgTempId(clientMsgId);
                eventMsgSend.setErrorMsg(errMsg);
            }
            // Posted directly, so onMessageArrived returns right after the call and does not post
            // its own arrived event for this topic.
            MQTTAgent.getInstance().postMsgEvent(eventMsgSend);
        } else {
            isValidMessage = false;
        }
        return isValidMessage;
    }

    /**
     * 收到新消息  并且存入数据库
     */
    private void receiveNewMsgs(String topicName, EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        // 收到新消息
        MessageProto$MessageInfoSetMsg msgInfoSet = MQTTPacketUtil.parseMessageInfoSetMsg(left);
        if (Null.isNull(msgInfoSet))
            return;
        // type picks the read-id table: 1 updates private chat, 2 group chat and 5 team chat, and
        // any other type updates no read id.
        int type = msgInfoSet.getType();
        // 更新未读id
        long minId = msgInfoSet.getReadId();
        if (type == 1) {
            MQTTDbOperation.getInstance().updatePrivateChatReadId(minId);
            // The private-chat sync takes no id and runs even when minId is -1, while the group
            // and team syncs below skip -1.
            MQTTAgent.getInstance().syncPrivateChatReadId();
        } else if (type == 2) {
            MQTTDbOperation.getInstance().updateGroupChatReadId(minId);
            if (minId != -1) {
                MQTTAgent.getInstance().syncGroupChatReadId(minId);
            }
        } else if (type == 5) {
            MQTTDbOperation.getInstance().updateTeamChatReadId(minId);
            if (minId != -1) {
                MQTTAgent.getInstance().syncTeamChatReadId(minId);
            }
        }
        List<MessageProto$MessageInfoMsg> msgs = msgInfoSet.getMsgInfosList();
        // Returns after the read ids are updated, so a set without messages still moves the read
        // marks but posts the event without messages.
        if (Null.isEmpty(msgs))
            return;
        LogUtil.d("聊天消息：" + msgs.toString());
        // 保存消息到本地
        MQTTDbOperation.getInstance().saveChatMsgSet(msgs);
        if (!Null.isNull(eventMsgArrived)) {
            eventMsgArrived.setMsgType(type);
            // A read id of -1 marks the batch as history, and topic 10011, as opposed to 10004,
            // marks it as old messages.
            eventMsgArrived.setHistoryMsg(minId == -1);
            eventMsgArrived.setOldMsg((String.valueOf(10011)).equals(topicName));
            eventMsgArrived.setMessageInfoMsgs(msgs);

			/* Notification 计算和提示 begin */

            if (MQTTAgent.getInstance().shouldShowNotificationProxy()) {
                // Only the last message of the batch can raise a notification, so a batch of ten
                // gives at most one.
                MessageProto$MessageInfoMsg lastMsg = msgs.get(msgs.size() - 1);
                ChatMsg msg = MQTTDBStoreImpl_.messageInfo2ChatMsg(lastMsg);

                Long msgOrigin = msg.getSenderId();
                // No notification when the sender is the open private chat partner, or matches the
                // current group label while a group chat is open; type 4 notifies only while a
                // private or group chat is open; type 3 never notifies. For example, with a
                // private chat open to sender 42, a message from 42 is skipped.
                if ((!MQTTAgent.getInstance().isPrivateChat || !msgOrigin.toString().equals(MQTTAgent.getInstance().getCurrentUserChatTo())) //私聊
                        && (!MQTTAgent.getInstance().isGroupChat || !msgOrigin.toString().equals(MQTTAgent.getInstance().getCurrentGroupLabel())) //群聊
                        && (type != 4 || (MQTTAgent.getInstance().isPrivateChat || MQTTAgent.getInstance().isGroupChat))
                        && type != 3
                        ) {
                    // The notification text comes from the arrived message itself.
                    Notification oneNotification = MQTTAgent.getInstance().getMessageParser().parse(msg, type);
                    if (!Null.isNull(oneNotification)) {
                        // A null result from the parser means no notification is shown.
                        MQTTAgent.getInstance().showNotification(msgOrigin, oneNotification, type, msg.getSendTime());
                    }
                }

            }


			/* Notification 计算和提示 end */
        }
        //如果收取到未读消息，则将存到列表中（跟新消息列表时都从数据库取）
        for (MessageProto$MessageInfoMsg messageInfoMsg : msgs) {
            ChatMsg chatMsg = MQTTDBStoreImpl_.messageInfo2ChatMsg(messageInfoMsg);
            // Only messages from other users whose sonType is not 9, 10, 12, 13, 14 or 16 raise an
            // unread count.
            if (chatMsg.getSenderId() != ConnectionDelegate.getInstance().getUserName()
                    && chatMsg.getSonType() != 12
                    && chatMsg.getSonType() != 13
                    && chatMsg.getSonType() != 14
                    && chatMsg.getSonType() != 9
                    && chatMsg.getSonType() != 10
                    && chatMsg.getSonType() != 16
                    ) {
                // The topic name of the message is read as a team id and compared with the team
                // currently open; messages for the open team add nothing.
                int topic = Integer.parseInt(chatMsg.getTopicName());
                if (MQTTAgent.getInstance().getCurrentTeamId() != topic) {
                    int unReadCount = MQTTDbOperation.getInstance().getTeamInfo(Integer.parseInt(chatMsg.getTopicName())).getUnReadMsgCount();
                    // Read-modify-write of the stored count: a team at 3 unread goes to 4 for each
                    // counted message that arrives while another team is open.
                    MQTTDbOperation.getInstance().updateTeamInfoOneFiled(topic, "unReadMsgCount", unReadCount + 1);
                }
            }
        }
    }

    /**
     * 收到房间列表，存入数据库，并设置到事件中
     */
    private void receiveChatRoomList(EventMsgArrived eventMsgArrived, byte[] left) throws InvalidProtocolBufferException {
        // The room list is saved only when it has entries; either way the payload below is a new
        // ArrayList built from the parsed list, so an empty list posts an empty payload.
        MessageProto$GeneralMsgSet generalMsgSet = MQTTPacketUtil.parseGeneralMsgSet(left);

        if (Null.isNull(generalMsgSet))
            return;
        List<MessageProto$GeneralMsg> generalMsgs = generalMsgSet.getGeneralMsgsList();

        // 保存到数据库
        if (!Null.isEmpty(generalMsgs)) {
            LogUtil.d("房间列表：" + generalMsgs.toString());
            MQTTDbOperation.getInstance().savePublicRoomList(generalMsgs);
        } else {
            LogUtil.d("当前暂无开放的房间");
        }
        eventMsgArrived.setMonkeyKinMsg(new ArrayList<Serializable>(generalMsgs));
    }
}
