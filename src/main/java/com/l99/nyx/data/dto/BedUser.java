/*
 * Holds one user as list screens show them: identity, profile, online and relation state, ranks,
 * levels, VIP values and photos, plus two client-side flags for visitor and followed marks.
 * Identity rests on account_id alone. Both equals and hashCode use it, so two BedUser objects with
 * the same account id count as one in sets and maps even when their other fields differ.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;
import java.util.List;

public class BedUser implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable as long as this value
     * stays 1L.
     */
    private static final long serialVersionUID = 1L;

    public String name;

    public int gender;

    public int age;

    public String constellation;

    public String constellation_code;

    public String birthday;

    public int cat_id;

    public int role_id;

    public String role_name;

    public String photo_path;

    public long account_id;

    public long long_no;

    public int online_status;

    public int oper_type;

    public int sign_type;

    public String sign_value;

    public int relationship;

    public int follow;

    public int distance;

    public int block;

    public boolean block_flag;
    public int charm_inc;
    public String hit_time;
    public double money_spent;
    public int vip_flag;
    public int vip_type;
    public String manifesto;
    public String active_time;
    public int active_flag;
    public String local_name;
    public int level;
    public String charm_level;
    public String wealth_level;
    public String vip_level;
    public List<String> common_temperament_list;
    public int common_temperament;
    public UserSpace.TemperaMentObj temperament_obj;
    public int daily_charm_rank;
    public int daily_wealth_rank;
    public int live_rank_value;
    public String dis;

    public boolean isNewAccess; //作为来访的标记
    public List<SimplePhoto> photos;
    public boolean isFocused;//作为关注的标记

    /**
     * Sets only the listed fields; block_flag, hit_time, the levels, ranks, VIP values and every
     * other field not in the parameter list keep Java defaults. account_id and long_no are taken
     * as int and widened into the long fields.
     */
    public BedUser(String name, int gender, int age, String constellation, String constellation_code, String birthday, int cat_id, int role_id, String role_name, String photo_path, int account_id, int long_no, int online_status, int oper_type, int sign_type, String sign_value, int relationship, int follow, int distance, int block, int charm_inc, List<SimplePhoto> photos) {
        this.charm_inc = charm_inc;
        this.name = name;
        this.gender = gender;
        this.age = age;
        this.constellation = constellation;
        this.constellation_code = constellation_code;
        this.birthday = birthday;
        this.cat_id = cat_id;
        this.role_id = role_id;
        this.role_name = role_name;
        this.photo_path = photo_path;
        this.account_id = account_id;
        this.long_no = long_no;
        this.online_status = online_status;
        this.oper_type = oper_type;
        this.sign_type = sign_type;
        this.sign_value = sign_value;
        this.relationship = relationship;
        this.follow = follow;
        this.distance = distance;
        this.block = block;
        this.photos = photos;
    }

    @Override
    public boolean equals(Object o) {
        // Matches the same object, or an object of exactly the same runtime class with an equal
        // account_id. Comparing the decimal strings gives the same result as comparing the long
        // values, and a subclass instance never equals a plain BedUser.
        return o != null && (o == this || (o.getClass() == this.getClass() && String.valueOf(((BedUser) o).account_id).equals(String.valueOf(account_id))));
    }

    @Override
    public int hashCode() {
        // Built from the same decimal string that equals uses, so equal users hash alike. For
        // example, account_id 5 gives "5".hashCode() 53; 53 times 101 is 5353, and the signed
        // shift by 12 yields 1. For large string hashes the product wraps within int range, and
        // the shift keeps its sign.
        return (String.valueOf(account_id).hashCode() * 101) >> 12;
    }

    @Override
    public String toString() {
        // Lists most fields for logging, with photos printed through the list's own toString. The
        // temperament fields and live_rank_value are not included.
        return "BedUser{" +
                "name='" + name + '\'' +
                ", gender=" + gender +
                ", age=" + age +
                ", constellation='" + constellation + '\'' +
                ", constellation_code='" + constellation_code + '\'' +
                ", birthday='" + birthday + '\'' +
                ", cat_id=" + cat_id +
                ", role_id=" + role_id +
                ", role_name='" + role_name + '\'' +
                ", photo_path='" + photo_path + '\'' +
                ", account_id=" + account_id +
                ", long_no=" + long_no +
                ", online_status=" + online_status +
                ", oper_type=" + oper_type +
                ", sign_type=" + sign_type +
                ", sign_value='" + sign_value + '\'' +
                ", relationship=" + relationship +
                ", follow=" + follow +
                ", distance=" + distance +
                ", block=" + block +
                ", block_flag=" + block_flag +
                ", charm_inc=" + charm_inc +
                ", hit_time='" + hit_time + '\'' +
                ", money_spent=" + money_spent +
                ", vip_flag=" + vip_flag +
                ", vip_type=" + vip_type +
                ", manifesto='" + manifesto + '\'' +
                ", active_time='" + active_time + '\'' +
                ", active_flag=" + active_flag +
                ", local_name='" + local_name + '\'' +
                ", level=" + level +
                ", charm_level='" + charm_level + '\'' +
                ", wealth_level='" + wealth_level + '\'' +
                ", vip_level='" + vip_level + '\'' +
                ", daily_charm_rank=" + daily_charm_rank +
                ", daily_wealth_rank=" + daily_wealth_rank +
                ", dis='" + dis + '\'' +
                ", isNewAccess=" + isNewAccess +
                ", photos=" + photos +
                ", isFocused=" + isFocused +
                '}';
    }
}
