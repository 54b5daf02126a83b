package com.l99.utils;

public class ResponseBase {
    public final int code;
    public final String msg;

    public ResponseBase(int code, String message) {
        this.code = code;
        this.msg = message;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Both CODE_SUCCESS (200) and NYX_CODE_SUCCESS (1000) count as success.
     */
    public boolean isSuccess() {
        return (200 == code || 1000 == code) ? true : false;
    }

}
