/*
 * Reply carrying a single protocol string in data; isSuccess compares code with the shared success
 * constant.
 */
package com.l99.nyx.data;

import com.l99.utils.ResponseCode;

import java.io.Serializable;

public class LiveProtocolResponse {

    public int code;
    public Info data;

    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public class Info implements Serializable {
        public String protocol;
    }
}
