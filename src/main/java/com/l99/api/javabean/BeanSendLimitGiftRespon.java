package com.l99.api.javabean;

/**
 * Answer to sending, accepting or refusing a chat limit gift. Callers compare getCode() with 1000.
 */
public class BeanSendLimitGiftRespon {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
