package com.l99.nyx.data;

import com.l99.nyx.data.dto.UserSettingspace;
import com.l99.utils.ResponseCode;

/**
 * 个人设置页的数据，data 直接是 UserSettingspace。
 */
public class NYXSettingspaceResponse {
    private int code;
    private String message;
    private UserSettingspace data;

    /**
     * Success means exactly code 1000. data may still be null.
     */
    public boolean isSuccess() {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public UserSettingspace getData() {
        return data;
    }
}
