/*
 * Holds a user's summary as public fields. isVip and getWealth_level derive values from them, and
 * the other methods return or set fields as stored.
 */
package com.l99.dovebox.common.data.dao;

import java.io.Serializable;

/**
 * 用户简单信息。字段名即服务器返回的 json 字段名，Gson 按名称填充。
 * UserFull 与 NYXUser 在此基础上加上资料字段。
 */
public class User implements Serializable {
    /**
     * A fixed value, so the serialized version number does not change when the class is
     * recompiled.
     */
    private static final long serialVersionUID = 2905321357391718393L;

    public long account_id;
    public String name;
    public String photo_path;
    public long long_no;
    public boolean online;
    public int account_type;
    public int relationship;
    public boolean delete;
    public String name_pinyin;
    public String name_first_letter;
    public int vip_flag;//1 是会员
    public int vip_type;
    public String vip_expired;
    public int level;
    public long level_up_exp;
    public String local_name;
    public String location;
    public int distance;
    public String hobbies;
    public String wx;
    public String qq;
    public String vocation;
    public int charm;
    public String charm_level;
    public String wealth_level;
    public float live_rank_value;//直播排行榜值
    public boolean orga;//是否为组织账号
    public boolean has_present;
    public String im_password;
    /**
     * 聊天列表用：最后联系时间与未读数，只在本地设置
     */
    public long last_contact_time;
    /**
     * This is the other locally set chat-list value, next to last_contact_time.
     */
    public int un_read_count;

    public User() {
    }

    /**
     * This constructor sets only some fields; the rest keep their defaults of 0, false and null.
     */
    public User(long account_id, String name, String photo_path, long long_no, boolean online, int account_type, int relationship, boolean delete,
                int vip_flag, int vip_type, String vip_expired, String name_pinyin) {
        this.account_id = account_id;
        this.name = name;
        this.photo_path = photo_path;
        this.long_no = long_no;
        this.online = online;
        this.account_type = account_type;
        this.relationship = relationship;
        this.delete = delete;
        this.vip_flag = vip_flag;
        this.vip_type = vip_type;
        this.vip_expired = vip_expired;
        this.name_pinyin = name_pinyin;
    }

    /**
     * Only the value 1 counts; any other vip_flag, 2 for example, is not a member, whatever
     * vip_type holds.
     */
    public boolean isVip() {
        return vip_flag == 1;
    }

    public boolean isHas_present() {
        return has_present;
    }

    public String getCharm_level() {
        return charm_level;
    }

    public void setCharm_level(String charm_level) {
        this.charm_level = charm_level;
    }

    /**
     * wealth_level 以字符串保存，这里按数字读出；为空或不是数字时为 0
     */
    public int getWealth_level() {
        // Surrounding spaces are trimmed first, so " 12 " gives 12, while "Lv12" fails to parse
        // and gives 0.
        if (wealth_level == null) {
            return 0;
        }
        try {
            return Integer.parseInt(wealth_level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
