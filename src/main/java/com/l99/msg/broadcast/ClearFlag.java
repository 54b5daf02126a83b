/*
 * Kinds of items to clear. Every constant except SHOW_ALL has its own single-bit value, so values
 * can be OR-ed into a mask; for example, CLEAR_PRIVATE_MSG and CLEAR_BROADCAST give 1 | 16 = 17.
 */
package com.l99.msg.broadcast;

/*
 * 清除消息类型
 */
public enum ClearFlag {
    SHOW_ALL(0),
    CLEAR_PRIVATE_MSG(1),
    CLEAR_MOMENTS(1<<1),
    CLEAR_SYSTEM_MSG(1<<2),
    CLEAR_LAST_HIT_VISITOR(1<<3),
    CLEAR_BROADCAST(1<<4),
    CLEAR_NEW_ACTIVITY(1<<5),
    CLEAR_TIMELINE(1<<6),
    CLEAR_LAST_RECOMMEND_LIKE(1<<7),
    CLEAR_LAST_LIKE_ME(1<<8),
    CLEAR_PRESENT(1<<9);

    private int value;

    private ClearFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
