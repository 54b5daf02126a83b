/*
 * Response carrying a code, a message and a list of guide types; isSuccess is true only when code
 * equals ResponseCode.NYX_CODE_SUCCESS.
 */
package com.l99.nyx.data.dto.guide;

import com.l99.utils.ResponseCode;

import java.util.List;

public class GuideTypeListResponse {
    public int code;
    public String message;
    public GuideTypeList data;

    public boolean isSuccess() {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public class GuideTypeList {
        public List<GuideType> types;
    }
}
