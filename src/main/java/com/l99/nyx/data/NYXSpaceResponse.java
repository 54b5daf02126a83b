package com.l99.nyx.data;

import com.l99.nyx.data.dto.UserSpace;
import com.l99.utils.ResponseCode;

/**
 * 用户空间资料，data 直接是 UserSpace。
 */
public class NYXSpaceResponse {
    public int code;
    public String message;
    public UserSpace data;

    /**
     * Success means exactly code 1000. data may still be null.
     */
    public boolean isSuccess() {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }
}
