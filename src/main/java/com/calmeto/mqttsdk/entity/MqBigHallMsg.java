/*
 * Immutable holder for a batch read from one GeneralMsg: longParam1 becomes the read id, intParam1
 * the message count, and the nested general messages become the list.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;
import java.util.List;

public class MqBigHallMsg implements Serializable{
    private final long mReadId;
    private final int mMsgCount;
    private final List<MessageProto$GeneralMsg> mMsgList;

    public MqBigHallMsg(MessageProto$GeneralMsg generalMsg){
        mReadId = generalMsg.getLongParam1();
        // Read from its own param rather than taken from the list size, so the two are never
        // checked against each other.
        mMsgCount = generalMsg.getIntParam1();
        mMsgList = generalMsg.getGeneralMsgsList();
    }

    public long getReadId() {
        return mReadId;
    }

    public int getMsgCount() {
        return mMsgCount;
    }

    public List<MessageProto$GeneralMsg> getMsgList() {
        return mMsgList;
    }
}
