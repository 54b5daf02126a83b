package com.l99.nyx.data;

import com.l99.utils.ResponseCode;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类描述:
 * *  "msg": "success",
 * *  "data": {
 * *      "show": true,
 * *      "vip_desc": "开通VIP额外赠送一次性礼物，赶快去赢取 吧。",
 * *      "vip_flag": true,
 * *      "item": [
 * *          {
 * *              "type": 3,
 * *              "count": 10,
 * *              "extra_count": 10,
 * *              "origin_count": 10,
 * *              "now_flag": false,
 * *              "receive_flag": true,
 * *              "day": 1
 * *          }
 * *      ]
 * *  },
 * *  "code": 1000
 */
public class LoginAwardData implements Serializable {
    public int code;
    public LoginData data;

    /**
     * Success is code 1000 only. The sample also carries "msg", which has no field here and is
     * dropped.
     */
    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public class LoginData implements Serializable {
        public boolean show;
        public String vip_desc;
        public boolean vip_flag;
        public ArrayList<Item> item;
    }

    public class Item implements Serializable {
        public int type; // 类型 3 钻石
        /**
         * long, while extra_count and origin_count are int, so mixing them widens to long.
         */
        public long count;  //数量
        public int extra_count;   //额外数量
        public int origin_count; //实际数量
        public boolean now_flag;  //是否最新赠送的
        /**
         * path is not in the sample, so it can be absent and stay null.
         */
        public String path;  //图片
        public boolean receive_flag; //领取状态
        /**
         * day counts from 1, as in the sample.
         */
        public int day;

    }
}
