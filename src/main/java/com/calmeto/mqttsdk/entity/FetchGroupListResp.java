/*
 * Wraps a group-list query reply: the response type is the code, with 1 meaning success, and the
 * count and the group list are copied from the message as given. getMsg gives a fixed text only
 * for codes 0 and 3.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupListMsg;

import java.io.Serializable;
import java.util.List;

public class FetchGroupListResp implements Serializable {

    /**
     * Result code read from getResponseType; isSuccess accepts only 1, and getMsg maps 0 and 3.
     */
    int code;
    /**
     *  返回值对应含义如下：
     * 0	参数错误
     * 1	查询成功
     * 3	系统错误
     */
    int count;
    List<MessageProto$GroupInfoProto> mGroupInfoProtoList;

    public FetchGroupListResp(MessageProto$GroupListMsg groupProto) {
        code = groupProto.getResponseType();
        // The count is read apart from the list, and no check ties it to the list's size.
        count  = groupProto.getCount();
        mGroupInfoProtoList = groupProto.getGroupList();
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public int getCount() {
        return count;
    }

    public List<MessageProto$GroupInfoProto> getGroupInfoProtoList() {
        return mGroupInfoProtoList;
    }



    public String getMsg() {
        String msg = null;
        if (code == 0) {
            msg = "参数错误";
        } else if (code == 3) {
            msg = "系统错误";
        }
        // Null for success and for any code not listed.
        return msg;
    }
}
