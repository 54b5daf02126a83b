/*
 * Carries a result code and a single photo avatar; isSuccess compares the code with the shared
 * success constant, and the constructor sets data whatever the code is.
 */
package com.l99.nyx.data;

import com.l99.nyx.data.dto.UserPhotoAvatar;
import com.l99.utils.ResponseCode;

public class PhotoAvatarResponse {
    public int code;
    public UserPhotoAvatar data;

    public boolean isSuccess() {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public PhotoAvatarResponse(int code, UserPhotoAvatar data){
        super();
        this.code = code;
        this.data = data;
    }
}
