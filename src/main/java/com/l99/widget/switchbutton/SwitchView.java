package com.l99.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Switch whose cursor (the knob) sits left when off and right when on. A tap on the other side
 * moves it there and calls onCheckedChangedAnimated(state, true); a tap on the cursor's own side
 * only calls onCheckedChanged(state). setChecked calls onCheckedChangedAnimated(state, false).
 */
public class SwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private SwitchListener listener;
    private CursorRectMsg cursorRect;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The layout gives the starting side (android:checked), matching the screen's starting choice.
        if (attrs != null) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checked});
            checked = a.getBoolean(0, false);
            a.recycle();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnCheckedChangeListener(SwitchListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
            if (listener != null) {
                listener.onCheckedChangedAnimated(checked, false);
            }
        }
    }

    /**
     * The cursor's edges as last drawn.
     */
    public CursorRectMsg getCursorRect() {
        return cursorRect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(dp(51), widthMeasureSpec), resolveSize(dp(31), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean rightSide = event.getX() > getWidth() / 2f;
            if (rightSide != checked) {
                checked = rightSide;
                invalidate();
                if (listener != null) {
                    listener.onCheckedChangedAnimated(checked, true);
                }
            } else if (listener != null) {
                listener.onCheckedChanged(checked);
            }
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float radius = height / 2f;
        paint.setColor(checked ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        int inset = dp(2);
        int left = checked ? width - height + inset : inset;
        cursorRect = new CursorRectMsg(this, left, inset, left + height - 2 * inset, height - inset);
        paint.setColor(Color.WHITE);
        rect.set(cursorRect.cLeft, cursorRect.cTop, cursorRect.cRight, cursorRect.cBottom);
        canvas.drawOval(rect, paint);
    }
}
