// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout), which no
// registry serves. A FrameLayout whose pullable children, when scrolled to their top, can be pulled down: a header
// (label and progress bar, built in code) is shown over the top edge while pulling; releasing it past the
// threshold starts a refresh and calls OnRefreshListener.onRefreshStarted. setRefreshing(true) from code shows the
// refreshing header without calling the listener; setRefreshComplete() hides it.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * The pull header here is an ordinary child placed at the layout's top edge and drawn over the
 * content. The library instead shows its header in the activity's window over the action bar.
 */
public class PullToRefreshLayout extends FrameLayout {
    /** Part of the layout's height that has to be pulled to start a refresh. */
    private static final float REFRESH_SCROLL_DISTANCE = 0.5f;

    private final List<View> mPullableViews = new ArrayList<View>();
    private boolean mAllChildrenArePullable;
    private OnRefreshListener mOnRefreshListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderText;
    private ProgressBar mHeaderProgress;
    private CharSequence mPullText = "Pull to refresh";
    private CharSequence mReleaseText = "Release to refresh";
    private CharSequence mRefreshingText = "Loading...";

    private boolean mIsRefreshing;
    private boolean mIsBeingDragged;
    private boolean mHandlingTouchEventFromDown;
    private View mViewBeingDragged;
    private float mInitialMotionY;
    private float mLastMotionY;
    private int mTouchSlop;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        readTexts(context, attrs);
    }

    private void readTexts(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        String[] names = {"ptrPullText", "ptrReleaseText", "ptrRefreshingText"};
        for (int i = 0; i < names.length; i++) {
            int id = context.getResources().getIdentifier(names[i], "attr", context.getPackageName());
            if (id == 0) {
                continue;
            }
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            CharSequence text = a.getText(0);
            a.recycle();
            if (text != null) {
                if (i == 0) {
                    mPullText = text;
                } else if (i == 1) {
                    mReleaseText = text;
                } else {
                    mRefreshingText = text;
                }
            }
        }
    }

    void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    void addAllChildrenAsPullable() {
        mAllChildrenArePullable = true;
        mPullableViews.clear();
    }

    void addChildrenAsPullable(View view) {
        if (view != null && !mPullableViews.contains(view)) {
            mAllChildrenArePullable = false;
            mPullableViews.add(view);
        }
    }

    public final boolean isRefreshing() {
        return mIsRefreshing;
    }

    /** Shows (true) or hides (false) the refreshing header; the listener is not called. */
    public final void setRefreshing(boolean refreshing) {
        mIsRefreshing = refreshing;
        if (refreshing) {
            showHeader(mRefreshingText, true);
        } else {
            hideHeader();
        }
    }

    public final void setRefreshComplete() {
        setRefreshing(false);
    }

    public final View getHeaderView() {
        ensureHeader();
        return mHeaderView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || mIsRefreshing) {
            return false;
        }
        final float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                mViewBeingDragged = findPullableViewAt(event.getX(), y);
                mInitialMotionY = mLastMotionY = y;
                mHandlingTouchEventFromDown = mViewBeingDragged != null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHandlingTouchEventFromDown && !mIsBeingDragged && y - mInitialMotionY > mTouchSlop
                        && isScrolledToTop(mViewBeingDragged)) {
                    mIsBeingDragged = true;
                    mInitialMotionY = y;
                    showHeader(mPullText, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetTouch();
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mIsRefreshing || !mIsBeingDragged) {
            return super.onTouchEvent(event);
        }
        final float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastMotionY = y;
                if (y < mInitialMotionY) {
                    hideHeader();
                    resetTouch();
                } else {
                    mHeaderText.setText(pulledFarEnough() ? mReleaseText : mPullText);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulledFarEnough()) {
                    View view = mViewBeingDragged;
                    resetTouch();
                    mIsRefreshing = true;
                    showHeader(mRefreshingText, true);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefreshStarted(view);
                    }
                } else {
                    resetTouch();
                    hideHeader();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetTouch();
                hideHeader();
                return true;
            default:
                return true;
        }
    }

    /**
     * The pull distance is compared with half of height times REFRESH_SCROLL_DISTANCE, which is a
     * quarter of the layout's height: an 800 px tall layout needs 200 px of pull. The library's
     * threshold is the pulled view's height times the scroll distance, with no halving.
     */
    private boolean pulledFarEnough() {
        return mLastMotionY - mInitialMotionY >= getHeight() * REFRESH_SCROLL_DISTANCE / 2f;
    }

    private void resetTouch() {
        mIsBeingDragged = false;
        mHandlingTouchEventFromDown = false;
        mViewBeingDragged = null;
    }

    private View findPullableViewAt(float x, float y) {
        if (mAllChildrenArePullable) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child != mHeaderView && child.getVisibility() == View.VISIBLE && isInside(child, x, y)) {
                    return child;
                }
            }
            return null;
        }
        for (View view : mPullableViews) {
            if (view.isShown() && isInside(view, x, y)) {
                return view;
            }
        }
        return null;
    }

    private boolean isInside(View view, float x, float y) {
        int[] mine = new int[2];
        int[] theirs = new int[2];
        getLocationInWindow(mine);
        view.getLocationInWindow(theirs);
        float left = theirs[0] - mine[0];
        float top = theirs[1] - mine[1];
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }

    /** A view is at its top when it cannot scroll further up; a group when its first child can't either. */
    private static boolean isScrolledToTop(View view) {
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return false;
        }
        if (view instanceof android.widget.AbsListView) {
            android.widget.AbsListView list = (android.widget.AbsListView) view;
            if (list.getCount() == 0) {
                return true;
            }
            View first = list.getChildAt(0);
            return list.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= list.getPaddingTop());
        }
        return true;
    }

    private void ensureHeader() {
        if (mHeaderView != null) {
            return;
        }
        Context context = getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER_HORIZONTAL);
        mHeaderView.setBackgroundColor(0xEEFFFFFF);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setPadding(pad, pad, pad, pad);
        mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mHeaderProgress.setIndeterminate(true);
        mHeaderView.addView(mHeaderProgress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderView.setVisibility(View.GONE);
        super.addView(mHeaderView, -1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private void showHeader(CharSequence text, boolean progress) {
        ensureHeader();
        mHeaderText.setText(text);
        mHeaderProgress.setVisibility(progress ? View.VISIBLE : View.INVISIBLE);
        mHeaderView.setVisibility(View.VISIBLE);
        mHeaderView.bringToFront();
    }

    private void hideHeader() {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(View.GONE);
        }
    }
}
