/*
 * Two width tiers with cache label strings; MediaUrls picks one by screen width.
 */
package com.l99.dovebox.common.httpclient;

public enum MediaWidth {
    _MEDIA_WIDTH_140("cache-140x10-00"),
    _MEDIA_WIDTH_220("cache-220x10-00");

    private String mType;

    private MediaWidth(String pType) {
        mType = pType;
    }
}
