// Stand-in for the in-house XRecyclerView library (com.xrecyclerview.core), which no registry serves: the
// pull-to-refresh header row of XRecyclerView. Its visible height follows the pull; states: normal, release to
// refresh, refreshing, done. It also shows how long ago the list was last refreshed.
package com.xrecyclerview.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The container's layout height is the visible height, 0 at first, and the full height is measured
 * once, at no less than five times the 10dp padding. onMove adds the pull and, only while normal
 * or release, chooses release past full height; releaseAction starts refreshing when past full
 * height, then animates over 300ms to full height while refreshing, else to 0. refreshComplete
 * marks done and stamps the time, and 200ms later reset animates to 0, going back to normal 300ms
 * on. updateTime shows elapsed minutes, hours or days, hidden while no positive time is set.
 */
public class RefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final LinearLayout mContainer;
    private final ProgressBar mProgressBar;
    private final TextView mStatusText;
    private final TextView mTimeText;
    private final int mMeasuredHeight;
    private int mState = STATE_NORMAL;
    private long mLastRefreshTime;

    public RefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        mContainer.setPadding(pad, pad, pad, pad);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(View.GONE);
        mContainer.addView(mProgressBar);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(pad, 0, 0, 0);
        mStatusText = new TextView(context);
        mStatusText.setText("下拉刷新");
        texts.addView(mStatusText);
        mTimeText = new TextView(context);
        mTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTimeText.setVisibility(View.GONE);
        texts.addView(mTimeText);
        mContainer.addView(texts);

        addView(mContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mMeasuredHeight = Math.max(mContainer.getMeasuredHeight(), pad * 5);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        if (state == mState) {
            return;
        }
        switch (state) {
            case STATE_REFRESHING:
                mProgressBar.setVisibility(View.VISIBLE);
                mStatusText.setText("正在刷新...");
                break;
            case STATE_DONE:
                mProgressBar.setVisibility(View.GONE);
                mStatusText.setText("刷新完成");
                break;
            case STATE_RELEASE_TO_REFRESH:
                mProgressBar.setVisibility(View.GONE);
                mStatusText.setText("释放立即刷新");
                break;
            case STATE_NORMAL:
            default:
                mProgressBar.setVisibility(View.GONE);
                mStatusText.setText("下拉刷新");
                break;
        }
        mState = state;
    }

    public int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = Math.max(height, 0);
        mContainer.setLayoutParams(lp);
    }

    public int getContentHeight() {
        return mMeasuredHeight;
    }

    /** Shows the header at full height in the refreshing state. */
    public void showRefreshing() {
        setState(STATE_REFRESHING);
        setVisibleHeight(mMeasuredHeight);
    }

    /** Follows a pull by delta pixels. */
    public void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** At the end of a pull: true when it went far enough to start a refresh. */
    public boolean releaseAction() {
        boolean isRefreshing = false;
        int height = getVisibleHeight();
        if (getVisibleHeight() > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isRefreshing = true;
        }
        if (mState == STATE_REFRESHING && height <= mMeasuredHeight) {
            // still refreshing: stay at full height
        }
        smoothScrollTo(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        return isRefreshing;
    }

    public void refreshComplete() {
        setState(STATE_DONE);
        mLastRefreshTime = System.currentTimeMillis();
        updateTime();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 200);
    }

    public void reset() {
        smoothScrollTo(0);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(STATE_NORMAL);
            }
        }, 300);
    }

    public void setLastRefreshTime(long time) {
        mLastRefreshTime = time;
        updateTime();
    }

    /** Shows "updated … ago" for the last refresh. */
    public void updateTime() {
        if (mLastRefreshTime <= 0) {
            mTimeText.setVisibility(View.GONE);
            return;
        }
        long minutes = (System.currentTimeMillis() - mLastRefreshTime) / 60000L;
        String text;
        if (minutes < 1) {
            text = "刚刚";
        } else if (minutes < 60) {
            text = minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            text = (minutes / 60) + "小时前";
        } else {
            text = (minutes / (24 * 60)) + "天前";
        }
        mTimeText.setText("上次更新: " + text);
        mTimeText.setVisibility(View.VISIBLE);
    }

    private void smoothScrollTo(int destHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
