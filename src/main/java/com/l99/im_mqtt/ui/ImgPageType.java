package com.l99.im_mqtt.ui;

/**
 * 打开图片浏览页的来源页面。
 */
public enum ImgPageType {
    /** 聊天界面中的图片消息 */
    ChatingActivityPhto
}
