/*
 * Holds one boolean state, which comes from the checked attribute and changes through setChecked,
 * toggle or the tap listener installed in the constructor. Each actual change refreshes the
 * drawable state, redraws and calls the listener. onDraw works out its layout from the view size.
 * The knob is a square as wide as the view is tall, and the rest of the track is the free side,
 * where the icon or else the text is centred. Without bgOn/bgOff or bgCursor, it paints the
 * fallback pill or circle itself with one shared Paint.
 */
package com.l99.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

import com.l99.Styleable;

/**
 * On/off switch: a track (bgOn/bgOff, or a green/grey pill) with a knob (bgCursor, or a white
 * circle) at the right when checked and at the left when not; drawableOn_lib/drawableOff_lib and
 * textOn_lib/textOff_lib are drawn on the free side. A tap toggles it and tells the listener.
 */
public class ToggleButton extends View implements Checkable {

    /**
     * Told of every change of the checked state.
     */
    public interface OnCheckedChangeListener extends ToggleCheckListener {
    }

    private boolean checked;
    private Drawable bgOn;
    private Drawable bgOff;
    private Drawable bgCursor;
    private Drawable drawableOn;
    private Drawable drawableOff;
    private CharSequence textOn;
    private CharSequence textOff;
    private ToggleCheckListener listener;
    /**
     * One paint serves the fallback track, the white text and the fallback knob; its colour is set
     * before each use, while the 12sp size and centre alignment are set once.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Missing attributes leave the defaults: unchecked, no text and no drawables, which
            // leads to the fallback drawing.
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ToggleButton);
            checked = a.getBoolean(Styleable.ToggleButton_checked, false);
            textOn = a.getText(Styleable.ToggleButton_textOn_lib);
            textOff = a.getText(Styleable.ToggleButton_textOff_lib);
            drawableOn = a.getDrawable(Styleable.ToggleButton_drawableOn_lib);
            drawableOff = a.getDrawable(Styleable.ToggleButton_drawableOff_lib);
            bgOn = a.getDrawable(Styleable.ToggleButton_bgOn);
            bgOff = a.getDrawable(Styleable.ToggleButton_bgOff);
            bgCursor = a.getDrawable(Styleable.ToggleButton_bgCursor);
            a.recycle();
        }
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
        // The view sets its own click listener; a caller's setOnClickListener replaces it, and
        // taps then no longer toggle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnCheckedChangeListener(ToggleCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same state does nothing, so the listener hears only changes; it is called
        // after the new state is stored, so isChecked inside it already reads the new value.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            invalidate();
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 52x30 dp; resolveSize gives way to an exact spec or a smaller at-most bound.
        int width = resolveSize(dp(52), widthMeasureSpec);
        int height = resolveSize(dp(30), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Drawable track = checked ? bgOn : bgOff;
        if (track != null) {
            track.setBounds(0, 0, width, height);
            track.draw(canvas);
        } else {
            paint.setColor(checked ? Color.parseColor("#4CD964") : Color.parseColor("#D9D9D9"));
            rect.set(0, 0, width, height);
            canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
        }
        // The knob's side equals the height. For example, 52x30 dp at density 3 is 156x90 px, so
        // when checked the knob covers 66..156 and the free side 0..66.
        int knob = height;
        int knobLeft = checked ? width - knob : 0;
        // The free side shows the state's icon or text.
        int freeLeft = checked ? 0 : knob;
        int freeRight = checked ? width - knob : width;
        Drawable icon = checked ? drawableOn : drawableOff;
        CharSequence text = checked ? textOn : textOff;
        if (icon != null) {
            int w = Math.min(icon.getIntrinsicWidth(), freeRight - freeLeft);
            int h = Math.min(icon.getIntrinsicHeight(), height);
            int l = (freeLeft + freeRight - w) / 2;
            int t = (height - h) / 2;
            icon.setBounds(l, t, l + w, t + h);
            icon.draw(canvas);
        } else if (text != null && text.length() > 0) {
            paint.setColor(Color.WHITE);
            // Centres text vertically: ascent is negative, so taking half of descent plus ascent
            // away from the middle puts the baseline where the glyphs' box is centred.
            float y = height / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text.toString(), (freeLeft + freeRight) / 2f, y, paint);
        }
        if (bgCursor != null) {
            bgCursor.setBounds(knobLeft, 0, knobLeft + knob, height);
            bgCursor.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            int inset = dp(2);
            // The fallback knob is a circle inset 2 dp inside the knob square, so a rim of track
            // shows around it.
            canvas.drawCircle(knobLeft + knob / 2f, height / 2f, knob / 2f - inset, paint);
        }
    }
}
