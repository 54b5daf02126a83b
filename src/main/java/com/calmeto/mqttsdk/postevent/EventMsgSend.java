/*
 * Describes an outgoing message's state: a temporary id, a message id, an ack code, two send times
 * and a Serializable payload. getMsg converts the payload to a ChatMsg through
 * MQTTDBStoreImpl_.messageInfo2ChatMsg only when the payload is a protobuf MessageInfoMsg.
 */
package com.calmeto.mqttsdk.postevent;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.mqttsdk.core.MQTTEvent;
import com.calmeto.mqttsdk.dao.ChatMsg;
import com.calmeto.mqttsdk.dao.MQTTDBStoreImpl_;

import java.io.Serializable;

public class EventMsgSend extends MQTTEvent {

    /**
     * Kept separately from msgId; both are 0 until set.
     */
    long msgTempId;
    Serializable msg;
    long  msgId;
    long time;//发送前的时间
    int ackCode;
    
    long oldtime; //最初发送的时间
    public EventMsgSend(int topic) {
        super(topic);
    }

    public EventMsgSend(int topic, int mMQTTCommandType) {
        super(topic, mMQTTCommandType);
    }

    public long getMsgTempId() {
        return msgTempId;
    }

    public void setMsgTempId(long msgTempId) {
        this.msgTempId = msgTempId;
    }
    
    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    
    /**
     * Runs the conversion on every call rather than caching it; a null payload or one of any other
     * type returns null.
     */
    public ChatMsg getMsg() {
        if(msg instanceof MessageProto$MessageInfoMsg){
            return MQTTDBStoreImpl_.messageInfo2ChatMsg((MessageProto$MessageInfoMsg) msg);
        }
        return null;
    }

    public void setMsg(Serializable msg) {
        this.msg = msg;
    }

    public int getAckCode() {
        return ackCode;
    }

    public void setAckCode(int ackCode) {
        this.ackCode = ackCode;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getOldtime() {
        return oldtime;
    }

    public void setOldtime(long oldtime) {
        this.oldtime = oldtime;
    }

    /**
     * Leaves out oldtime and the topic.
     */
    @Override
    public String toString() {
        return "EventMsgSend{" +
                "ackCode=" + ackCode +
                ", msgTempId=" + msgTempId +
                ", msgId=" + msgId +
                ", msg=" + msg +
                ", time=" + time +
                '}';
    }

}
