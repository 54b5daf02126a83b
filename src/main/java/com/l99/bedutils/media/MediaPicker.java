package com.l99.bedutils.media;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.widget.CustomToast;

import java.io.File;

/**
 * 聊天里拍照与从图库选图：发起请求、识别回传的请求码、把图库返回的 Uri 换成文件路径。
 */
public class MediaPicker {
    public static final int REQUEST_CODE_CAMERA = 18;
    public static final int REQUEST_CODE_LOCAL = 19;

    /** 拍照存入 图片目录/账号+时间.jpg；没有存储卡时提示并返回 null。 */
    public static File takePicture(Activity activity) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            CustomToast.showMessage(activity.getResources().getString(R.string.no_sdcard_string));
            return null;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "image");
        }
        long accountId = DoveboxApp.getInstance().getUser_2() != null
                ? DoveboxApp.getInstance().getUser_2().account_id : 0;
        File cameraFile = new File(dir, accountId + "_" + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
        return cameraFile;
    }

    public static void pickLocalPicture(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        activity.startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    public static boolean isCameraRequest(int requestCode) {
        return requestCode == REQUEST_CODE_CAMERA;
    }

    public static boolean isLocalPicRequest(int requestCode) {
        return requestCode == REQUEST_CODE_LOCAL;
    }

    /** 图库 Uri 的 _data 列，或 file Uri 的路径；找不到文件时提示并返回 null。 */
    public static String getImagePath(Uri uri) {
        String bad = DoveboxApp.getInstance().getResources().getString(R.string.msg_bad_image);
        Cursor cursor = DoveboxApp.getInstance().getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            String path = null;
            if (cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column >= 0) {
                    path = cursor.getString(column);
                }
            }
            cursor.close();
            if (TextUtils.isEmpty(path)) {
                CustomToast.showMessage(bad);
                return null;
            }
            return path;
        }
        if (uri.getPath() == null || !new File(uri.getPath()).exists()) {
            CustomToast.showMessage(bad);
            return null;
        }
        return new File(uri.getPath()).getAbsolutePath();
    }
}
