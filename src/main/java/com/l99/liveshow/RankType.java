/*
 * Kinds of room ranking list, each with a numeric code: TODAY is 1 and COUNT is 2.
 */
package com.l99.liveshow;

/**
 * 直播间榜单类型
 */
enum RankType {
    TODAY(1),
    COUNT(2);

    private final int value;

    RankType(int value) {
        this.value = value;
    }

    public int getCode() {
        return value;
    }
}
