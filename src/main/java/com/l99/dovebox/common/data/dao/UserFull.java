/*
 * Full user profile that extends User with contact, profile and relationship fields, and can be
 * converted to an NYXUser through toNYXUser. It also keeps a class-wide registry that maps each
 * IUserChanged listener to one UserFull. addUserChangeListener records pairs, onMyInfoChanged
 * calls every listener with its recorded user, and clearUserChangeListener empties the registry.
 * All three registry methods lock on the class, and the static map keeps its listeners and users
 * reachable until it is cleared.
 */
package com.l99.dovebox.common.data.dao;

import com.l99.interfaces.IUserChanged;
import com.l99.nyx.data.dto.NYXUser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 另需注意，所有str类型state：(0: 申请中 1: 同意 2: 拒绝 4: 关系结束 8: 相互关注) status: 0 为未完善资料
 */
public class UserFull extends User {
    private static final long serialVersionUID = -1956032090269692769L;
    private String email;
    public String mobile_phone;
    private String first_name;
    private String last_name;
    public String password;
    public int status; //本人关注对方状态
    private String domain_name;
    private int avatars_id;
    private String mobile_photo;
    private String space_name;//个性签名
    public int follow;// 赞我的关注或者邀请时的关系

    /**
     * Only the no-arg constructor leaves this at -1; the full constructor always overwrites it.
     */
    public int gender = -1;
    public String birthday;
    public int age;
    private String follow_time;
    public boolean gag_flag;
    public String height;
    public String weight;
    public String emotion;
    public String figure;
    public String purposes;
    public String temperament;
    public String manifesto;
    public int unlocked;    //解锁宣言后的解锁数
    public int locked;      //解锁宣言后的锁住数
    public String desc; //个性签名

    /**
     * Leaves every field at its default value, with gender at -1.
     */
    public UserFull() {}

    /**
     * Passes the inherited fields to super, vip data before name_pinyin, in an order that differs
     * from this parameter list. level is not passed to super and is assigned below instead.
     */
    public UserFull(long account_id, String name, String photo_path, long long_no, boolean online, int account_type, int relationship, boolean delete, String name_pinyin,
                    String email, String mobile_phone, String first_name, String last_name, String password, int status, String domain_name, int avatars_id, String mobile_photo,
                    String space_name, int follow, int gender, String birthday, int age, String follow_time, int vip_flag, int vip_type, String vip_expired, int level, boolean gag_flag ,int unlocked,int locked, String desc) {
        super(account_id, name, photo_path, long_no, online, account_type, relationship, delete, vip_flag, vip_type, vip_expired, name_pinyin);
        this.follow = follow;
        this.email = email;
        this.mobile_phone = mobile_phone;
        this.first_name = first_name;
        this.last_name = last_name;
        this.password = password;
        this.status = status;
        this.domain_name = domain_name;
        this.avatars_id = avatars_id;
        this.mobile_photo = mobile_photo;
        this.space_name = space_name;
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.age = age;
        this.follow_time = follow_time;
        // level is assigned here because super does not receive it.
        this.level = level;
        this.gag_flag = gag_flag;
        this.unlocked = unlocked;
        this.locked = locked;
        this.desc = desc;
    }
    /**
     * Passes the values in the same order as this class's full constructor lists its parameters,
     * so the two argument lists must change together.
     */
    public NYXUser toNYXUser(){
    	return new NYXUser(account_id, name, photo_path, long_no, online, account_type, relationship, delete, name_pinyin,
                            email, mobile_phone, first_name, last_name, password, status, domain_name, avatars_id, mobile_photo,
                            space_name, follow, gender, birthday, age, follow_time, vip_flag, vip_type, vip_expired, level, gag_flag,
                            unlocked, locked, desc);
    }

    /**
     * 打开资料页前登记：资料改变后 onMyInfoChanged 把登记的用户交回给各自的监听者
     */
    private static final Map<IUserChanged, UserFull> userChangeListeners = new LinkedHashMap<IUserChanged, UserFull>();

    /**
     * Ignores a null listener or a null user. Registering the same listener again replaces its
     * user but keeps its first position in the iteration order.
     */
    public static synchronized void addUserChangeListener(IUserChanged listener, UserFull user) {
        if (listener != null && user != null) {
            userChangeListeners.put(listener, user);
        }
    }

    public static synchronized void onMyInfoChanged() {
        // Iterates over a copy, so a callback that adds or clears entries on this thread does not
        // cause a ConcurrentModificationException. Callbacks run in registration order while the
        // class lock is held, and entries stay registered afterwards.
        for (Map.Entry<IUserChanged, UserFull> entry : new LinkedHashMap<IUserChanged, UserFull>(userChangeListeners).entrySet()) {
            entry.getKey().userInfoChanged(entry.getValue());
        }
    }

    /**
     * Drops every registration; until this runs, the static map keeps each listener and user
     * reachable.
     */
    public static synchronized void clearUserChangeListener() {
        userChangeListeners.clear();
    }
}
