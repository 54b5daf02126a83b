/*
 * Holds one request-code constant and no state or behavior.
 */
package com.l99.im_mqtt.ui;

/**
 * 聊天图片列表的浏览：打开浏览页（ImageShowActivity）所用的请求码。
 */
public class ImgListDisplayAdapter {
    public static final int CALL_DISPLAY_IMGMSG_ACTIVITY_TAG = 0x1101;
}
