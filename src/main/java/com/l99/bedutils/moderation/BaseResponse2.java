package com.l99.bedutils.moderation;

import java.io.Serializable;

public class BaseResponse2 implements Serializable {

    public int code;
    public String msg;

    /**
     * Both 200 and 1000 count as success.
     */
    public boolean isSuccess() {
        return 200 == code || 1000 == code;
    }
}
