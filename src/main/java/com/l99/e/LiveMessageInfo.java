/*
 * A serializable live-room notice carrying the room id, the account concerned and two texts,
 * live_msg and user_msg, with getters only.
 */
package com.l99.e;

import java.io.Serializable;

public class LiveMessageInfo implements Serializable {
    /** The account the message is about. */
    private long account_id;
    private long live_id;//直播ID
    private String live_msg;
    private String user_msg;

    public long getLiveId() {
        return live_id;
    }

    public String getLiveMsg() {
        return live_msg;
    }

    public String getUserMsg() {
        return user_msg;
    }

    public long getAccountId() {
        return account_id;
    }
}
