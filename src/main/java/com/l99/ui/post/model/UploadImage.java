package com.l99.ui.post.model;

/**
 * Mutable field holder; every field starts null until a caller sets it.
 */
public class UploadImage {
    public String path;
    public String url;
    public String thumbUrl;
    public String key;
    /** The uploader's name for the file once uploaded (Uploader). */
    public String remotePath;
    /** Pixel size the upload reply reports, kept as text for the request json. */
    public String width;
    public String height;
    /** Local file and uploaded file name as the report screen names them. */
    public String localPath;
    public String fileName;
}
