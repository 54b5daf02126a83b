package com.l99.bedutils.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.drawee.a.a.c_2;
import com.facebook.drawee.c.d_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.c.m;
import com.facebook.imagepipeline.e.f;
import com.facebook.imagepipeline.l.a_2;
import com.facebook.imagepipeline.l.b_2;
import com.facebook.imagepipeline.l.e;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.filter.SensitiveWordFilter;
import com.l99.cache.CommonUtil;
import com.l99.cache.Md5Util;
import com.l99.ui.userdomain.adapter.BitmapEffectLoader;
import com.l99.widget.CustomToast;
import com.l99.widget.draweephotoview.PhotoDraweeView;

import java.io.File;
import java.io.IOException;

public class ImageLoader2 {
    public static void loadImage(final SimpleDraweeView view, final String url){
         b_2 request = e.a(Uri.parse(url))
                 .a(new a_2(){
                     @Override
                     public com.facebook.common.h.a_2<Bitmap> a(Bitmap sourceBitmap, com.facebook.imagepipeline.b.e bitmapFactory) {
                         sourceBitmap = BitmapEffectLoader.getInstance()
                                 .applyEffect(url, view, sourceBitmap,
                                         BitmapEffectLoader.MODE_BLUR);

                         int effectWidth = sourceBitmap.getWidth();
                         int effectHeight = sourceBitmap.getHeight();
                         com.facebook.common.h.a_2<Bitmap> destImageRef = bitmapFactory.a(effectWidth, effectHeight, sourceBitmap.getConfig());
                         try {
                             Bitmap destBitmap = destImageRef.a();
                             a(destBitmap, sourceBitmap);
                             sourceBitmap.recycle();
                             return com.facebook.common.h.a_2.b(destImageRef);
                         } finally {
                             com.facebook.common.h.a_2.c(destImageRef);
                         }
                     }
                 })
                 .l();

        view.setController(com.facebook.drawee.a.a.a_2.a()
                .b(request)
                .a(view.getController())
                .h());
    }

    public static void loadPhoto(final PhotoDraweeView photoView, String url){
        if(photoView ==null||TextUtils.isEmpty(url)){
            return;
        }
        c_2 draweeControllerBuilder=com.facebook.drawee.a.a.a_2.a();
        draweeControllerBuilder.a(Uri.parse(url));
        draweeControllerBuilder.a(true);
        draweeControllerBuilder.a(photoView.getController());
        draweeControllerBuilder.a(new d_2<com.facebook.imagepipeline.h.f>(){
            @Override
            public void onFinalImageSet(String id, com.facebook.imagepipeline.h.f imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if(imageInfo!=null){
                    photoView.setImageSize(imageInfo.a(), imageInfo.b());
                }
            }
        });
        photoView.setController(draweeControllerBuilder.h());
    }


    public static void saveImage(String url){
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
        saveFileToGallery(url, file);
    }

    public static Bitmap loadBitmap(String url){
        File file = findCachedFile(url);
        if (file == null) {
            if(TextUtils.isEmpty(url)){
                file = findCachedFile(url);
            }else {
                if(url.contains("http://photo.host.example")){
                    url = url.replaceFirst("http://photo.host.example",SensitiveWordFilter.getPhotoHost());
                }
                file = findCachedFile(url);
            }
        }
        if(file!=null){
            return BitmapFactory.decodeFile(file.getPath());
        }
        return null;
    }



    @Nullable
    protected static File findCachedFile(String url) {

        File localFile = null;
        if (!TextUtils.isEmpty(url)) {
            com.facebook.b.a.e cacheKey = m.a().c(b_2.a(Uri.parse(url)));
            if (f.a().h().b(cacheKey)) {
                com.facebook.a.a_2 resource = f.a().h().a(cacheKey);
                localFile = (resource != null) ? ((com.facebook.a.b_2) resource).c() : null;
            } else if (f.a().l().b(cacheKey)) {
                com.facebook.a.a_2 resource = f.a().l().a(cacheKey);
                localFile = (resource != null) ? ((com.facebook.a.b_2) resource).c() : null;
            }
        }
        return localFile;
    }

    protected static void saveFileToGallery (String url, File localFile) {
        StringBuilder path = new StringBuilder().append(DoveboxApp.getInstance().getImageSavePath()).append(System.currentTimeMillis());
        try {
            path.append(Md5Util.extractExtension(url));
            final String filePath = path.toString();

            CommonUtil.copyFile(localFile.getAbsolutePath(), filePath);
            final File newFile = new File(filePath);

            Uri uri = Uri.fromFile(newFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            DoveboxApp.getInstance().sendBroadcast(intent);
            if (newFile.exists()) {
                CustomToast.showMessage(R.string.save_team_info_success);
            } else {
                CustomToast.showMessage(DoveboxApp.getInstance().getString(R.string.save_team_info_fail));
            }
        }  catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageDirect(SimpleDraweeView view, String url){
        c_2 draweeControllerBuilder= com.facebook.drawee.a.a.a_2.a();
        draweeControllerBuilder.a(Uri.parse(url));
        draweeControllerBuilder.a(true);
        draweeControllerBuilder.a(view.getController());
        view.setController(draweeControllerBuilder.h());
    }
}
