package com.l99.ninegridview;

/**
 * One image of a post's grid, by its path (a server path or a full URL).
 */
public class GridImage extends ImageInfo {

    public GridImage(String path) {
        super(path);
    }

    public String getPath() {
        return url;
    }
}
