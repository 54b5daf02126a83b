// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.internal.LoadingLayout), served only as
// apklib. The header or footer shown while pulling: a progress indicator, the state label (pull / release /
// refreshing) and an optional "last updated" line, built in code. Its height is the full pull distance; the
// content sits at the edge next to the refreshable view.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Concrete and built in code without the view's attributes, unlike the library's abstract
 * LoadingLayout, whose rotate and flip subclasses inflate a styled layout that has a default
 * drawable.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private final LinearLayout mInnerLayout;
    private final ImageView mHeaderImage;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderText;
    private final TextView mSubHeaderText;
    private final PullToRefreshBase.Mode mMode;
    private final PullToRefreshBase.Orientation mScrollDirection;

    /**
     * Fixed English labels, the same for both ends; the library reads string resources, with
     * separate ones for pulling from the end.
     */
    private CharSequence mPullLabel = "Pull to refresh...";
    private CharSequence mRefreshingLabel = "Loading...";
    private CharSequence mReleaseLabel = "Release to refresh...";

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
        int pad = dp(10);

        mInnerLayout = new LinearLayout(context);
        mInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
        mInnerLayout.setGravity(Gravity.CENTER);
        mInnerLayout.setPadding(pad, pad, pad, pad);

        FrameLayout indicator = new FrameLayout(context);
        mHeaderImage = new ImageView(context);
        mHeaderImage.setVisibility(View.GONE);
        indicator.addView(mHeaderImage, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(View.INVISIBLE);
        indicator.addView(mHeaderProgress, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        mInnerLayout.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mHeaderText = new TextView(context);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(mHeaderText);
        mSubHeaderText = new TextView(context);
        mSubHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mSubHeaderText.setVisibility(View.GONE);
        texts.addView(mSubHeaderText);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = pad;
        mInnerLayout.addView(texts, textParams);

        boolean vertical = scrollDirection == PullToRefreshBase.Orientation.VERTICAL;
        int edge;
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            edge = vertical ? Gravity.TOP : Gravity.LEFT;
        } else {
            edge = vertical ? Gravity.BOTTOM : Gravity.RIGHT;
        }
        addView(mInnerLayout, new FrameLayout.LayoutParams(vertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                vertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, edge | Gravity.CENTER));
        reset();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The size of the visible content along the pull direction. */
    public final int getContentSize() {
        // Measures the inner layout when it has no height yet, so a size is there before layout;
        // the library returns the laid-out size, which is 0 until then.
        if (mInnerLayout.getMeasuredHeight() == 0) {
            mInnerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        return mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? mInnerLayout.getMeasuredWidth()
                : mInnerLayout.getMeasuredHeight();
    }

    public final void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without layout params nothing happens; the library uses them unchecked and throws.
        if (lp != null) {
            lp.height = height;
            requestLayout();
        }
    }

    public final void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            requestLayout();
        }
    }

    public final void hideAllViews() {
        mInnerLayout.setVisibility(View.INVISIBLE);
    }

    public final void showInvisibleViews() {
        mInnerLayout.setVisibility(View.VISIBLE);
    }

    /** How far the pull got, 0 to 1 and more. */
    public final void onPull(float scaleOfLayout) {
        // One motion for every AnimationStyle: the image turns up to 180 degrees at a full pull
        // (0.5 gives 90).
        mHeaderImage.setRotation(Math.min(scaleOfLayout, 1f) * 180f);
    }

    public final void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
    }

    public final void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
    }

    public final void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        mHeaderImage.setVisibility(View.INVISIBLE);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    public final void reset() {
        mHeaderText.setText(mPullLabel);
        mHeaderProgress.setVisibility(View.INVISIBLE);
        mHeaderImage.setRotation(0f);
        mHeaderImage.setVisibility(mHeaderImage.getDrawable() == null ? View.GONE : View.VISIBLE);
    }

    public CharSequence getHeaderText() {
        return mHeaderText.getText();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
        mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mHeaderImage.setImageDrawable(drawable);
        mHeaderImage.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        if (mHeaderProgress.getVisibility() != View.VISIBLE) {
            mHeaderText.setText(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        if (mHeaderProgress.getVisibility() == View.VISIBLE) {
            mHeaderText.setText(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mHeaderText.setTypeface(tf);
    }
}
