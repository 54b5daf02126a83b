/*
 * Describes one notification: its id, time, type, template with data, read state, link and acting
 * account. The inner Actor class gives that account's name, photo, numbers, level, gender, block
 * mark and VIP values.
 */
package com.l99.nyx.data;

public class Notifi {
    public long notify_id;
    public String create_time;
    public int type;
    public Actor actor_account;
    public long account_id;
    public String template;
    public long template_id;
    public String template_data;
    public boolean read_flag;
    public String link;

    public class Actor{
        public String photo_path;
        public String name;
        public long long_no;
        public long account_id;
        public int level;
        public String level_desc;
        public int gender;
        public boolean block_flag;
        public int vip_flag;
        public int vip_type;
    }
}
