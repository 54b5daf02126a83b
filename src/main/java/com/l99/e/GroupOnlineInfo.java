/*
 * Serializable online head count for one live room; getOnlineCount and getOnlineNum both return
 * online_num.
 */
package com.l99.e;

import java.io.Serializable;

public class GroupOnlineInfo implements Serializable {
    private long live_id;
    private int online_num;

    public int getOnlineNum() {
        return online_num;
    }

    public long getLiveId() {
        return live_id;
    }

    public int getOnlineCount() {
        return online_num;
    }
}
