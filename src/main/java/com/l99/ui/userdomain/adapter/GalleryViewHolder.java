/*
 * Keeps a grid cell's three child views so a reused cell needs no lookups.
 */
package com.l99.ui.userdomain.adapter;

import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

class GalleryViewHolder {
    SimpleDraweeView photoView;
    ImageView selectIcon;
    ImageView lockIcon;
}
