/*
 * Response to the group-list request, carrying a code that the presenter checks against 1000 and
 * the data holding the groups; setCode returns this.
 */
package com.l99.stickers.model;

import java.io.Serializable;

public class GroupListResult implements Serializable {
    private int code;
    private GroupListData data;

    public int getCode() {
        return code;
    }

    public GroupListResult setCode(int code) {
        this.code = code;
        return this;
    }

    public GroupListData getData() {
        return data;
    }

}
