/*
 * Response bean for the chat limit check, filled through its public fields.
 */
package com.l99.im_mqtt.chatlimit;

import com.l99.api.javabean.BeanSingleChatLimit;
import com.l99.dovebox.common.httpclient.ResponseCode;

/**
 * chat/limit/view 的应答：能否和对方聊天，不能时要先送的礼物，以及是否已关注对方。
 */
public class BeanViewChatLimit {
    public int code;
    public String msg;
    public DataBean data;

    public boolean isSuccess() {
        // Both parts are needed; a successful code with null data counts as a failure.
        return code == ResponseCode.SUCCESSFUL && data != null;
    }

    /** 对方账号被封（危险用户），不能聊天 */
    public boolean isDangerUser() {
        // Checks only the code and works even when data is null.
        return code == ResponseCode.ACCOUNT_IS_BLOCK;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Fields are read directly; nothing here checks that present is set when can_chat is false.
     */
    public static class DataBean {
        /** 可以直接聊天 */
        public boolean can_chat;
        /** 是否为 VIP 体验（输入框按 VIP 显示） */
        public boolean vip_day_flag;
        /** 关注状态：0 未关注，1 已关注 */
        public int follow_flag;
        /** 禁言标记，非 0 时不能送礼解锁 */
        public int gag_flag;
        /** 不能聊天时需要先送的礼物 */
        public BeanSingleChatLimit.PresentEntity present;
    }
}
