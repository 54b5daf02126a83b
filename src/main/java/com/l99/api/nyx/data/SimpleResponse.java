package com.l99.api.nyx.data;

/**
 * Answer that carries only a code and a message. Callers compare getCode() with 1000 themselves.
 */
public class SimpleResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
