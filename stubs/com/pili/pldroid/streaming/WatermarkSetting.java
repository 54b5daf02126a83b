// Stand-in for the Pili streaming SDK (com.pili.pldroid.streaming.WatermarkSetting), which no registry serves.
package com.pili.pldroid.streaming;

import android.content.Context;

public class WatermarkSetting {
    public enum WATERMARK_SIZE {
        SMALL, MEDIUM, LARGE
    }

    private final Context context;
    private int resourceId;
    private WATERMARK_SIZE size = WATERMARK_SIZE.MEDIUM;
    private float customX;
    private float customY;
    private int alpha = 255;

    public WatermarkSetting(Context context) {
        this.context = context;
    }

    public WatermarkSetting setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public int getResourceId() {
        return resourceId;
    }

    public WatermarkSetting setSize(WATERMARK_SIZE size) {
        this.size = size;
        return this;
    }

    public WATERMARK_SIZE getSize() {
        return size;
    }

    public WatermarkSetting setCustomPosition(float x, float y) {
        customX = x;
        customY = y;
        return this;
    }

    public float getCustomX() {
        return customX;
    }

    public float getCustomY() {
        return customY;
    }

    public WatermarkSetting setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public int getAlpha() {
        return alpha;
    }
}
