/*
 * Loads remote images into Fresco drawee views and reads already-downloaded images back out of
 * Fresco's disk caches. The display methods build a controller from a URI, optionally adding a
 * blur postprocessor or a size listener, and swap it onto the view. saveImage and loadBitmap both
 * resolve a URL to a cached file through findCachedFile. On a miss they retry once with the photo
 * host prefix replaced by SensitiveWordFilter.getPhotoHost(). saveImage then copies that file into
 * the app's save folder and asks the media scanner to index it. Nothing is downloaded here, so
 * saving only works for images the pipeline has already cached.
 */
package com.l99.bedutils.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.filter.SensitiveWordFilter;
import com.l99.cache.CommonUtil;
import com.l99.cache.Md5Util;
import com.l99.ui.userdomain.adapter.BitmapEffectLoader;
import com.l99.widget.CustomToast;
import com.l99.widget.draweephotoview.PhotoDraweeView;

import java.io.File;

public class ImageLoader2 {
    /**
     * The universal image loader with the load-failure hook (image2's instance).
     */
    public static com.l99.bedutils.image2.ImageLoader2 getInstance() {
        return com.l99.bedutils.image2.ImageLoader2.getInstance();
    }

    /**
     * A GIF plays as soon as it is loaded.
     */
    public static void loadGif(SimpleDraweeView view, String url) {
        // Playback starts on its own because loadImageDirect turns on setAutoPlayAnimations(true).
        loadImageDirect(view, url);
    }

