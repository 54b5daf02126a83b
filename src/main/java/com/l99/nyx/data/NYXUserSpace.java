/*
 * Bundles what one user's space shows: the space info, its present log, the avatar photos and the
 * account gallery. The constructor stores the four references as passed, and none of them is
 * checked for null.
 */
package com.l99.nyx.data;

import com.l99.nyx.data.dto.UserPhotoAvatar;
import com.l99.nyx.data.dto.UserSpace;

import java.util.List;

public class NYXUserSpace {
    public UserSpace spaceInfo;
    public NYXUserPresentLog presentLog;
    public List<UserPhotoAvatar> avatars;
    public NYXGalleryData accountPhoto;
    public NYXUserSpace(UserSpace spaceInfo, NYXUserPresentLog presentLog,
                        List<UserPhotoAvatar> avatars, NYXGalleryData accountPhoto) {
        super();
        this.spaceInfo = spaceInfo;
        this.presentLog = presentLog;
        this.avatars = avatars;
        this.accountPhoto = accountPhoto;
    }
}
