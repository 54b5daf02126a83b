package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.UserPictureBean;
import cn.v6.sixrooms.engine.UserPictureCallback;

import java.util.List;

/**
 * Fills up to three gallery slots on PersonalActivity from the loaded pictures.
 */
class PersonalPictureListCallback implements UserPictureCallback {
    final PersonalActivity activity;

    PersonalPictureListCallback(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    public void onPicturesLoaded(List<UserPictureBean> picList, int totalCount) {
        // Stored apart from the list size, so it can exceed the three slots shown.
        this.activity.totalPicCount = totalCount;
        switch (picList.size()) {
            case 0:
                // Empty list: the tip is shown and all slots are GONE (8).
                this.activity.hasNoPhotos = true;
                this.activity.noPhotoTipText.setVisibility(0);
                this.activity.galleryFirstView.setVisibility(8);
                this.activity.gallerySecondView.setVisibility(8);
                this.activity.galleryThirdView.setVisibility(8);
                return;
            case 1:
                this.activity.hasNoPhotos = false;
                this.activity.noPhotoTipText.setVisibility(8);
                this.activity.galleryFirstView.setVisibility(0);
                // Unused slots become INVISIBLE (4), not GONE, so filled slots keep their
                // positions. 0 is VISIBLE.
                this.activity.gallerySecondView.setVisibility(4);
                this.activity.galleryThirdView.setVisibility(4);
                // Each slot shows the source path of the picture at the same index.
                UserManager.imageLoader.displayImage(picList.get(0).getSourcepath(), this.activity.galleryFirstView, UserManager.displayOptions);
                return;
            case 2:
                this.activity.hasNoPhotos = false;
                this.activity.noPhotoTipText.setVisibility(8);
                this.activity.galleryFirstView.setVisibility(0);
                this.activity.gallerySecondView.setVisibility(0);
                this.activity.galleryThirdView.setVisibility(4);
                UserManager.imageLoader.displayImage(picList.get(0).getSourcepath(), this.activity.galleryFirstView, UserManager.displayOptions);
                UserManager.imageLoader.displayImage(picList.get(1).getSourcepath(), this.activity.gallerySecondView, UserManager.displayOptions);
                return;
            case 3:
                this.activity.hasNoPhotos = false;
                this.activity.noPhotoTipText.setVisibility(8);
                this.activity.galleryFirstView.setVisibility(0);
                this.activity.gallerySecondView.setVisibility(0);
                this.activity.galleryThirdView.setVisibility(0);
                UserManager.imageLoader.displayImage(picList.get(0).getSourcepath(), this.activity.galleryFirstView, UserManager.displayOptions);
                UserManager.imageLoader.displayImage(picList.get(1).getSourcepath(), this.activity.gallerySecondView, UserManager.displayOptions);
                UserManager.imageLoader.displayImage(picList.get(2).getSourcepath(), this.activity.galleryThirdView, UserManager.displayOptions);
                return;
            // More than three items changes nothing: hasNoPhotos, the tip and the slots keep their
            // previous state.
            default:
                return;
        }
    }

    /**
     * Numeric status codes and string type codes go to separate error handlers.
     */
    public void onStatus(int statusCode) {
        this.activity.showRequestError(statusCode);
    }

    public void onError(String typeCode, String message) {
        this.activity.handleRequestError(typeCode, message, this.activity);
    }
}
