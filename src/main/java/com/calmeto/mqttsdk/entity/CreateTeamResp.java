/*
 * Reads a create-team reply whose result code comes from intParam1 rather than the message type; 0
 * means success, and getMsg turns codes 0 to 7 into fixed Chinese texts.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

public class CreateTeamResp implements Serializable {

    int code;
    /**
     * Nothing here assigns this field, so it stays null; getMsg builds its text from code instead.
     */
    String msg;


    public CreateTeamResp(MessageProto$GeneralMsg generalMsg) {
        code = generalMsg.getIntParam1();
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMsg() {
        // Any code outside 0 to 7, such as 8 or -1, falls through to an empty string rather than
        // null.
        return code == 0 ? "成功" :
                code == 1 ? "创建人与登录用户不匹配" :
                        code == 2 ? "组名不允许为空" :
                                code == 3 ? "组头像不允许为空" :
                                        code == 4 ? "组公告不允许为空" :
                                                code == 5 ? "创建人信息不全" :
                                                        code == 6 ? "服务器异常" :
                                                                code == 7 ? "一个用户只能创建一个群" :
                                                                        "";
    }

}
