/*
 * Generic reply with both message and msg text and an NYXResponseData; success depends only on
 * code.
 */
package com.l99.nyx.data;

import com.l99.utils.ResponseCode;

public class NYXResponse {

    public int code;
    public String message;
    public NYXResponseData data;
    public String msg;

    /**
     * Arguments go code, message, data, msg, and message and msg are both Strings, so swapping
     * them still compiles.
     */
    public NYXResponse(int code, String message, NYXResponseData data, String msg) {
        this.code = code;
        this.data = data;
        this.message = message;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }
}