    /**
     * Shows url with a blur applied in the pipeline's postprocessing step, so the view only ever
     * draws the blurred result.
     */
    public static void loadImage(final SimpleDraweeView view, final String url){
         ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                 .setPostprocessor(new BasePostprocessor(){
                     @Override
                     public com.facebook.common.references.CloseableReference<Bitmap> process(Bitmap sourceBitmap, com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory bitmapFactory) {
                         // The effect loader gets the URL and view along with the decoded bitmap,
                         // and the bitmap it returns sets the size and config of the output below.
                         sourceBitmap = BitmapEffectLoader.getInstance()
                                 .applyEffect(url, view, sourceBitmap,
                                         BitmapEffectLoader.MODE_BLUR);

                         int effectWidth = sourceBitmap.getWidth();
                         int effectHeight = sourceBitmap.getHeight();
                         // The output bitmap is allocated through Fresco's PlatformBitmapFactory,
                         // so the pipeline owns its memory and can release it.
                         com.facebook.common.references.CloseableReference<Bitmap> destImageRef = bitmapFactory.createBitmap(effectWidth, effectHeight, sourceBitmap.getConfig());
                         try {
                             Bitmap destBitmap = destImageRef.get();
                             // BasePostprocessor's two-argument process copies the effected pixels
                             // into destBitmap.
                             process(destBitmap, sourceBitmap);
                             sourceBitmap.recycle();
                             // cloneOrNull gives the caller its own reference, and the finally
                             // block closes this method's reference, so exactly one live reference
                             // leaves. Returning destImageRef itself after closing it would hand
                             // back a released bitmap.
                             return com.facebook.common.references.CloseableReference.cloneOrNull(destImageRef);
                         } finally {
                             com.facebook.common.references.CloseableReference.closeSafely(destImageRef);
                         }
                     }
                 })
                 .build();

        // Passing the view's current controller lets Fresco reuse it instead of allocating a new
        // one on every call.
        view.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build());
    }

    public static void loadPhoto(final PhotoDraweeView photoView, String url){
        // A null view or an empty URL returns without touching the view, so whatever it already
        // shows stays.
        if(photoView ==null||TextUtils.isEmpty(url)){
            return;
        }
        PipelineDraweeControllerBuilder draweeControllerBuilder=com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        draweeControllerBuilder.setUri(Uri.parse(url));
        draweeControllerBuilder.setAutoPlayAnimations(true);
        draweeControllerBuilder.setOldController(photoView.getController());
        draweeControllerBuilder.setControllerListener(new BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>(){
            @Override
            public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if(imageInfo!=null){
                    // Reporting the decoded width and height lets the zoomable photo view fit and
                    // scale the image once the final image arrives. A null info leaves the size as
                    // it was.
                    photoView.setImageSize(imageInfo.getWidth(), imageInfo.getHeight());
                }
            }
        });
        photoView.setController(draweeControllerBuilder.build());
    }


    public static void saveImage(String url){
        // The URL is first tried as given; only a miss leads to the host rewrite below.
        File file = findCachedFile(url);
        if (file == null) {
            if(TextUtils.isEmpty(url)){
                file = findCachedFile(url);
            }else{
                if(url.startsWith("http://photo.host.example")){
                    url = url.replaceFirst("http://photo.host.example",SensitiveWordFilter.getPhotoHost());
                }
                file = findCachedFile(url);
            }
        }
        if (file == null) {
            CustomToast.showMessage(R.string.image_dont_download);
            return;
        }
        // The rewritten URL, if there was one, is passed on, so the saved file's extension comes
        // from it.
        saveFileToGallery(url, file);
    }

    public static Bitmap loadBitmap(String url){
        File file = findCachedFile(url);
        if (file == null) {
            if(TextUtils.isEmpty(url)){
                file = findCachedFile(url);
            }else {
                // Unlike saveImage, this matches the host anywhere in the URL, though replaceFirst
                // still swaps only the first occurrence.
                if(url.contains("http://photo.host.example")){
                    url = url.replaceFirst("http://photo.host.example",SensitiveWordFilter.getPhotoHost());
                }
                file = findCachedFile(url);
            }
        }
        if(file!=null){
            // Decoding uses default options, so the full-size image is loaded. A file that fails
            // to decode gives null, the same as a cache miss.
            return BitmapFactory.decodeFile(file.getPath());
        }
        return null;
    }



    @Nullable
    protected static File findCachedFile(String url) {

        File localFile = null;
        if (!TextUtils.isEmpty(url)) {
            // A fresh request for the same URI yields the encoded key the pipeline used when it
            // stored the download.
            com.facebook.cache.common.CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(url)), null);
            // The main disk cache is checked before the small-image cache, and a hit in the first
            // ends the search.
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                com.facebook.binaryresource.BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                // The resource can still be null if the entry is evicted between hasKey and
                // getResource. The cast assumes the disk cache stores plain files.
                localFile = (resource != null) ? ((com.facebook.binaryresource.FileBinaryResource) resource).getFile() : null;
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                com.facebook.binaryresource.BinaryResource resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
                localFile = (resource != null) ? ((com.facebook.binaryresource.FileBinaryResource) resource).getFile() : null;
            }
        }
        return localFile;
    }

    protected static void saveFileToGallery (String url, File localFile) {
        // The target is the save folder, then the current time in milliseconds, then the URL's
        // extension. For example, a .jpg URL saved at 1234 ms gives <folder>1234.jpg, so repeated
        // saves of one image make separate files.
        StringBuilder path = new StringBuilder().append(DoveboxApp.getInstance().getImageSavePath()).append(System.currentTimeMillis());
        try {
            path.append(Md5Util.extractExtension(url));
            final String filePath = path.toString();

            CommonUtil.copyFile(localFile.getAbsolutePath(), filePath);
            final File newFile = new File(filePath);

            Uri uri = Uri.fromFile(newFile);
            // The media-scanner broadcast makes the copy show up in the gallery without waiting
            // for a full rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            DoveboxApp.getInstance().sendBroadcast(intent);
            // Success is judged only by whether the copy exists afterwards.
            if (newFile.exists()) {
                CustomToast.showMessage(R.string.save_team_info_success);
            } else {
                CustomToast.showMessage(DoveboxApp.getInstance().getString(R.string.save_team_info_fail));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showMessage(DoveboxApp.getInstance().getString(R.string.save_team_info_fail));
        }
    }

    public static void loadImageDirect(SimpleDraweeView view, String url){
        PipelineDraweeControllerBuilder draweeControllerBuilder= com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        draweeControllerBuilder.setUri(Uri.parse(url));
        draweeControllerBuilder.setAutoPlayAnimations(true);
        draweeControllerBuilder.setOldController(view.getController());
        view.setController(draweeControllerBuilder.build());
    }
}
