/*
 * The constructor sets only bed_point, chuang_bi and free_count; alert_desc and level_desc stay
 * null and level_up_status stays false until assigned.
 */
package com.l99.im_mqtt.bean;

import java.io.Serializable;

public class ShareRoomInfo implements Serializable {
    public String alert_desc;
    public String level_desc;
    public boolean level_up_status;
    public int bed_point;
    public int chuang_bi;
    public int free_count;

    public ShareRoomInfo(int bed_point, int chuang_bi, int free_count) {
        this.bed_point = bed_point;
        this.chuang_bi = chuang_bi;
        this.free_count = free_count;
    }
}
