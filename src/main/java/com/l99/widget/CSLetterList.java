package com.l99.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.l99.cache.CommonUtil;

public class CSLetterList extends View {
    public static char[] letters = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
        'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
        'U', 'V', 'W', 'X', 'Y', 'Z' };

    private TextView hintTextView;
    private OnCharInputListener touchListener;
    private Paint paint = new Paint();
    private int lastIndex = -1;

    public CSLetterList(Context context) {
        super(context);
    }

    public CSLetterList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSLetterList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textView) {
        hintTextView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int ctrHeight = getHeight();
        int ctrWidth = getWidth();
        int blockHeight = ctrHeight / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(CommonUtil.dpToPx(super.getContext(), 15f));
            if (i == lastIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
            }
            float posX = ctrWidth / 2
                - paint.measureText(Character.toString(letters[i])) / 2;
            float posY = blockHeight * i + blockHeight;
            canvas.drawText(Character.toString(letters[i]), posX, posY, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float curY = event.getY();
        int lastItemIdx = lastIndex;
        OnCharInputListener listener = touchListener;
        final int index = (int) (curY / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastIndex = -1;
                invalidate();
                if (hintTextView != null) {
                    hintTextView.setVisibility(View.GONE);
                }
                break;
            default:
                if (lastItemIdx != index && index >= 0
                        && index < letters.length) {
                    if (listener != null) {
                        listener.onCharInput(letters[index]);
                    }
                    if (hintTextView != null) {
                        hintTextView.setText("" + letters[index]);
                        hintTextView.setVisibility(View.VISIBLE);
                    }
                    lastIndex = index;
                    invalidate();
                }
                break;
        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnCharInputListener listener) {
        touchListener = listener;
    }

}
