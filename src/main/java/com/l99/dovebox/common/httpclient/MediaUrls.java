/*
 * Turns stored photo paths into full photo addresses for several size kinds, and picks display
 * limits from DoveboxApp's screen width and network type. The static block runs once and fixes the
 * width tier, the limits and the address format. initSizes can be called again to refresh maxWidth
 * and maxHeight, which scaleHeight and clampWidth read. Each URL method rejects empty input,
 * passes outside http links through normalizeUrl, and rebuilds the rest with buildPhotoUrl.
 */
package com.l99.dovebox.common.httpclient;

import android.text.TextUtils;

import com.l99.DoveboxApp;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.nav.NetworkKind;
import com.l99.nav.PrefsHelper;

public class MediaUrls {
    private static int defaultWidth;
    private static int defaultHeight;

    public static int maxWidth;
    public static int maxHeight;

    private static MediaWidth mediaWidth;

    private static StringBuilder pathBuilder;

    private static String baseUrlFormat;

    private static String proxyPhotoFormat = "http://proxy.dev.image-host.example/image.php?type=photo&ifile=%s/%s";

    private static String photoUrlFormat = "http://photo.image-host.example/%s/%s";

    static {

        if ( DoveboxApp.screenWidth > 480 ) {
            mediaWidth = MediaWidth._MEDIA_WIDTH_220;
        } else {
            mediaWidth = MediaWidth._MEDIA_WIDTH_140;
        }

        initSizes();
        initDefaultSizes();

        // The proxy preference is read only here, so a later change does not alter baseUrlFormat
        // while the class stays loaded.
        if (PrefsHelper.getBoolean(DoveboxApp.imageProxyKey, false)) {
            baseUrlFormat = proxyPhotoFormat;
        } else {
            baseUrlFormat = SensitiveWordFilter.getPhotoHost() + "/%s/%s";
        }
    }

    public static void initSizes() {
        // A mobile network wins over screen size: mobile gives 160 by 240 and a narrow screen
        // gives 320 by 480, while wider screens get 480 or 590 wide and 800 high, so a 540 pixel
        // screen off mobile gets 480 by 800.
        if (DoveboxApp.networkType == NetworkKind.MOBILE || DoveboxApp.screenWidth <= 480) {
            if ( DoveboxApp.networkType == NetworkKind.MOBILE ) {
                maxWidth = 160;
                maxHeight = 240;
            } else {
                maxWidth = 320;
                maxHeight = 480;
            }
        } else {
            if (DoveboxApp.screenWidth < 590) {
                maxWidth = 480;
            } else {
                maxWidth = 590;
            }

            maxHeight = 800;
        }
    }

    private static void initDefaultSizes() {
        // Uses the same tiers as initSizes but without the network check: 320 by 480 up to 480
        // pixels, else 480 or 590 wide by 800 high.
        if (DoveboxApp.screenWidth > 480) {
            if (DoveboxApp.screenWidth < 590) {
                defaultWidth = 480;
            } else {
                defaultWidth = 590;
            }

            defaultHeight = 800;
        } else {
            defaultWidth = 320;
            defaultHeight = 480;
        }
    }

    public static String urlFor(String url, boolean upgraded) {
        // Any one of a mobile network, a screen of 480 or less, or upgraded false falls back to
        // the common kind.
        if (DoveboxApp.networkType != NetworkKind.MOBILE && DoveboxApp.screenWidth > 480 && upgraded) {
            return biggerUrl(url);
        }

        return commonUrl(url);
    }

    public static String sourceUrl(String mediaUrl) {
        // Null or empty input yields an empty string; the other kind methods follow these same
        // steps with their own kind name.
        if (TextUtils.isEmpty(mediaUrl)) {
            return "";
        }

        if (isExternalUrl(mediaUrl)) {
            return normalizeUrl(mediaUrl);
        } else {
            return buildPhotoUrl(mediaUrl, "source");
        }
    }

