/*
 * Turns touches on an expression group into state codes for the group's deleteSmileyListener. The
 * codes match the 0 and 1 states that ExpressionTimerCallback handles.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.MotionEvent;
import android.view.View;

/**
 * 表情组的触摸监听
 */
class ExpressionTouchListener implements View.OnTouchListener {
    final ExpressionGroup group;

    ExpressionTouchListener(ExpressionGroup expressionGroup) {
        this.group = expressionGroup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down sends state 0, and up or cancel sends state 1. Other actions send nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                {
                    if (group.deleteSmileyListener != null) {
                        group.deleteSmileyListener.onStateChanged(0);
                    }
                    break;
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                {
                    if (group.deleteSmileyListener != null) {
                        group.deleteSmileyListener.onStateChanged(1);
                    }
                    break;
                }
        }
        // Returning true consumes every event, so the view gets no click from these touches. The
        // rest of each gesture keeps arriving here.
        return true;
    }

}
