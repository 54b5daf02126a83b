package com.l99.ui.userdomain.activity;

import com.l99.DoveboxApp;
import com.l99.cache.CommonUtil;
import com.l99.dialog_frag.PathProvider;

/**
 * Receives a picked file path. For uploadType 1 the image is compressed into the app image dir
 * before upload; any other type is uploaded unchanged.
 */
class UploadPathProvider extends PathProvider {
    final CSUserSpaceAct activity;

    UploadPathProvider(CSUserSpaceAct paramCSUserSpaceAct) {
        activity = paramCSUserSpaceAct;
    }

    @Override
    public void stop() {
        activity.hideLoading();
    }

    @Override
    public void getPath(String paramString) {
        if (activity.clickSource == 1) {
            String str = CommonUtil.compressBitmap(paramString, DoveboxApp.getInstance().getImageDir());
            activity.uploadCoverImage(str);
        } else {
            activity.uploadPhotoFile(paramString);
        }
    }
}
