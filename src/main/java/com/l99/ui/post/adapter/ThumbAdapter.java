/*
 * Supplies ThumbnailItem views for a list of image strings. Two flags decide whether thumbnails
 * show the delete state and whether the data is treated as local photos.
 */
package com.l99.ui.post.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.l99.ui.image.adapter.ArrayAdapter;

public class ThumbAdapter extends ArrayAdapter<String> {

    private boolean mPhotoLocal;
    private boolean mImg;

    public ThumbAdapter(Context context) {
        super(context);
        // Thumbnails are treated as local until setPhotoLocal says otherwise.
        mPhotoLocal = true;
    }

    public void setPhotoLocal(boolean local) {
        mPhotoLocal = local;
    }
    
    public void setImgDelete(boolean img) {
        mImg = img;
    }
    
    @Override
    public View newView(Context context, String data, ViewGroup parent, int type) {
        ThumbnailItem view = new ThumbnailItem(context);
        view.initResource();
        // mImg is read only here, so views built before setImgDelete keep their earlier setting;
        // true maps to 0 and false to 1.
        if(mImg){
        view.setImgDelete(0);
        }else{
        view.setImgDelete(1);
        }
        return view;
    }

    /**
     * mPhotoLocal is passed on every bind, so a change applies when rows next rebind.
     */
    @Override
    public void bindView(View view, int position, String data) {
        ((ThumbnailItem) view).rebind(data, mPhotoLocal);
    }
}
