package com.l99.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * iOS-style switch: a pill track (green when checked, grey when not) with a white knob that slides
 * to the new side, one step a frame (see {@link PollingTask}), when the state changes.
 * A tap toggles it; the CompoundButton listener hears of every change.
 */
public class SwitchButton extends CompoundButton {

    private static final float STEP = 0.2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /** Knob position: 0 left (off) .. 1 right (on). */
    private float position;
    boolean animating;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setButtonDrawable(null);
        setBackgroundDrawable(null);
        position = isChecked() ? 1 : 0;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && getWindowToken() != null) {
            startAnimation();
        } else if (!animating) {
            position = checked ? 1 : 0;
            invalidate();
        }
    }

    private void startAnimation() {
        if (!animating) {
            animating = true;
            DelayedPoster.postFrame(new PollingTask(this));
        }
    }

    /**
     * Moves the knob one step towards the checked side; the animation ends there.
     */
    void stepAnimation() {
        float target = isChecked() ? 1 : 0;
        if (position < target) {
            position = Math.min(target, position + STEP);
        } else if (position > target) {
            position = Math.max(target, position - STEP);
        }
        if (position == target) {
            animating = false;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(dp(51), widthMeasureSpec), resolveSize(dp(31), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = height / 2f;
        int off = Color.parseColor("#E5E5E5");
        int on = Color.parseColor("#4CD964");
        paint.setColor(blend(off, on, position));
        if (!isEnabled()) {
            paint.setAlpha(128);
        }
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float inset = dp(2);
        float cx = left + radius + (width - 2 * radius) * position;
        canvas.drawCircle(cx, top + radius, radius - inset, paint);
    }

    private static int blend(int from, int to, float ratio) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.rgb(r, g, b);
    }

    /**
     * Toggles as if tapped, after the current frame.
     */
    public void clickLater() {
        post(new ClickRunnable(this));
    }
}
