/*
 * Carries one int notification type, set by the constructor and only read afterwards.
 */
package com.l99.im_mqtt.event;

/**
 * 群成员人数变化的通知；type 为服务端的通知类型，我的群组列表在 3、6、15 时重新获取。
 */
public class GroupNumChangeEvent {
    private int type;

    public GroupNumChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
