/*
 * Carries no data; posting an instance alone is the signal to refresh the group list.
 */
package com.l99.im_mqtt.event;

/**
 * 刷新群组列表
 */
public class MqRefreshGroupListEvent {
    public MqRefreshGroupListEvent() {

    }
}
