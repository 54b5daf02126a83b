/*
 * Reply holding a single GalleryEntity; both fields are set by the constructor, and isSuccess
 * compares code with the shared success constant.
 */
package com.l99.nyx.data;

import com.l99.nyx.data.dto.GalleryEntity;
import com.l99.utils.ResponseCode;

public class NYXGalleryEntityResponse {
    public int code;
    public GalleryEntity data;

    public NYXGalleryEntityResponse(int code, GalleryEntity data) {
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }
}
