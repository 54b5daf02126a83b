/*
 * Holds one cached followed person, either loaded from a per-user relationship table or built from
 * a user record, and orders people by the pinyin form of their names so lists can be sorted
 * alphabetically.
 */
package com.l99.ui.newmessage.focusperson.cache;

import com.l99.bedutils.text.PinyinUtil;

public class FocusPerson implements Comparable {
    private long accountId; // 账号id
    private String name; // 昵称
    private String avatar; // 头像
    private int gender; // 性别
    private int vip; // 是否加v
    private int follow; // 是否关注
    /**
     * Stays 0 unless setShow is called; the DAO copies the stored isshow column into it.
     */
    private int show;

    final RelationshipDao owner;

    /**
     * Fields start at neutral defaults, with gender -1, until the DAO fills them through the
     * setters.
     */
    public FocusPerson(RelationshipDao dao) {
        this.owner = dao;
        accountId = 0l;
        name = "";
        avatar = "";
        gender = -1;
        vip = 0;
        follow = 0;
        show = 0;
    }

    public int compareName(FocusPerson another) {
        String cName = PinyinUtil.getPinyin(this.name);
        String nName = PinyinUtil.getPinyin(another.name);
        return cName.compareTo(nName);
    }

    @Override
    public int compareTo(Object another) {
        return compareName((FocusPerson) another);
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setShow(int isShow) {
        this.show = isShow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setVip(int vip_flag) {
        this.vip = vip_flag;
    }

}
