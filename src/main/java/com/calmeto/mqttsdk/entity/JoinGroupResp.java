/*
 * Wraps a join-group reply: type 1 is success, strParam1 is the server text and intParam1 is the
 * group id. getMsg ignores the stored text and maps codes 0, 2, 3, 4, 6, 7, 8 and 12 to fixed
 * texts.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

public class JoinGroupResp implements Serializable {

    int code;
    /**
     * *
     * 0	参数错误
     * 1	加入成功
     * 2	加入失败
     * 3	系统错误
     * 4	房间不存在
     * 6	密码错误
     * 7	房间已满
     * 8	已经在一个房间内
     * 12	被房主踢出，一分钟内禁止加入房间
     */
    String msg;
    int groupId;


    public JoinGroupResp(MessageProto$GeneralMsg generalMsg) {
        code = generalMsg.getType();
        // Stored here, but no getter in this class returns it.
        msg = generalMsg.getStrParam1();
        groupId = generalMsg.getIntParam1();
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public String getMsg() {
        // Success (1), code 5 and every other unlisted code give null, so callers must handle
        // null; the order of the tests does not matter because each one compares a distinct value.
        return code == 0 ? "参数错误" :
                code == 8 ? "已经在一个房间内" :
                        code == 2 ? "加入失败" :
                                code == 3 ? "系统错误" :
                                        code == 4 ? "房间不存在" :
                                                code == 6 ? "密码错误" :
                                                        code == 7 ? "房间已满" :
                                                                code == 12 ? "被房主踢出，一分钟内禁止加入房间" : null;
    }


}
