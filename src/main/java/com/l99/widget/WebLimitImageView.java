package com.l99.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee image view that loads a web image by its URL and remembers that URL (imageUrl, and
 * avatarUrl for the avatar subclasses).
 */
public class WebLimitImageView extends SimpleDraweeView {

    protected String imageUrl;
    protected String avatarUrl;

    public WebLimitImageView(Context context) {
        super(context);
    }

    public WebLimitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebLimitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the image at the URL into this view; an empty URL keeps the current image.
     */
    public void loadWebImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageUrl = url;
        avatarUrl = url;
        setImageURI(Uri.parse(url));
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
