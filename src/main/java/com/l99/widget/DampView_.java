/*
 * Adds a rubber-band pull to a ScrollView by moving its first child directly with layout() while
 * the scroll position sits at an edge. onInterceptTouchEvent and handleDamp keep lastY, the last
 * finger position. The first move at an edge stores the child's rest bounds in normal, and each
 * later move shifts the child by half the finger's travel. On release the child is animated back
 * to normal and normal is cleared. ScrollView's own scrolling still happens, because onTouchEvent
 * always passes the event to the superclass.
 */
package com.l99.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * ScrollView with a damped pull: pulled down at the top (or up at the bottom) its content follows
 * the finger at half the distance and springs back on release. The ScrollViewListener hears every
 * scroll change, the DampListener the content's bounds while it is pulled.
 */
public class DampView_ extends ScrollView {

    /**
     * Told of each scroll position change.
     */
    public interface ScrollViewListener {
        void onScrollChanged(DampView_ scrollView, int x, int y, int oldx, int oldy);
    }

    private static final float DAMPING = 0.5f;

    private ScrollViewListener scrollViewListener;
    private DampListener dampListener;
    /**
     * The first child; set in onFinishInflate or, for a view built in code, on the first touch.
     */
    private View inner;
    private float lastY;
    private boolean pulling;
    /**
     * Rest bounds of inner during a pull; empty when no pull is in progress.
     */
    private final Rect normal = new Rect();

    public DampView_(Context context) {
        super(context);
    }

    public DampView_(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DampView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    public void setDampListener(DampListener listener) {
        this.dampListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            // When a child took the down event, onTouchEvent sees only the later moves, so the
            // start point is recorded here.
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (inner == null && getChildCount() > 0) {
            inner = getChildAt(0);
        }
        if (inner != null) {
            handleDamp(ev);
        }
        return super.onTouchEvent(ev);
    }

    private boolean atEdge() {
        // Largest scroll offset. When the content is no taller than this view it is zero or less,
        // so every scroll position counts as an edge.
        int offset = inner.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY >= offset;
    }

    private void handleDamp(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // Example: the finger moves from y 100 to 140, so deltaY is (100 - 140) * 0.5 =
                // -20 and the child's top moves down by 20.
                int deltaY = (int) ((lastY - y) * DAMPING);
                lastY = y;
                if (atEdge()) {
                    // Only the first move of a pull records bounds, so later moves do not
                    // overwrite the rest position with an already shifted one.
                    if (normal.isEmpty()) {
                        normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
                    }
                    pulling = true;
                    inner.layout(inner.getLeft(), inner.getTop() - deltaY, inner.getRight(),
                            inner.getBottom() - deltaY);
                    if (dampListener != null) {
                        dampListener.onDamp(this, inner.getLeft(), inner.getTop(), inner.getRight(),
                                inner.getBottom());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling && !normal.isEmpty()) {
                    // Springs back to where the content was.
                    TranslateAnimation back = new TranslateAnimation(0, 0, inner.getTop() - normal.top, 0);
                    back.setDuration(200);
                    inner.startAnimation(back);
                    inner.layout(normal.left, normal.top, normal.right, normal.bottom);
                    if (dampListener != null) {
                        dampListener.onDamp(this, normal.left, normal.top, normal.right, normal.bottom);
                    }
                    // Cleared so that the next pull records fresh bounds.
                    normal.setEmpty();
                }
                pulling = false;
                break;
            default:
                break;
        }
    }
}
