/*
 * Abstract photo cell that inflates multi_photo_item into itself during construction and keeps the
 * photo and play-icon views. Callers fill it through loadPhotoWithVideoFlag. That method makes the
 * photo as wide as the screen, shows or hides the play icon, then starts loading the image from
 * the URL.
 */
package com.l99.dashboard.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.widget.Marker;

public abstract class PhotosItem extends RelativeLayout implements Marker {

    protected ImageView playVideoImage;
    public SimpleDraweeView photoView;
    public boolean isVideo;

    public PhotosItem(Context context) {
        this(context, null);
    }

    public PhotosItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own
     * constructor body and field initializers.
     */
    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.multi_photo_item, this);

        photoView = (SimpleDraweeView) findViewById(R.id.photo);
        playVideoImage = (ImageView) findViewById(R.id.play_vedio_img);
    }


    /**
     * Passes false as the video flag, so the play icon is always hidden.
     */
    public void loadPhoto(int width, int height, String URL, boolean flag) {
        loadPhotoWithVideoFlag(width, height, URL, false, flag);
    }

    public void loadPhotoWithVideoFlag(int width, int height, String URL, boolean isVideoFlag, boolean isPlayIconVisible) {
        // A null or empty URL leaves the current size, icon and image untouched.
        if (!TextUtils.isEmpty(URL)) {
            RelativeLayout.LayoutParams relativeParams;
            if (height != 0 && width != 0) {
                int temw = DoveboxApp.screenWidth;
                // Height scales with the screen width to keep the aspect ratio. For example, with
                // a 1080-pixel screen and an 800x600 photo, 600 * 1080 / 800 = 810.
                temw = height * temw / width;
                relativeParams = new RelativeLayout.LayoutParams(
                        DoveboxApp.screenWidth, temw);
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                photoView.setLayoutParams(relativeParams);
            } else {
                // A zero width or height falls back to a square the width of the screen.
                relativeParams = new RelativeLayout.LayoutParams(
                        DoveboxApp.screenWidth, DoveboxApp.screenWidth);
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                photoView.setLayoutParams(relativeParams);
            }
            if (isVideoFlag) {
                playVideoImage.setVisibility(VISIBLE);
            } else {
                playVideoImage.setVisibility(GONE);
            }
            // URLs ending in gif go through ImageLoader2.loadImageDirect; all others are set as a
            // URI on the Drawee view.
            if (URL.endsWith("gif")) {
                ImageLoader2.loadImageDirect(photoView, URL);
            } else {
                photoView.setImageURI(Uri.parse(URL));
            }
        }
    }

}
