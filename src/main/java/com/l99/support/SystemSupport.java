/*
 * Groups independent static Android helpers. They classify the active network, build Intents for
 * the camera, the image gallery and an SMS draft, map a file or content Uri to a filesystem path,
 * and measure free external storage. getNetState and getRealPathFromURI need a Context; the others
 * do not.
 */
package com.l99.support;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;

/**
 * 系统相关的工具方法：网络状态、拍照/相册/短信 Intent、SD 卡剩余空间。
 */
public class SystemSupport {

    public enum DoveBoxNetState {
        UNKOWN,
        WIFI,
        MOBILE
    }

    /**
     * 当前网络：未连接为 UNKOWN。
     */
    public static DoveBoxNetState getNetState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // Unlike ConnectivitySupport, only isConnected is checked here, not isAvailable.
        if (info == null || !info.isConnected()) {
            return DoveBoxNetState.UNKOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return DoveBoxNetState.WIFI;
        }
        return DoveBoxNetState.MOBILE;
    }

    public static Intent getStartCameraIntent(File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the picture to the output file instead of
        // returning a thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        return intent;
    }

    public static Intent getStartGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public static Intent getStartMessageIntent(String body) {
        // The empty "smsto:" Uri leaves the recipient open; the sms_body extra prefills the text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body);
        return intent;
    }

    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path, so no query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // Without a cursor, the path part of the Uri is returned as it stands.
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // An empty result gives null; the finally block closes the cursor on every path,
            // including a thrown column lookup.
            return cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * SD 卡可用空间，单位 KB；没有 SD 卡时为 0。
     */
    public static long readSDCard() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Free bytes are available blocks times block size, divided by 1024; for example, 1000
        // blocks of 4096 bytes give 4000 KB.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024;
    }
}
