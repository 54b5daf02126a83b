package com.l99.live.push.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holder of the pusher's focus indicator: a frame whose single child can be turned by 0, 90, 180
 * or 270 degrees (setOrientation), so the indicator follows the device orientation. The streaming
 * manager places the layout on the tapped focus area.
 */
public class RotateLayout extends FrameLayout {
    private int orientation;

    public RotateLayout(Context context) {
        super(context);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param degrees any angle; it is rounded into 0..359 and applied to the child
     */
    public void setOrientation(int degrees) {
        degrees = ((degrees % 360) + 360) % 360;
        if (degrees == orientation) {
            return;
        }
        orientation = degrees;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            child.setRotation(-orientation);
        }
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }
}
