package com.l99.widget.draweephotoview;

import android.view.View;

/**
 * Told of a single tap on the photo of a {@link PhotoDraweeView}; x and y are the tap position
 * as fractions (0..1) of the shown photo's width and height, or -1 when the tap missed the photo.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
