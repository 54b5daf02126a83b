/*
 * Result of an upload: success carries the stored key, and deny says whether the content was
 * judged dirty.
 */
package com.l99.bedutils.moderation;

public interface UploadCallback {
    void success(String key);

    void deny(boolean dirty);
}
