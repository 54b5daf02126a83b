/*
 * Health-check reply: success needs both the shared success code and a ping of exactly "PONG".
 */
package com.l99.nyx.data;

import com.l99.utils.ResponseCode;

public class CheckApiResponse {
    public int code;
    public Data data;

    public CheckApiResponse(int code, Data data) {
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() {
        // Once the code matches, data and ping must be non-null; a wrong code returns false before
        // data is read.
        return this.code == ResponseCode.NYX_CODE_SUCCESS && this.data.ping.equals("PONG");
    }

    public class Data {
        public String ping;
    }
}
