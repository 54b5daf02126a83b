/*
 * Response whose success check accepts only NYX_CODE_SUCCESS, not the base class's other code.
 */
package com.l99.bedutils.moderation;

import com.l99.utils.ResponseCode;

public class StrictResponse extends BaseResponse2 {
    @Override
    public boolean isSuccess() {
        return ResponseCode.NYX_CODE_SUCCESS == code;
    }
}
