/*
 * Holds a destroy-team reply: the message type is the result code with 0 as success, strParam1 is
 * the server's own text and intParam1 is the team id. getMsg maps codes 0, 3, 6, 7 and 9 to fixed
 * texts, while getRespMsg returns the server text unchanged.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

public class DestoryTeamResp implements Serializable {

    String msg;
    int type;

    /**
     * 0 成功
     * 3 系统错误
     * 6	群组未发现
     * 7	参数错误
     * 9	没有权限

     */
    String respMsg;
    /**
     * Set from intParam1, but no getter in this class returns it.
     */
    int teamId;

    public DestoryTeamResp(MessageProto$GeneralMsg generalMsg) {
        type = generalMsg.getType();
        respMsg = generalMsg.getStrParam1();
        teamId = generalMsg.getIntParam1();
    }

    public boolean isSuccess() {
        return type == 0;
    }

    public String getMsg() {
        // Any other code, for example 1, yields an empty string rather than null.
        return type == 0 ? "成功" :
                type == 3 ? "系统错误" :
                        type == 6 ? "群组未发现" :
                                type == 7 ? "参数错误" :
                                        type == 9 ? "没有权限" :
                                                 "";
    }

    public String getRespMsg() {
        return respMsg;
    }
}
