package com.l99.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * Horizontal list of adapter items. Inside a vertical list, setmIsDispatch(true) keeps the touch
 * for this view so that the parent does not take over a horizontal drag.
 */
public class HorizontalListView extends UserInfoPresentHorizontalListView {

    private boolean mIsDispatch;

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setmIsDispatch(boolean isDispatch) {
        this.mIsDispatch = isDispatch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsDispatch) {
            ViewParent parent = getParent();
            if (parent != null) {
                int action = ev.getAction() & MotionEvent.ACTION_MASK;
                parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
                        && action != MotionEvent.ACTION_CANCEL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
