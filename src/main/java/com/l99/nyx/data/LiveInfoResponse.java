/*
 * Result of a live-room lookup: data pairs a Live with its host User. Live, IMUser and Sign are
 * static and Serializable, so they can be created, held and passed on apart from any response.
 * LiveInfo is an inner class tied to its enclosing response. isSuccess compares code with the
 * shared success constant.
 */
package com.l99.nyx.data;

import com.l99.dovebox.common.data.dao.User;
import com.l99.utils.ResponseCode;

import java.io.Serializable;

public class LiveInfoResponse {
    public int code;
    public String message;
    public LiveInfo data;

    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public class LiveInfo {
        public Live live;
        public User user;
    }

    /**
     * Also used for each entry of LiveListResponse, so a field change here affects both responses.
     */
    public static class Live implements Serializable {
        public long id;
        public String title;
        //0: 提交了没开播 ； 1：开播  2：结束了
        public int status;
        public long user_id;
        public int online_status;//0:已下线 1:在线
        public long duration;
        public String create_time;
        public String start_time;
        public String end_time;
        public long money;
        public long point;
        public long watch_me_num;

        public int online_users;
        public String image;
        public int category_id;
        public String stream_id;
        public String rtmpLiveUrl;

        public String live_stream;
        public boolean concern;
        public String im_id;
        public IMUser im_user;
        public Sign sign;
        public boolean concernTemp;// 自己临时存的一个属性,表示当前是否关注
    }

    /**
     * Static nested, so instances do not belong to an enclosing LiveInfoResponse.
     */
    public static class IMUser implements Serializable {
        public String nickname;
        public String username;
        public boolean activated;
        public String type;
        public String password;
        public String uuid;
        public long modified;
        public long created;
    }

    public static class Sign implements Serializable {
        public String create_time;
        public String id_card;
        public String real_name;
        public String real_photo;
        public String reson;
        public long use_id;
        //0 为提交，1在审核，2通过，3拒绝
        public int status;
        /**
         * Held as a long, so only digits are stored and any leading zero is not kept.
         */
        public long phone;
    }

}
