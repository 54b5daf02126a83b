package com.l99.ui.post.model;

/**
 * Mutable field holder; every field starts null until a caller sets it.
 */
public class UploadImage {
    public String path;
    public String url;
    public String thumbUrl;
    public String key;
}
