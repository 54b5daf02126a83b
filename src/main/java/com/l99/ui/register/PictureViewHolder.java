/*
 * Holds a grid cell's ImageView so recycled cells can reuse it.
 */
package com.l99.ui.register;

import android.widget.ImageView;

public class PictureViewHolder {
    final CSInternetPictures pictures;
    public ImageView imageView;

    public PictureViewHolder(CSInternetPictures pictures) {
        this.pictures = pictures;
    }
}
