package com.l99.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee view of an animated pendant: the image (gif or animated webp) plays on its own.
 * An empty URL hides the view.
 */
public class PendantPImageView extends SimpleDraweeView {

    public PendantPImageView(Context context) {
        super(context);
    }

    public PendantPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPendantUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setController(null);
            setVisibility(View.GONE);
            return;
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .setOldController(getController())
                .build();
        setController(controller);
        setVisibility(View.VISIBLE);
    }
}
