/*
 * Wraps an MQTT event together with a command type so that consumers can test which chat-room,
 * fetch or read-id sync command it carries. Each is* method compares the inherited
 * mMQTTCommandType field with one MQTTCommandType constant using ==.
 */
package com.calmeto.mqttsdk.postevent;

import com.calmeto.mqttsdk.core.MQTTCommandType;
import com.calmeto.mqttsdk.core.MQTTEvent;

public class EventCommand extends MQTTEvent {

    /**
     * Leaves the command type to whatever MQTTEvent's one-argument constructor sets, so the is*
     * checks below depend on that default.
     */
    public EventCommand(int topic) {
        super(topic);
    }

    public EventCommand(int topic, int mMQTTCommandType) {
        super(topic, mMQTTCommandType);
    }

    public boolean isEnterChatRoom() {
        return MQTTCommandType.ENTER_ROOM == mMQTTCommandType;

    }
    
    public boolean isExitChatRoom() {
        return MQTTCommandType.EXIT_ROOM == mMQTTCommandType;

    }
    
    public boolean isFetchChatRoomMsgHistory() {
        return MQTTCommandType.FETCH_CHAT_ROOM_MSG_HISTORY == mMQTTCommandType;

    }

    
    public boolean isFetchPrivateChatMsg() {
        return MQTTCommandType.FETCH_PRIVATE_CHAT_MSG == mMQTTCommandType;

    }

    public boolean isFetchGroupChatMsg() {
        return MQTTCommandType.FETCH_GROUP_CHAT_MSG == mMQTTCommandType;

    }

    public boolean isSyncPrivateChatReadId() {
        return MQTTCommandType.SYNC_PRIVATE_CHAT_READID == mMQTTCommandType;

    }
    
    public boolean isSyncGroupChatReadId() {
        return MQTTCommandType.SYNC_GROUP_CHAT_READID == mMQTTCommandType;

    }
}
