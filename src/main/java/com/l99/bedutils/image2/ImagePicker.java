/*
 * Starts gallery picks and camera captures for an activity and turns a returned URI into a file
 * path. Callers start a request with openPicker or openCamera and keep the File that openCamera
 * returns as the capture target. In the activity result they tell the two requests apart with
 * isPickRequest and isCameraRequest, by request code 998 or 999. Failures show a toast and give a
 * null result.
 */
package com.l99.bedutils.image2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.im_mqtt.utils.EasyUtils;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.widget.ToastUtil;

import java.io.File;

public class ImagePicker {

    /**
     * The activity result must be matched against these codes, so changing them changes which
     * results the helpers recognise.
     */
    public static final int PICK_REQ = 998, CAMERA_REQ = 999;

    public static void openPicker(@NonNull Activity activity) {
        Intent i;
        // Before KitKat it asks for any content of an image type; from KitKat on it picks straight
        // from the external images content URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
        } else {
            i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        activity.startActivityForResult(i, PICK_REQ);
    }

    /**
     * Reads the DATA column of the first row and closes the cursor even if reading throws. Null,
     * or the text "null", shows the bad-image toast and returns null. When the resolver returns no
     * cursor, the URI's path is treated as a file path and returned only if that file exists.
     */
    public static String getPathFromUri(@NonNull Uri uri) {
        String result = null;
        Context context = DoveboxApp.context;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String exceptionMessage = context.getResources().getString(R.string.msg_bad_image);
        if (cursor != null) {
            String path = null;
            try {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst() && column >= 0)
                    path = cursor.getString(column);
            } finally {
                cursor.close();
            }
            if (path == null || path.equals("null"))
                ToastUtil.show(exceptionMessage);
            else
                result = path;
        } else {
            File file = new File(uri.getPath());
            if (file.exists())
                result = file.getAbsolutePath();
            else
                ToastUtil.show(exceptionMessage);
        }
        return result;
    }

    /**
     * When there is no SD card it returns null without launching anything. Otherwise the camera
     * writes into the returned file through EXTRA_OUTPUT, so the caller must keep that file until
     * the result arrives.
     */
    public static File openCamera(@NonNull Activity activity) {
        File result = null;
        File imageFile = createImageFile();
        if (imageFile != null) {
            result = imageFile;
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile)), CAMERA_REQ);
        }
        return result;
    }

    @Nullable
    private static File createImageFile() {
        Context context = DoveboxApp.context;
        if (!EasyUtils.isExitsSdcard()) {
            ToastUtil.show(context.getResources().getString(R.string.no_sdcard_string));
            return null;
        }
        // The file sits under PathUtil's image path and is named from the account id and the
        // current time.
        File file = new File(PathUtil.getInstance().getImagePath(), DoveboxApp.getInstance().getAccount().account_id + System.currentTimeMillis() + ".jpg");
        // Makes sure the image directory exists before the camera tries to write there.
        file.getParentFile().mkdirs();
        return file;
    }

    public static boolean isCameraRequest(int requestCode) {
        return requestCode == CAMERA_REQ;
    }

    public static boolean isPickRequest(int requestCode) {
        return requestCode == PICK_REQ;
    }

    /** Same as openCamera. */
    public static File takePicture(@NonNull Activity activity) {
        return openCamera(activity);
    }

    /** Same as openPicker. */
    public static void pickFromGallery(@NonNull Activity activity) {
        openPicker(activity);
    }

    /** Same as isPickRequest. */
    public static boolean isGalleryRequest(int requestCode) {
        return isPickRequest(requestCode);
    }

}
