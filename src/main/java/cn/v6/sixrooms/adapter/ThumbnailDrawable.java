/*
 * Black placeholder drawable that records which ThumbnailTask is loading into its ImageView, so
 * the adapter can find and compare that task later.
 */
package cn.v6.sixrooms.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

/**
 * 缩略图Drawable
 * 
 */
public class ThumbnailDrawable extends ColorDrawable {
    /**
     * A weak reference, so the placeholder does not keep a task alive, and get returns null once
     * the task is collected.
     */
    private final WeakReference<ThumbnailTask> taskRef;

    public ThumbnailDrawable(ThumbnailTask task) {
        super(Color.BLACK);
        taskRef = new WeakReference<ThumbnailTask>(task);
    }

    public ThumbnailTask getThumbnailTask() {
        return taskRef.get();
    }
}
