/*
 * Builds Intents for the system camera, the image picker and the SMS composer without starting
 * them, so the caller launches each one, normally for a result in the camera and picker cases.
 * takePhoto and pickImage return exactly what their create methods build.
 */
package com.l99.nav;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 系统相机、相册与短信的 Intent。
 */
public class CameraIntents {

    /** 拍照，照片写入 output。 */
    public static Intent createCameraIntent(File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        return intent;
    }

    public static Intent takePhoto(File output) {
        return createCameraIntent(output);
    }

    /** 从相册选一张图片，结果的 data 为图片 Uri。 */
    public static Intent createAlbumIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static Intent pickImage() {
        return createAlbumIntent();
    }

    /** 打开短信编辑，正文为 text。 */
    public static Intent createTextIntent(String text) {
        // The empty smsto: address opens the composer with no recipient, and sms_body fills in the
        // text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        return intent;
    }
}
