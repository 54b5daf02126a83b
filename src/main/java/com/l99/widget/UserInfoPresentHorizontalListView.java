/*
 * All placement happens in onLayout. It clamps the wanted offset nextX to 0..maxX and takes dx as
 * its change from the laid-out offset currentX. It then drops children that would leave either
 * side, adds new ones from the adapter at both ends, and shifts every child by dx. Removed
 * children go into per-view-type queues, and obtainView hands them back to the adapter as convert
 * views. Flings and setSelection run the Scroller; while it runs, onLayout posts another
 * requestLayout, so each frame advances one step. maxX is known only after the last item has been
 * added. Adapter changes either keep the offset and rebuild the children, or start over.
 */
package com.l99.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Horizontal list: lays out the adapter's items from left to right, recycles the ones that scroll
 * out, and scrolls and flings with the finger. Taps and long presses go to the item listeners
 * (through {@link HorizontalGestureListener}); a tap that stops a fling is not a click.
 */
public class UserInfoPresentHorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /** Adapter position of the leftmost child. */
    int firstItemPosition;
    /** Adapter position of the rightmost child. */
    private int lastItemPosition = -1;
    /** Scroll offset of the content that is laid out, and the one to lay out next. */
    private int currentX;
    private int nextX;
    /**
     * Largest scroll offset; it stays at Integer.MAX_VALUE until fillListRight adds the last item
     * and works out how far the content overhangs the view.
     */
    private int maxX = Integer.MAX_VALUE;
    /** Left edge of the first child, relative to the left padding. */
    private int displayOffset;

    OnClickListener clickListener;
    /**
     * Set by handleDown when the touch stopped a running fling; it also keeps the touched child
     * from showing pressed.
     */
    boolean clickBlocked;
    boolean listScrolling;
    int scrolledDistance;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Indexed by the adapter's item view type; the queues are created on demand in recycle and all
     * are dropped by reset.
     */
    private final List<LinkedList<View>> recycled = new ArrayList<LinkedList<View>>();
    private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
    private ScrollStateListener scrollStateListener;
    /**
     * Set by the data observer; the next onLayout rebuilds the children but keeps the scroll
     * offset.
     */
    private boolean dataChanged;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, this starts over from the first item at offset 0.
            reset();
            invalidate();
            requestLayout();
        }
    };

    /**
     * Posted by onLayout while the scroller runs and removed on detach, so a detached view is not
     * asked for layout.
     */
    private final Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public UserInfoPresentHorizontalListView(Context context) {
        this(context, null);
    }

    public UserInfoPresentHorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoPresentHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Returns to the first item at offset 0, stops any scroll, and drops the children and every
     * recycled view.
     */
    private synchronized void reset() {
        firstItemPosition = 0;
        lastItemPosition = -1;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scrolledDistance = 0;
        scroller.forceFinished(true);
        recycled.clear();
        removeAllViewsInLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Old children and queued views came from the previous adapter, so everything is reset;
        // the old adapter is unregistered first so it no longer triggers layouts here.
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        scrollTo(position);
    }

    /**
     * Scrolls so that the item at the position comes to the left edge (as far as the list allows).
     */
    public void scrollTo(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        // The target is the sum of the widths of all items before the position, each measured with
        // a view borrowed from the queues and returned at once. For example, items 80 and 100 wide
        // give 180 for position 2. The scroller then animates from nextX, and onLayout clamps the
        // result to maxX.
        int target = 0;
        for (int i = 0; i < position; i++) {
            View child = obtainView(i);
            measureChild(child);
            target += child.getMeasuredWidth();
            recycle(i, child);
        }
        scroller.forceFinished(true);
        scroller.startScroll(nextX, 0, target - nextX, 0);
        requestLayout();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    public void setOnScrollStateChangedListener(ScrollStateListener listener) {
        scrollStateListener = listener;
    }

    void setCurrentScrollState(ScrollState state) {
        if (scrollState != state) {
            scrollState = state;
            if (scrollStateListener != null) {
                scrollStateListener.onScrollStateChanged(state);
            }
        }
    }

    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        View convert = null;
        // A type with no queue yet gets no convert view, so the adapter builds a new one.
        if (type >= 0 && type < recycled.size()) {
            convert = recycled.get(type).poll();
        }
        return adapter.getView(position, convert, this);
    }

    private void recycle(int position, View child) {
        int type = adapter.getItemViewType(position);
        // Negative types, such as AdapterView.ITEM_VIEW_TYPE_IGNORE, are not kept for reuse; the
        // queue list grows to fit the type.
        if (type < 0) {
            return;
        }
        while (recycled.size() <= type) {
            recycled.add(new LinkedList<View>());
        }
        recycled.get(type).offer(child);
    }

    private LayoutParams childParams(View child) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        return params;
    }

    private void measureChild(View child) {
        LayoutParams params = childParams(child);
        // A positive layout width is exact; wrap or match parent lets the child choose. A positive
        // height is exact. Before this view has a height, the child chooses its own; otherwise
        // match parent fills the space inside the padding, and wrap is capped by it.
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        int heightSpec;
        if (params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (available <= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else if (params.height == LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact parent height is kept as super measured it. Otherwise the first child, or item
        // 0 when nothing is laid out, sets the height: an item 60 tall with 8 px padding above and
        // below gives 76, cut to 70 under an at-most bound of 70.
        if (heightMode != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // Wraps the height of the first item.
            View child = getChildCount() > 0 ? getChildAt(0) : obtainView(0);
            LayoutParams params = childParams(child);
            int heightSpec = params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            // A view fetched only for measuring goes back to its queue; a laid-out child is
            // measured again with the normal specs so its layout uses them.
            if (getChildCount() == 0) {
                recycle(0, child);
            } else {
                measureChild(child);
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // After onChanged, the children are rebuilt from item 0 but laid out shifted by the old
        // offset, so the visible position is kept.
        if (dataChanged) {
            int oldX = currentX;
            reset();
            nextX = oldX;
            dataChanged = false;
        }
        // A running scroller supplies the wanted offset; the clamping that follows also stops a
        // fling that reaches either end.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is positive when the content moves right. For example, currentX 0 and nextX 50 give
        // dx -50: children whose right edge is at 50 or less are removed, items are added until
        // the right edge minus 50 reaches the content width, and every child shifts 50 left.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;

        // While the scroller runs, the next frame is another layout pass; when a fling ends, the
        // state returns to idle.
        if (!scroller.isFinished()) {
            post(layoutRunnable);
        } else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
            setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private void addAndMeasureChild(View child, int viewPos) {
        // addViewInLayout adds the child without asking for a new layout while inside onLayout;
        // position -1 appends and 0 inserts at the left.
        addViewInLayout(child, viewPos, childParams(child), true);
        measureChild(child);
    }

    private void fillList(int dx) {
        int edge = 0;
        // Edges are measured from the left padding using the previous layout, before this pass's
        // shift by dx; with no children both start at 0.
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight() - getPaddingLeft();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft() - getPaddingLeft();
        }
        fillListLeft(edge, dx);
    }

    private int contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void fillListRight(int rightEdge, int dx) {
        while (rightEdge + dx < contentWidth() && lastItemPosition + 1 < adapter.getCount()) {
            lastItemPosition++;
            View child = obtainView(lastItemPosition);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // When the last item is added, maxX becomes the offset at which its right edge meets
            // the content's right edge. With currentX 0, items totalling 500 and content width
            // 300, maxX is 200; content narrower than the view gives 0.
            if (lastItemPosition == adapter.getCount() - 1) {
                maxX = Math.max(0, currentX + rightEdge - contentWidth());
            }
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Adds items on the left while the first child's shifted left edge is still inside;
        // displayOffset moves back by each width so positionItems starts at the new first child.
        while (leftEdge + dx > 0 && firstItemPosition > 0) {
            firstItemPosition--;
            View child = obtainView(firstItemPosition);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child whose shifted right edge is at or left of the content's left edge is queued, and
        // displayOffset moves to the next child's left edge; on the right, a child whose shifted
        // left edge is at or past the content width is dropped.
        while (child != null && child.getRight() - getPaddingLeft() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycle(firstItemPosition, child);
            removeViewInLayout(child);
            firstItemPosition++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() - getPaddingLeft() + dx >= contentWidth()) {
            recycle(lastItemPosition, child);
            removeViewInLayout(child);
            lastItemPosition--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() == 0) {
            return;
        }
        // Children are placed side by side from the shifted first edge, each at its measured size,
        // with their tops at the top padding.
        displayOffset += dx;
        int left = getPaddingLeft() + displayOffset;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first and the gesture detector sees every event too; if either
        // one handles it, the event counts as handled.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // At the end of each touch the pressed highlight is cleared; the state goes to idle unless
        // a fling is still running, and onLayout sets idle when that fling ends.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listScrolling = false;
            clearPressedState();
            if (scroller.isFinished()) {
                setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
            }
        }
        return handled;
    }

    boolean handleDown(MotionEvent e) {
        // A touch that stops a running fling is not a click.
        clickBlocked = !scroller.isFinished();
        // Stopping the scroller freezes the list where it is; the child under the finger shows
        // pressed only when this touch did not stop a fling.
        scroller.forceFinished(true);
        setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        int index = getChildIndex((int) e.getX(), (int) e.getY());
        if (index >= 0 && !clickBlocked) {
            View child = getChildAt(index);
            if (child != null) {
                child.setPressed(true);
            }
        }
        return true;
    }

    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The velocity is negated because a leftward fling, with negative velocity, raises the
        // offset; the fling stays within 0..maxX.
        scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setCurrentScrollState(ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    void trackScroll(int dx) {
        // Only the wanted offset changes here; the children move on the next onLayout, where it is
        // clamped to 0..maxX.
        nextX += dx;
    }

    void clearPressedState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
        setPressed(false);
        refreshDrawableState();
    }

    /**
     * Index of the child under the point, or -1.
     */
    int getChildIndex(int x, int y) {
        // Hit rects are in this view's coordinates, as are the event's x and y, so the first child
        // that contains the point is returned.
        android.graphics.Rect rect = new android.graphics.Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(rect);
            if (rect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(layoutRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children without params get wrap-content width and match-parent height, the same default
        // that childParams uses.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
