// Stand-in for the Pili streaming SDK (com.pili.pldroid.streaming.widget.AspectFrameLayout), which no registry
// serves. A FrameLayout that keeps the preview's aspect ratio: REAL fits it inside, FULL fills (and crops).
package com.pili.pldroid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {
    public enum SHOW_MODE {
        REAL, FULL
    }

    private double targetAspect = -1.0;
    private SHOW_MODE showMode = SHOW_MODE.REAL;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(SHOW_MODE mode) {
        showMode = mode;
        requestLayout();
    }

    public SHOW_MODE getShowMode() {
        return showMode;
    }

    /** width / height of the content; a value <= 0 means no constraint. */
    public void setAspectRatio(double aspectRatio) {
        if (targetAspect != aspectRatio) {
            targetAspect = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (targetAspect > 0 && showMode == SHOW_MODE.REAL) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            if (width > 0 && height > 0) {
                double viewAspect = (double) width / height;
                if (viewAspect > targetAspect) {
                    width = (int) (height * targetAspect);
                } else {
                    height = (int) (width / targetAspect);
                }
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
