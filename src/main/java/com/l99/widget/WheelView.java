/*
 * A wheel picker built on a ScrollView that holds one vertical LinearLayout of TextView rows: one
 * row per item, plus offset blank rows at each end. The picker's height is fixed at
 * displayItemCount rows of the first row's measured height. Each scroll recolors the middle row.
 * When a finger lifts, scrollerTask polls every 50 ms until scrolling stops, then snaps to the
 * nearest row, sets selectedIndex and calls the listener. selectedIndex counts the blank rows, and
 * the public getters subtract offset; setOffset must come before setItems.
 */
package com.l99.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: shows offset items above and below the selected one, which sits between
 * two divider lines. After a drag or fling it settles on the nearest item.
 */
public class WheelView extends ScrollView {

    private LinearLayout views;
    private final List<String> items = new ArrayList<String>();
    /**
     * Rows shown above and below the selected one, and also the number of blank rows padded at
     * each end.
     */
    private int offset = 1;
    private int displayItemCount;
    /**
     * Index into the padded items list, so the caller's first item is at offset.
     */
    private int selectedIndex = 1;
    /**
     * Stays 0 until a row has been measured; scrolling, drawing and snapping do nothing while it
     * is 0.
     */
    private int itemHeight = 0;
    /**
     * Scroll position seen at the previous poll.
     */
    private int initialY;
    private int mTextColorN = Color.parseColor("#bbbbbb");
    private int mTextColorS = Color.parseColor("#0288ce");
    private int mTextSize = 20;
    private int mDivederColor = Color.parseColor("#83cde6");
    private int[] selectedAreaBorder;
    private Paint paint;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            // No movement since the last poll means the scroll has stopped.
            if (initialY - newY == 0) {
                // Stopped: settle on the nearest item.
                if (itemHeight == 0) {
                    return;
                }
                // With itemHeight 100 and initialY 250, remainder is 50 and divided is 2; 50 is
                // not over half, so it scrolls back to 200 and selects 2 + offset. At 260 it
                // scrolls on to 300 and selects 3 + offset.
                final int remainder = initialY % itemHeight;
                final int divided = initialY / itemHeight;
                if (remainder == 0) {
                    selectedIndex = divided + offset;
                    onSelectedCallBack();
                } else if (remainder > itemHeight / 2) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            smoothScrollTo(0, initialY - remainder + itemHeight);
                            selectedIndex = divided + offset + 1;
                            onSelectedCallBack();
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            smoothScrollTo(0, initialY - remainder);
                            selectedIndex = divided + offset;
                            onSelectedCallBack();
                        }
                    });
                }
            } else {
                // Still moving, so it records the position and checks again 50 ms later.
                initialY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    /**
     * Told of the item the wheel settled on.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        // ScrollView takes a single child, so every row lives in this layout.
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setItems(List<String> list) {
        items.clear();
        // The items are copied, then padded: with offset 1, [a, b] becomes ["", a, b, ""].
        items.addAll(list);
        // Blank rows let the first and last items reach the middle.
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        initData();
    }

    /**
     * Returns the internal padded list, blank rows included.
     */
    public List<String> getItems() {
        return items;
    }

    /**
     * Takes effect only at the next setItems.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setmTextColorN(String color) {
        mTextColorN = Color.parseColor(color);
        refreshItemView(getScrollY());
    }

    public void setmTextColorS(String color) {
        mTextColorS = Color.parseColor(color);
        refreshItemView(getScrollY());
    }

    /**
     * Resizes the text of the existing rows only; the row height measured in setItems is kept.
     */
    public void setmTextSize(int size) {
        mTextSize = size;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setmDivederColor(String color) {
        mDivederColor = Color.parseColor(color);
        // Clearing paint makes dispatchDraw build a new one with the new color.
        paint = null;
        invalidate();
    }

    private void initData() {
        // With offset 2, five rows are visible.
        displayItemCount = offset * 2 + 1;
        views.removeAllViews();
        // Reset so createView measures the first new row and sizes the views again.
        itemHeight = 0;
        for (String item : items) {
            views.addView(createView(item));
        }
        // Selects the caller's first item; refreshItemView(0) colors it.
        selectedIndex = offset;
        refreshItemView(0);
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = dp(15);
        tv.setPadding(padding, padding, padding, padding);
        // Only the first row is measured; the others share its text size, single line and padding.
        // With 40 px rows and offset 2, the wheel is 200 px tall.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
            views.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * displayItemCount));
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    itemHeight * displayItemCount));
        }
        return tv;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    private void refreshItemView(int y) {
        if (itemHeight == 0) {
            return;
        }
        // y / itemHeight is the top visible row, and adding offset gives the middle row. Once the
        // top row is more than half scrolled off, the middle row is the next one. With itemHeight
        // 100, offset 1 and y 160, position is 3.
        int position = y / itemHeight + offset;
        int remainder = y % itemHeight;
        int divided = y / itemHeight;
        if (remainder != 0 && remainder > itemHeight / 2) {
            position = divided + offset + 1;
        }
        int childSize = views.getChildCount();
        for (int i = 0; i < childSize; i++) {
            TextView itemView = (TextView) views.getChildAt(i);
            if (itemView == null) {
                return;
            }
            itemView.setTextColor(position == i ? mTextColorS : mTextColorN);
        }
    }

    private int[] obtainSelectedAreaBorder() {
        // Computed at the first draw and then kept. With offset 1 and itemHeight 100, the lines
        // sit at 100 and 200.
        if (selectedAreaBorder == null) {
            selectedAreaBorder = new int[2];
            selectedAreaBorder[0] = itemHeight * offset;
            selectedAreaBorder[1] = itemHeight * (offset + 1);
        }
        return selectedAreaBorder;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (itemHeight == 0) {
            return;
        }
        if (paint == null) {
            paint = new Paint();
            paint.setColor(mDivederColor);
            paint.setStrokeWidth(dp(1));
        }
        // The two lines around the selected item, drawn in the scrolled coordinates.
        int[] border = obtainSelectedAreaBorder();
        // The canvas uses content coordinates, so adding the scroll keeps the lines still on
        // screen; they span the middle two thirds of the width.
        int top = getScrollY();
        int width = getWidth();
        canvas.drawLine(width / 6f, top + border[0], width * 5 / 6f, top + border[0], paint);
        canvas.drawLine(width / 6f, top + border[1], width * 5 / 6f, top + border[1], paint);
    }

    private void onSelectedCallBack() {
        // The listener gets the index in the padded list; subtract getOffset() for a position in
        // the list given to setItems.
        if (onWheelViewListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * Selects the item at the position of the list given to setItems.
     */
    public void setSeletion(final int position) {
        // Blank rows sit above, so scrolling to position * itemHeight puts that item in the
        // middle. itemHeight is read when the posted runnable runs, and no onSelected call is
        // made.
        selectedIndex = position + offset;
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, position * itemHeight);
            }
        });
    }

    /**
     * The selected item, or "" when there is none.
     */
    public String getSeletedItem() {
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return "";
        }
        return items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        // Maps back to the caller's list: selectedIndex 3 with offset 1 gives 2.
        return selectedIndex - offset;
    }

    @Override
    public void fling(int velocityY) {
        // A slower fling keeps the wheel easy to stop on an item.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A finger lift starts the polling; removeCallbacks keeps only one polling chain.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            initialY = getScrollY();
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }
}
