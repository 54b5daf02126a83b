/*
 * Holds a server reply's numeric code and message; isSuccess counts either 200 or 1000 as success.
 */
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

    public boolean isSuccess() {
        return (ResponseCode.CODE_SUCCESS == code || ResponseCode.NYX_CODE_SUCCESS == code) ? true : false;
    }

}
