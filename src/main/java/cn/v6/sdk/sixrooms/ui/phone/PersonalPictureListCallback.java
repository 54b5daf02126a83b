/*
 * Fills the personal screen's three-slot photo gallery from a loaded picture list. The server's
 * total count is stored first. The list size then picks which slots are visible, and the leading
 * pictures' source paths are loaded into the visible slots through the shared UserManager image
 * loader and display options. Status-code and typed errors go to the activity's shared error
 * handlers.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.UserPictureBean;
import cn.v6.sixrooms.engine.UserPictureCallback;

import java.util.List;

class PersonalPictureListCallback implements UserPictureCallback {
    final PersonalActivity activity;

    PersonalPictureListCallback(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    /**
     * totalPicCount keeps totalCount even when the list is empty or longer than three. For
     * example, with two pictures the no-photo tip is hidden, slots one and two show pictures 0 and
     * 1, and slot three is INVISIBLE.
     */
    public void onPicturesLoaded(List<UserPictureBean> picList, int totalCount) {
        this.activity.totalPicCount = totalCount;
        // picList must not be null, since size() is called on it before any branch.
        switch (picList.size()) {
            case 0:
                // Empty list: the tip is shown and all slots are GONE.
                this.activity.hasNoPhotos = true;
                this.activity.noPhotoTipText.setVisibility(View.VISIBLE);
                this.activity.galleryFirstView.setVisibility(View.GONE);
                this.activity.gallerySecondView.setVisibility(View.GONE);
                this.activity.galleryThirdView.setVisibility(View.GONE);
                return;
            case 1:
                this.activity.hasNoPhotos = false;
                this.activity.noPhotoTipText.setVisibility(View.GONE);
                this.activity.galleryFirstView.setVisibility(View.VISIBLE);
                // Unused slots become INVISIBLE, not GONE, so filled slots keep their positions.
                this.activity.gallerySecondView.setVisibility(View.INVISIBLE);
                this.activity.galleryThirdView.setVisibility(View.INVISIBLE);
                UserManager.imageLoader.displayImage(picList.get(0).getSourcepath(), this.activity.galleryFirstView, UserManager.displayOptions);
                return;
            case 2:
                this.activity.hasNoPhotos = false;
                this.activity.noPhotoTipText.setVisibility(View.GONE);
                this.activity.galleryFirstView.setVisibility(View.VISIBLE);
                this.activity.gallerySecondView.setVisibility(View.VISIBLE);
                this.activity.galleryThirdView.setVisibility(View.INVISIBLE);
                UserManager.imageLoader.displayImage(picList.get(0).getSourcepath(), this.activity.galleryFirstView, UserManager.displayOptions);
                UserManager.imageLoader.displayImage(picList.get(1).getSourcepath(), this.activity.gallerySecondView, UserManager.displayOptions);
                return;
            case 3:
                this.activity.hasNoPhotos = false;
                this.activity.noPhotoTipText.setVisibility(View.GONE);
                this.activity.galleryFirstView.setVisibility(View.VISIBLE);
                this.activity.gallerySecondView.setVisibility(View.VISIBLE);
                this.activity.galleryThirdView.setVisibility(View.VISIBLE);
                UserManager.imageLoader.displayImage(picList.get(0).getSourcepath(), this.activity.galleryFirstView, UserManager.displayOptions);
                UserManager.imageLoader.displayImage(picList.get(1).getSourcepath(), this.activity.gallerySecondView, UserManager.displayOptions);
                UserManager.imageLoader.displayImage(picList.get(2).getSourcepath(), this.activity.galleryThirdView, UserManager.displayOptions);
                return;
            // Four or more pictures land here. Visibility, hasNoPhotos and the images are left as
            // they were, and only totalPicCount changes.
            default:
                return;
        }
    }

    /**
     * Status-code failures are passed straight to the activity's showRequestError.
     */
    public void onStatus(int statusCode) {
        this.activity.showRequestError(statusCode);
    }

    public void onError(String typeCode, String message) {
        this.activity.handleRequestError(typeCode, message, this.activity);
    }
}
