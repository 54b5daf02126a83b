/*
 * Unread counters for notifications: data carries per-kind counts, the latest broadcast details,
 * the laba entries, an unread id and an avatar. isSuccess compares code only and does not check
 * data.
 */
package com.l99.nyx.data;

import com.l99.nyx.data.dto.BroadcastInfoData;
import com.l99.nyx.data.dto.LabaInfo;
import com.l99.utils.ResponseCode;

import java.util.List;

public class BeanNotifyUnread {
    public int code;
    public NotifyUnread data;

    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public class NotifyUnread {
        public long unread_id;
        public int activity_flag;
        /**
         * givevip_flag is a boolean while activity_flag is an int, so the two flags are read
         * differently.
         */
        public boolean givevip_flag;
        public int present_num;
        public int present_count;
        public int lasthit_num;
        public int lastfollow_num;
        public int like_num;
        public int lastlike_num;
        public int comment_num;
        public int timeline_num;
        public int lastlikeme_num;
        public int system_num;
        public int broadcast_num;//广播   0 无消息  1 有消息
        public String unread_avatar;
        public BroadcastInfoData broadcast;//广播最新消息详情
        public List<LabaInfo> laba_info;//三条喇叭消息设置
    }

}
