/*
 * One page of live rooms: data lists NYXLive pairs of a User and a LiveInfoResponse.Live, with
 * startId, limit and number fields, today's watcher money and an open_live switch. isSuccess
 * compares code only.
 */
package com.l99.nyx.data;

import com.l99.dovebox.common.data.dao.User;
import com.l99.utils.ResponseCode;

import java.io.Serializable;
import java.util.List;

public class LiveListResponse implements Serializable{
    public int code;
    public String message;
    public Data data;

    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public class Data implements Serializable{
        public float watcher_today_money;
        public List<NYXLive> nyx_lives;
        public long startId;
        public int limit;
        public long number;
        public boolean open_live;
    }

    public class NYXLive implements Serializable{
        public User user;
        public LiveInfoResponse.Live live;

    }
}
