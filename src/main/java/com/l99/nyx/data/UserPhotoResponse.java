/*
 * Carries a result code and a list of user photo avatars; isSuccess is true only when the code
 * equals the shared success constant, and the constructor keeps the given list as is.
 */
package com.l99.nyx.data;

import com.l99.nyx.data.dto.UserPhotoAvatar;
import com.l99.utils.ResponseCode;

import java.util.List;

public class UserPhotoResponse {
    public int code;
    public List<UserPhotoAvatar> data;

    public boolean isSuccess() {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }

    public UserPhotoResponse(int code, List<UserPhotoAvatar> data) {
        super();
        this.code = code;
        this.data = data;
    }
}
