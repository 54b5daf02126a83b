/*
 * Wraps a server reply as a result code, two separate message strings and an NYXResponseData
 * payload; isSuccess compares the code with the shared success constant.
 */
package com.l99.nyx.data;

import com.l99.utils.ResponseCode;

public class NYXThirdResponse {
    public NYXResponseData data;
    public int code;
    public String message;
    public String msg;

    public boolean isSuccess() {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public NYXThirdResponse(NYXResponseData data, int code, String message, String msg) {
        super();
        this.data = data;
        this.code = code;
        this.message = message;
        this.msg = msg;
    }
}
