package com.l99.event.debris;

/**
 * Actions on the activities page that a DebrisEvent can carry.
 */
public enum ActivityAction {
    /** 清除新活动标记 */
    CLEAR_NEW_ACTIVITY,
    /** 清除收到的碎片 */
    CLEAR_RECEIVE_DEBRIS
}
