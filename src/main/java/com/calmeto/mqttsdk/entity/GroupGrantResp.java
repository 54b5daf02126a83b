/*
 * Wraps a group grant reply: type 1 is success, intParam1 is the group and strParam1 is the server
 * text, while getErrorMsg maps codes 0, 3, 4, 5 and 9 to fixed texts.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

public class GroupGrantResp implements Serializable {

    int code;

    int groupId;
    String msg;
    /**
     * Only getErrorMsg writes this field, so success or an unlisted code returns null.
     */
    String errorMsg;


    public GroupGrantResp(MessageProto$GeneralMsg generalMsg) {
        code = generalMsg.getType();
        groupId = generalMsg.getIntParam1();
        msg = generalMsg.getStrParam1();
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public String getMsg() {
        return msg;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getErrorMsg() {
        if (code == 0){
            errorMsg = "参数错误";
        }else if(code == 3){
            errorMsg = "系统错误";
        }else if(code == 4){
            errorMsg = "房间不存在";
        }else if(code == 5){
            errorMsg = "没有权限";
        }else if(code == 9){
            errorMsg = "被转让用户不在该房间中";
        }

        return errorMsg;
    }
}
