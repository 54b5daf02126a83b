/*
 * Puts one TextView per adapter page in a horizontal LinearLayout, scrolls so the chosen tab sits
 * near the left edge, and paints the indicator in onDraw. setViewPager must come first: it
 * installs the page listener and fills the tabs, and notifyDataSetChanged reads the pager.
 * currentPosition and positionOffset decide where the line is drawn, blending the current tab's
 * edges with the next tab's. scrollToChild moves the strip.
 */
package com.l99.bedutils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of text tabs, one per page of the ViewPager, with an indicator line under the
 * current tab that follows the swipe (TabPageChangeListener keeps it in step with the pager).
 * A tap on a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child; tab i sits at child index i, matching page i of the pager.
     */
    final LinearLayout tabsContainer;
    ViewPager pager;
    ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Package-private, as are the fields above, so other classes in this package, such as the page
     * listener built with this strip, can read and set them; positionOffset is the fraction of the
     * way toward the next tab.
     */
    int currentPosition = 0;
    float positionOffset = 0f;

    private final TabPageChangeListener pageListener = new TabPageChangeListener(this);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor = 0xFF666666;
    private int indicatorHeight;
    private int scrollOffset;
    private int tabPadding;
    /**
     * Last x passed to scrollTo; scrollToChild skips the call when the target has not changed.
     */
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport stretches the row to the strip's width when the tabs are narrower.
        // setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, and the
        // indicator is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(3);
        scrollOffset = dp(52);
        tabPadding = dp(24);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The int cast truncates: 3 dp at density 1.5 is 4.5 px, giving 4.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Replaces any listener already on the pager; one given to setOnPageChangeListener is kept
        // in delegatePageListener instead.
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    /** Rebuilds one tab per page, titled with the adapter's page title. */
    public void notifyDataSetChanged() {
        // Old tabs are dropped and rebuilt from the adapter, so call this whenever its pages
        // change.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null page title gives an empty tab rather than a failure.
            tab.setText(title != null ? title : "");
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextColor(Color.DKGRAY);
            // Copied to a final local so each tab's click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        currentPosition = pager.getCurrentItem();
        // Guards an adapter with no pages, where getChildAt returns null; the selected flag is set
        // here and never cleared on other tabs.
        if (count > 0) {
            tabsContainer.getChildAt(currentPosition).setSelected(true);
        }
        // Deferred to a later message so the new tabs have a chance to be laid out before their
        // left edges are read.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /** Scrolls so that the tab at position, moved by offset pixels, sits scrollOffset from the left. */
    void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest stays flush left; any other target is pulled back by scrollOffset.
        // Example: tab 3 at left 600 px, offset 0, and scrollOffset 104 px give scrollTo(496).
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout preview and an empty strip draw no line.
        if (isInEditMode() || tabsContainer.getChildCount() == 0) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Between two tabs the line slides and stretches toward the next one.
        if (positionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = positionOffset * nextTab.getLeft() + (1f - positionOffset) * left;
            right = positionOffset * nextTab.getRight() + (1f - positionOffset) * right;
        }
        indicatorPaint.setColor(indicatorColor);
        int height = getHeight();
        // The line fills the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
