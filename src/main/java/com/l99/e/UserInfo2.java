/*
 * A serializable user profile that MessageBase carries with each message: name, photo path, user
 * and IM ids, charm, VIP and wealth values, love type and a daily rank value. Many getters share
 * one field; getAvatar, getPhotoUrl and getPhotoPath all return photo_path. Sorting with compareTo
 * puts the highest today_rank_value first.
 */
package com.l99.e;

import java.io.Serializable;

public class UserInfo2 implements Serializable, Comparable {
    /** 0 when the message carries no love type. */
    private int love_type;
    private String name;
    private String photo_path;
    private float today_rank_value;
    private String user_id;
    private int charm_level;
    private int vip_flag;
    private int wealth_level;
    /** The sender's IM (chat) user name. */
    private String im_id;

    /**
     * another must be a UserInfo2, or the cast throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareRank((UserInfo2) another);
    }

    public void setTodayRankValue(float todayRankValue) {
        today_rank_value = todayRankValue;
    }

    public String getPhotoPath() {
        return photo_path;
    }

    public void setPhotoPath(String photo_path) {
        this.photo_path = photo_path;
    }

    public String getUserId() {
        return user_id;
    }

    public void setUserId(String userId) {
        user_id = userId;
    }

    public int getCharmLevel() {
        return charm_level;
    }

    public void setCharmLevel(int charmLevel) {
        charm_level = charmLevel;
    }

    public int getVipFlag() {
        return vip_flag;
    }

    public void setVipFlag(int vipFlag) {
        vip_flag = vipFlag;
    }

    public int getWealthLevel() {
        return wealth_level;
    }

    public void setWealthLevel(int wealthLevel) {
        wealth_level = wealthLevel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Both ranks are cut to int before subtracting. With u at 12.9 and this at 5.2 the result is
     * 12 - 5 = 7, which is positive, so this sorts after u. Values within the same whole number,
     * such as 5.2 and 5.8, compare as equal.
     */
    public int compareRank(UserInfo2 u) {
        return (int) u.today_rank_value - (int) this.today_rank_value;
    }

    public String getId() {
        return user_id;
    }

    public String getAvatar() {
        return photo_path;
    }

    public String getPhotoUrl() {
        return photo_path;
    }

    public String getNickName() {
        return name;
    }

    public String getNickname() {
        return name;
    }

    public int getWealth() {
        return wealth_level;
    }

    public int getVipLevel() {
        return vip_flag;
    }

    public int getLoveType() {
        return love_type;
    }

    public String getImId() {
        return im_id;
    }

    public void setImId(String imId) {
        im_id = imId;
    }

    /** The level shown beside the name in the room: the charm level, 0 when the message has none. */
    public int getLevel() {
        return charm_level;
    }
}
