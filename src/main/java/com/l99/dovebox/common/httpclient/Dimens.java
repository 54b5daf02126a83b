package com.l99.dovebox.common.httpclient;

/**
 * Photo sizes and addresses for dashboard pictures. imageSize is the display size MediaUrls chose
 * for this screen and network; the addresses are built by MediaUrls.
 */
public final class Dimens {

    public static int imageSize = MediaUrls.maxWidth;

    /**
     * The bigger size when the screen and network allow it and upgraded is set, else the common
     * size.
     */
    public static String getPhotoUrl(String path, boolean upgraded) {
        return MediaUrls.urlFor(path, upgraded);
    }

    /**
     * Addresses for the full screen viewer use the bigger size.
     */
    public static String getUrl(String path) {
        return MediaUrls.biggerUrl(path);
    }

    public static String getImageUrl(String path) {
        return MediaUrls.biggerUrl(path);
    }

    public static String buildImageUrl(String path) {
        return MediaUrls.biggerUrl(path);
    }
}
