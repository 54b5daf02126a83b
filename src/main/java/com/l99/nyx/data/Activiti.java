/*
 * Serializable holder for one entry of the profile page's activity list, made of public string and
 * int fields, with an accessor for the type and a setter for the received count.
 */
package com.l99.nyx.data;

import java.io.Serializable;

/**
 * 个人信息页活动列表
 */
public class Activiti implements Serializable {
    public String state;
    public int activ_id;
    public String start_time;
    public String end_time;
    public String picture;
    public String small_picture;
    public String link;
    public String activ_desc;
    /**
     * 活动类型：19 为碎片活动，rece_num 是收到的碎片数
     */
    public int activ_type;
    public int rece_num;

    public int getActivType() {
        return activ_type;
    }

    public void setRece_num(int rece_num) {
        this.rece_num = rece_num;
    }
}
