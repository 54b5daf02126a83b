/*
 * Holds one avatar-data reply as a result code plus its payload, and isSuccess compares that code
 * against the shared success constant.
 */
package com.l99.nyx.data;

import com.l99.utils.ResponseCode;

public class NYXAvatarDataResponse {
    public int code;
    public NYXAvatarData data;

    public NYXAvatarDataResponse(int code, NYXAvatarData data) {
        super();
        this.code = code;
        this.data = data;
    }
    public boolean isSuccess()
    {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }
}