    public static String biggerUrl(String mediaUrl) {
        if (TextUtils.isEmpty(mediaUrl)) {
            return "";
        }

        if (isExternalUrl(mediaUrl)) {
            return normalizeUrl(mediaUrl);
        } else {
            return buildPhotoUrl(mediaUrl, "bigger");
        }
    }

    public static String commonUrl( String mediaUrl ) {
        if (TextUtils.isEmpty(mediaUrl)) {
            return "";
        }

        if (isExternalUrl(mediaUrl)) {
            return normalizeUrl(mediaUrl);
        } else {
            return buildPhotoUrl(mediaUrl, "common");
        }
    }

    public static String thumbnailUrl(String mediaUrl) {
        if (TextUtils.isEmpty(mediaUrl)) {
            return "";
        }

        if (isExternalUrl(mediaUrl)) {
            return normalizeUrl(mediaUrl);
        } else {
            return buildPhotoUrl(mediaUrl, "thumbnail");
        }
    }

    public static boolean isExternalUrl(String mediaUrl) {
        // Expects non-null input; relative paths and addresses on the current photo host count as
        // internal and get rebuilt.
        return mediaUrl.startsWith("http") && !mediaUrl.startsWith(SensitiveWordFilter.getPhotoHost());
    }

    public static String buildPhotoUrl(String mediaUrl, String kindSize) {
        // Strip the photo host and the first path segment, keeping the rest of the path
        if (mediaUrl.startsWith(SensitiveWordFilter.getPhotoHost() + "/")) {
            resetPathBuilder();

            String[] segments = mediaUrl.split(SensitiveWordFilter.getPhotoHost() + "/");
            if ((segments.length > 1) && (segments[1] != null)) {
                // Example: host/common/a/b.jpg leaves "a/b.jpg", which with kind "bigger" becomes
                // host/bigger/a/b.jpg under the direct format; the shared pathBuilder was cleared
                // first so no earlier text remains.
                String[] photoIdSegments = segments[1].split("/");
                int photoIdSegLen = photoIdSegments.length;
                for ( int i = 1; i < photoIdSegLen; i++ ) {
                    pathBuilder.append(photoIdSegments[ i ]);
                    if ( i < photoIdSegLen - 1 ) {
                        pathBuilder.append("/");
                    }
                }

                mediaUrl = pathBuilder.toString();
            }
        }

        // Input not on the photo host, such as a relative path, is inserted unchanged after the
        // kind name.
        return String.format(baseUrlFormat, kindSize, mediaUrl);
    }

    public static int scaleHeight(int origWidth, int origHeight, int desiredWidth) {
        int scaledHeight = 0;

        if (origHeight > 0) {
            scaledHeight = origWidth * desiredWidth / origHeight;
        }

        // A zero or negative origHeight leaves the result at 0, which, like any result at or above
        // maxHeight, returns maxHeight.
        if (scaledHeight <= 0 || maxHeight <= scaledHeight) {
            return maxHeight;
        }

        return scaledHeight;
    }

    public static int clampWidth(int origWidth, int origHeight) {
        // With maxWidth 480, a width of 300 stays 300, while 0, negative widths and 600 all return
        // 480.
        if (origWidth <= 0 || origWidth >= maxWidth) {
            return maxWidth;
        }

        return origWidth;
    }

    private static void resetPathBuilder() {
        if (pathBuilder == null) {
            pathBuilder = new StringBuilder();
        }

        pathBuilder.delete(0, pathBuilder.length());
    }

    private static String normalizeUrl(String mediaUrl) {
        // The photo domain written in this class is swapped for the current photo host; empty or
        // non-http input becomes empty; other http links pass through unchanged.
        if (!TextUtils.isEmpty(mediaUrl) && mediaUrl.startsWith("http://photo.image-host.example")) {
            mediaUrl = mediaUrl.replaceFirst("http://photo.image-host.example", SensitiveWordFilter.getPhotoHost());
        } else if (TextUtils.isEmpty(mediaUrl) || !mediaUrl.startsWith("http")) {
            mediaUrl = "";
        }

        return mediaUrl;
    }
}
