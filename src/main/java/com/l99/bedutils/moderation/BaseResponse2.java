/*
 * Response holder whose code counts as success when it equals either of two success codes.
 */
package com.l99.bedutils.moderation;

import com.l99.utils.ResponseCode;

import java.io.Serializable;

public class BaseResponse2 implements Serializable {

    public int code;
    public String msg;

    public boolean isSuccess() {
        return ResponseCode.CODE_SUCCESS == code || ResponseCode.NYX_CODE_SUCCESS == code;
    }
}
