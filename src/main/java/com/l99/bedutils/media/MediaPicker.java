/*
 * Exposes ImagePicker's static picker call, request-code check and Uri-to-path lookup under chat
 * names; each method passes its argument straight through.
 */
package com.l99.bedutils.media;

import android.app.Activity;
import android.net.Uri;

import com.l99.bedutils.image2.ImagePicker;

/**
 * 聊天里拍照与从图库选图：ImagePicker 的请求与请求码，以这里的名字调用。
 */
public class MediaPicker extends ImagePicker {

    public static void pickLocalPicture(Activity activity) {
        openPicker(activity);
    }

    public static boolean isLocalPicRequest(int requestCode) {
        return isPickRequest(requestCode);
    }

    /** 图库 Uri 对应的文件路径；找不到时提示并返回 null。 */
    public static String getImagePath(Uri uri) {
        return getPathFromUri(uri);
    }
}
