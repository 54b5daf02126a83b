package com.l99.im_mqtt.ui;

/**
 * 打开图片浏览页时所在的聊天类型。
 */
public enum ChatType {
    /** 组队聊天 */
    ChatingByTeam
}
