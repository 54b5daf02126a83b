/*
 * Response envelope with msg, code and message, plus one RedPacketData. That data carries name,
 * avatar, comment and desc strings, three long amounts, open_flag and grap_flag, a startId and
 * endId pair, and a list of RedPacketItem rows.
 */
package com.l99.im_mqtt.bean;

import java.io.Serializable;
import java.util.List;

public class RedPacketRespone implements Serializable{
    public String msg;
    public int code;
    public RedPacketData data;
    public String message;

    /**
     * An inner class, so serializing it alone also writes its enclosing RedPacketRespone;
     * RedPacketItem is static and serializes on its own.
     */
    public class RedPacketData implements Serializable{

        public String name;
        public long money;
        public long chuang_bi;
        public long bed_point;
        public String comment;
        public boolean open_flag;
        public boolean grap_flag;
        public long startId;
        public long endId;
        public String desc;
        public long give_id;
        public String avatar;
        public int money_type;
        public List<RedPacketItem> item;
    }

    public static class RedPacketItem implements Serializable{

        public long give_id;
        public String packet_desc;
        public String money_desc;
        public String name;
        public String avatar;
        public String money_count;
        public String create_time;
    }
}
