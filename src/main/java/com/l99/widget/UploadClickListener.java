package com.l99.widget;

/**
 * Told when the upload cell of a {@link PhotoEditView} is tapped.
 */
public interface UploadClickListener {
    void onUploadClick();
}
