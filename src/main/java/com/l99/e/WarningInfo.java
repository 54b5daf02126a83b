/*
 * A serializable warning record with a room id, an account id and a message; getHint and getMsg
 * both return msg.
 */
package com.l99.e;

import java.io.Serializable;

public class WarningInfo implements Serializable {
    /** The warned account. */
    private long account_id;
    private long live_id;
    private String msg;

    public long getLiveId() {
        return live_id;
    }

    public String getMsg() {
        return msg;
    }

    public long getAccountId() {
        return account_id;
    }

    public String getHint() {
        return msg;
    }
}
