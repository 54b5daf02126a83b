package com.l99.ui.userdomain.activity;

import com.l99.DoveboxApp;
import com.l99.cache.CommonUtil;
import com.l99.dialog_frag.PathProvider;

/**
 * Receives a picked file path. For clickSource 1 the image is compressed into the app image dir
 * before upload; any other type is uploaded unchanged.
 */
class UploadPathProvider extends PathProvider {
    final CSUserSpaceAct activity;

    UploadPathProvider(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void stop() {
        activity.hideLoading();
    }

    @Override
    public void getPath(String path) {
        if (activity.clickSource == 1) {
            activity.uploadCoverImage(CommonUtil.compressBitmap(path, DoveboxApp.getInstance().getImageDir()));
        } else {
            activity.uploadPhotoFile(path);
        }
    }
}
