/*
 * Pairs a media type and a post id with its pin and reblog counts. The dashboard field is not set
 * by the constructor and stays null until it is assigned.
 */
package com.l99.dovebox.common.data.dao;

import com.l99.dovebox.common.contant.Constants;

/**
 * 首页贴图帖batch返回的objects列表entity
 */
public class PinDashboard {
    /**
     * 1003,1001,44图片贴图,52视频贴图,2001语音途记
     */
    public Constants media_type;
    public long media_dashboard_id;
    public int media_pin_number;//贴图人数
    public int media_reblog_number;
    public Dashboard dashboard;

    /**
     * Stores the four arguments unchanged; dashboard stays null.
     */
    public PinDashboard(Constants media_type, long media_dashboard_id, int media_pin_number, int media_reblog_number) {
        this.media_type = media_type;
        this.media_dashboard_id = media_dashboard_id;
        this.media_pin_number = media_pin_number;
        this.media_reblog_number = media_reblog_number;
    }
}
