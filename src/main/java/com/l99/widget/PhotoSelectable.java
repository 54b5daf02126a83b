package com.l99.widget;

/**
 * A cell that shows one photo. loadPhoto binds the photo at the url sized width x height, with the
 * play icon for a video.
 */
public interface PhotoSelectable {

    void bindPhoto(int width, int height, String url, boolean showPlayIcon, boolean isDraweeView);

    default void loadPhoto(int width, int height, String url, boolean showPlayIcon, boolean isDraweeView) {
        bindPhoto(width, height, url, showPlayIcon, isDraweeView);
    }
}
