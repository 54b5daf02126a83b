/*
 * Page of notifications: data carries the list with a startId, a limit and like and comment
 * counts, and isSuccess compares code with the shared success constant.
 */
package com.l99.nyx.data;

import com.l99.utils.ResponseCode;

import java.util.List;

public class BeanNotifyList {
    public int code;
    public NotifyList data;

    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public class NotifyList {
        public List<Notifi> notifies;
        public long startId;
        public int like_num;
        public int limit;
        public int comment_num;
    }
}
