/*
 * Carries a result code and an NYXUserSpace payload; isSuccess is true only when the code equals
 * the shared success constant.
 */
package com.l99.nyx.data;

import com.l99.utils.ResponseCode;

public class NYXUserSpaceResponse {
    public int code;
    public NYXUserSpace data;

    public boolean isSuccess() {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public NYXUserSpaceResponse(int code, NYXUserSpace data) {
        super();
        this.code = code;
        this.data = data;
    }
}
