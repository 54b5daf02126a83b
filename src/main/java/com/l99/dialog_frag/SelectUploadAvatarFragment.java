/*
 * Shows a bottom-aligned sheet for taking a photo or picking from the album, optionally cropping
 * the image, and returning the result through a PathProvider. Every tap creates a fresh temp jpg
 * path in the cache directory. The camera writes to that path under request 7. The album result
 * under request 8 comes either from the system picker, whose image is copied into the temp file,
 * or, when ignoreCrop is set, from the multi-select SelectPhotosDir screen that returns a
 * "LocalPhoto" list. Without ignoreCrop the image goes to CropImage under request 15, and the
 * cropped path is what gets delivered. The chained setters configure all of this before the sheet
 * is shown.
 */
package com.l99.dialog_frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.cache.CommonUtil;
import com.l99.cache.Logger2;
import com.l99.nav.CameraIntents;
import com.l99.ui.bitmap.BitmapUtils;
import com.l99.ui.post.activity.selectphoto.SelectPhotosDir;
import com.l99.widget.cropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class SelectUploadAvatarFragment extends CSBaseDialogFragment implements View.OnClickListener {

    /**
     * Read only while the views are built, so it must be set before show.
     */
    private boolean tipsVisible;
    private String imagePath;
    private ArrayList<String> photoPaths;
    private boolean fromSource;
    /**
     * Gets getPath for a single image or getPaths for a multi-select list. With no callback the
     * result is dropped.
     */
    PathProvider callback;
    /**
     * Chooses between the crop flow and direct delivery. It also switches the album button to the
     * multi-select screen.
     */
    private boolean ignoreCrop;
    private View tipsView;

    /**
     * Passed to the multi-select screen as "key_photo_max". It defaults to 9.
     */
    private int maxPhotos = 9;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only ignoreCrop and the temp image path are saved and restored. The other settings are
        // not kept across recreation.
        if (savedInstanceState != null) {
            ignoreCrop = savedInstanceState.getBoolean("ignoreCrop", false);
            imagePath = savedInstanceState.getString("imagePath");
        }
        View rootView = inflater.inflate(R.layout.view_dialog_upload_avatar, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, once the dialog is being shown.
        setDialogAlignBottom();
    }

    public void setTipsVisible(boolean tipsVisible) {
        this.tipsVisible = tipsVisible;
    }

    private void initViews(View rootView) {

        tipsView = rootView.findViewById(R.id.tips);
        rootView.findViewById(R.id.take_photo).setOnClickListener(this);
        rootView.findViewById(R.id.select_album).setOnClickListener(this);
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        if (tipsVisible) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the tips area keeps its space in the layout.
            tipsView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int requestCode;
        Intent intent;
        // A new path is made on every tap, including cancel, and replaces any earlier one.
        imagePath = createTempImagePath();
        switch (v.getId()) {
            case R.id.take_photo://拍照
                // Codes 7, 8 and 15 must match the cases in onActivityResult.
                requestCode = 7;
                File tempFile = new File(imagePath);
                intent = CameraIntents.takePhoto(tempFile);
                break;
            case R.id.select_album://从相册选择图片
                requestCode = 8;
                if (ignoreCrop) {
                    intent = new Intent(getActivity(), SelectPhotosDir.class);
                    // The multi-select screen gets "key_from" 2 only when fromSource is set, and
                    // the current photo count when photoPaths is given.
                    if (fromSource) {
                        intent.putExtra("key_from", 2);
                    }
                    if (photoPaths != null) {
                        intent.putExtra("picture_size", photoPaths.size());
                    }
                    intent.putExtra("key_photo_max", maxPhotos);
                } else {
                    intent = CameraIntents.pickImage();
                }

                break;
            // Cancel and any other view dismiss without launching anything.
            default:
                dismissDialog();
                return;
        }
        // Uses the fragment's startActivityForResult, so the result comes back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the mode and the temp path across recreation, so a camera result that arrives
        // after a restart still finds its file.
        outState.putBoolean("ignoreCrop", ignoreCrop);
        outState.putString("imagePath", imagePath);
    }

    private void dismissDialog() {
        this.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        /**
         * 拍照
         */
            case 7:
                // A cancelled camera leaves the sheet open.
                if (resultCode == Activity.RESULT_OK) {
                    if (ignoreCrop) {
                        notifyPathSelected();
                        dismissDialog();
                        return;
                    }
                    // Reads the EXIF rotation so the cropper can correct the orientation.
                    int degree = BitmapUtils.getExifDegree(imagePath);
                    startCropImage(degree);
                }
                break;
        /**
         * 从相册选择图片
         */
            case 8:
                if (resultCode == Activity.RESULT_OK) {
                    // copyPickedImage copies a single picked image and starts cropping only when
                    // not ignoring crop. notifyPathsSelected delivers a list and dismisses only
                    // when ignoring crop.
                    copyPickedImage(data);
                    notifyPathsSelected(data);
                }
                break;
        /**
         * 裁剪图片
         */
            case 15:
                if (resultCode == Activity.RESULT_OK) {// 裁剪成功
                    // The cropper returns the final file path in "image-path". That path is
                    // delivered only in crop mode, but the sheet closes in both modes.
                    imagePath = data.getStringExtra("image-path");
                    if (!ignoreCrop) {
                        notifyPathSelected();
                    }
                    dismissDialog();
                }
                break;
        }
    }

    private void notifyPathSelected() {
        if (callback != null) {
            normalizePath();
            callback.getPath(imagePath);
        }
    }

    private void normalizePath() {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        // Collapses doubled slashes, so "/cache//a.jpg" becomes "/cache/a.jpg".
        if (imagePath.contains("//")) {
            imagePath = imagePath.replace("//", "/");
        }
    }

    private void notifyPathsSelected(Intent data) {
        // The list is delivered only in ignoreCrop mode and only when the result carries a
        // "LocalPhoto" list.
        if (callback != null && ignoreCrop && data != null && data.getStringArrayListExtra("LocalPhoto") != null) {
            ArrayList<String> photoPaths = data.getStringArrayListExtra("LocalPhoto");
            callback.getPaths(photoPaths);
        }
        if (ignoreCrop) {//批量选择图片
            dismissDialog();
        }
    }

    /**
     * Joins the cache directory, a slash and a random jpg name. If the directory path already ends
     * in a slash, the result contains "//", which normalizePath collapses before a single path is
     * delivered.
     */
    private String createTempImagePath() {
        final StringBuilder imagePath = new StringBuilder();
        imagePath.append(DoveboxApp.getInstance().getCacheDirPath());
        imagePath.append("/").append(CommonUtil.randomJpgName());
        return imagePath.toString();
    }

    private void copyPickedImage(Intent data) {
        // When detached, nothing is copied and no crop starts.
        if (!hasActivity()) return;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = getActivity().getContentResolver().openInputStream(data.getData());
            out = new FileOutputStream(new File(imagePath));
            CommonUtil.copyStream(in, out);
            // The streams are closed here so the file is complete before its EXIF data is read.
            // The finally block closes them again quietly if an error happened earlier.
            out.close();
            in.close();
            int degree = BitmapUtils.getExifDegree(imagePath);
            if (!ignoreCrop) {
                startCropImage(degree);
            }
        } catch (Exception e) {
            // A failure anywhere in opening, copying or reading EXIF is only logged, and no crop
            // starts.
            Logger2.error("CSUserSpaceAct", "Error while creating temp file", e);
        } finally {
            CommonUtil.closeQuietly(out);
            CommonUtil.closeQuietly(in);
        }
    }

    private void startCropImage(int exifDegree) {
        if (!hasActivity()) return;
        // Crops the temp file with a 4:4 aspect ratio and the given EXIF rotation, and the result
        // comes back as request 15.
        Intent intent = new Intent(getActivity(), CropImage.class);
        intent.putExtra("image-path", imagePath);
        intent.putExtra("scale", true);
        intent.putExtra("DEGREE", exifDegree);
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 4);
        startActivityForResult(intent, 15);
    }

    private boolean hasActivity() {
        return getActivity() != null;
    }

    /**
     * The setters return this so they can be chained. Each one must be called before the sheet is
     * shown to take effect.
     */
    public SelectUploadAvatarFragment setPhotoPaths(ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
        return this;
    }

    public SelectUploadAvatarFragment setFromSource(boolean fromSource) {
        this.fromSource = fromSource;
        return this;
    }

    public SelectUploadAvatarFragment setCallback(PathProvider callback) {
        this.callback = callback;
        return this;
    }

    public SelectUploadAvatarFragment setIgnoreCrop(boolean ignoreCrop) {
        this.ignoreCrop = ignoreCrop;
        return this;
    }

    public SelectUploadAvatarFragment setMaxPhotos(int maxPhotos) {
        this.maxPhotos = maxPhotos;
        return this;
    }

}
