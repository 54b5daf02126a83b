package com.l99.event.debris;

/**
 * Display modes of the debris list that a DebrisEvent can carry.
 */
public enum DebrisDisplayMode {
    /** 显示全部 */
    SHOW_ALL,
    /** 只显示收到的碎片 */
    SHOW_RECEIVE_DEBRIS
}
