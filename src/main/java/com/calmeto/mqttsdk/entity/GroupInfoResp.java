/*
 * Holds parts that are already decoded rather than reading a message: a response type, a count and
 * a list of group info protos, all stored as passed. The same list object is stored and returned
 * by getGroupInfoProto, and toString prints it through the list's own toString.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto;

import java.io.Serializable;
import java.util.List;

public class GroupInfoResp implements Serializable {

    int responseType;
    int count;
    List<MessageProto$GroupInfoProto> mGroupInfoProtos;

    /**
     * The count and the list are not checked against each other, and a null list is stored as is.
     */
    public GroupInfoResp(int responseType, int count, List<MessageProto$GroupInfoProto> mGroupInfoProtos) {
        this.responseType = responseType;
        this.count = count;
        this.mGroupInfoProtos = mGroupInfoProtos;
    }

    public int getResponseType() {
        return responseType;
    }

    public int getCount() {
        return count;
    }

    public List<MessageProto$GroupInfoProto> getGroupInfoProto() {
        return mGroupInfoProtos;
    }

    @Override
    public String toString() {
        return "GroupInfoResp{" +
                "responseType=" + responseType +
                ", count=" + count +
                ", mGroupInfoProto=" + mGroupInfoProtos +
                '}';
    }
}
