/*
 * Draws a small badge as a TextView whose background is rebuilt by updateBackground whenever the
 * text or colour changes. While the text is empty the background is an 8 dp oval; otherwise it is
 * a rounded pill at least 18 dp square. setBadgeCount sets the text before the background because
 * the shape depends on the text length. setTargetView detaches the badge from any parent, attaches
 * it to the target's top right corner through FrameLayout params, and only then makes it visible;
 * until then the badge stays GONE, as set in the constructor.
 */
package com.l99.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red badge at the top right corner of a target view: a dot, or a number once setBadgeCount gets
 * a count above 0. setTargetView puts the badge on the target (wrapping the target in a
 * FrameLayout where needed) and shows it.
 */
public class BadgeView extends TextView {

    private int badgeColor = Color.RED;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout params are set from the start so that setBadgeMargin, which needs margin
        // params, works even before setTargetView is called.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setPadding(dp(5), 0, dp(5), 0);
        setVisibility(View.GONE);
        updateBackground();
    }

    /**
     * Converts dp to pixels for this screen; the cast drops the fraction, e.g. 5 dp at density 1.5
     * is 7.5 and becomes 7.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void updateBackground() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(badgeColor);
        // Reads the current text, so callers must set the text before calling this.
        if (getText().length() == 0) {
            // A dot.
            shape.setShape(GradientDrawable.OVAL);
            shape.setSize(dp(8), dp(8));
            setMinWidth(dp(8));
            setMinHeight(dp(8));
        } else {
            // A radius of half the 18 dp minimum height makes a one-digit badge a circle and a
            // longer one a pill.
            shape.setCornerRadius(dp(9));
            setMinWidth(dp(18));
            setMinHeight(dp(18));
        }
        setBackgroundDrawable(shape);
    }

    public void setBadgeBackgroundColor(int color) {
        badgeColor = color;
        updateBackground();
    }

    /**
     * A count above 0 shows the number (99+ above 99); otherwise the badge is a dot.
     */
    public void setBadgeCount(int count) {
        // Zero and negative counts both give the dot; 150 becomes "99+".
        if (count <= 0) {
            setText("");
        } else {
            setText(count > 99 ? "99+" : String.valueOf(count));
        }
        updateBackground();
    }

    public void setBadgeMargin(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The values are in dp. If the params are not margin params, they are left unchanged and
        // the call does nothing.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(dp(left), dp(top), dp(right), dp(bottom));
            // Setting the params again makes the view lay out with the new margins.
            setLayoutParams(lp);
        }
    }

    /**
     * Shows the badge over the target's top right corner.
     */
    public void setTargetView(View target) {
        // A view can have only one parent, so the badge leaves its old one before it is added
        // anywhere else.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            // With no target the badge stays detached and its visibility is not changed.
            return;
        }
        ViewGroup.LayoutParams own = getLayoutParams();
        FrameLayout.LayoutParams params = own instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) own
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        // Forces the corner even when the badge's own params came with another gravity.
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        if (target instanceof FrameLayout) {
            ((FrameLayout) target).addView(this, params);
        } else {
            ViewParent parent = target.getParent();
            if (!(parent instanceof ViewGroup)) {
                // A target that is not yet in a ViewGroup gets no badge, and the badge is not
                // shown.
                return;
            }
            ViewGroup group = (ViewGroup) parent;
            // A FrameLayout whose only child is the target already stacks its children, so the
            // badge is added there without wrapping.
            if (group instanceof FrameLayout && group.getChildCount() == 1) {
                group.addView(this, params);
            } else {
                // Puts the target in a FrameLayout in its place, with the badge beside it.
                int index = group.indexOfChild(target);
                ViewGroup.LayoutParams targetParams = target.getLayoutParams();
                // The target must leave the group before the container can take it; the saved
                // index and params let the container take the target's slot and size.
                group.removeView(target);
                FrameLayout container = new FrameLayout(getContext());
                group.addView(container, index, targetParams);
                container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(this, params);
            }
        }
        setVisibility(View.VISIBLE);
    }
}
