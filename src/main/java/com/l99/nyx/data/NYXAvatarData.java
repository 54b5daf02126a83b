/*
 * Wraps a single UserPhotoAvatar, set through the constructor but left public and mutable.
 */
package com.l99.nyx.data;

import com.l99.nyx.data.dto.UserPhotoAvatar;

/**
 *
 * 类描述:  个人头像
 */
public class NYXAvatarData {
    public UserPhotoAvatar avatar;

    public NYXAvatarData(UserPhotoAvatar avatar) {
        this.avatar = avatar;
    }
}
