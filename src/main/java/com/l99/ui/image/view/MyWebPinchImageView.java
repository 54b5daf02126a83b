/*
 * Passes touches through to the inherited zoom handling and also watches for a near-still tap. On
 * release, it finishes the hosting PhotoesViewer if the finger moved 30px or less, an activity is
 * set, the mode is 1 and closing is enabled. Actions are compared without masking, so multi-touch
 * pointer events do not match these branches.
 */
package com.l99.ui.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.l99.ui.image.activity.PhotoesViewer;
import com.l99.widget.WebPinchImageView;

public class MyWebPinchImageView extends WebPinchImageView {
    private float downX;
    private float downY;
    private float maxMoveDistance;
    private Context activity = null;

    private int mode;

    private boolean closeOnTouch = true;

    public MyWebPinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Context getActivity() {
        return activity;
    }

    public void setActivity(Context activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            maxMoveDistance = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int offsetX = (int) Math.abs(event.getX() - downX);
            int offsetY = (int) Math.abs(event.getY() - downY);
            float moveDistance = (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
            if (moveDistance > maxMoveDistance) {
                maxMoveDistance = moveDistance;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // For example, a tap that drifted 20px closes the viewer. The stored activity must be
            // a PhotoesViewer because it is cast to that type.
            if (maxMoveDistance <= 30 && activity != null && mode == 1 && closeOnTouch) {
                ((PhotoesViewer) activity).finish();
            }
        }
        // Every event still reaches the superclass, so zooming and panning keep working alongside
        // the tap check.
        return super.onTouchEvent(event);
    }

    /**
     * This int-only overload stores the mode used by the close check. It does not set the View's
     * tag object.
     */
    public void setTag(int mode) {
        this.mode = mode;
    }

    public void setOnTouchClose(boolean canClose) {
        this.closeOnTouch = canClose;
    }
}
