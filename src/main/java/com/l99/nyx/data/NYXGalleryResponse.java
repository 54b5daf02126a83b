/*
 * Reply wrapping an NYXGalleryData page; isSuccess checks only code, so data may still be null
 * when it returns true.
 */
package com.l99.nyx.data;

import com.l99.utils.ResponseCode;

public class NYXGalleryResponse {
    public int code;
    public NYXGalleryData data;


    public NYXGalleryResponse(int code,NYXGalleryData data) {
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }
}
