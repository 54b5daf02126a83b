package com.l99.dovebox.common.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base popup that measures the display and builds its content inside the constructor.
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected BasePopupWindow window = this;
    protected Activity activity;
    protected DisplayMetrics metrics;
    /**
     * The names the list popups (options, media types) use for activity, window and metrics.
     */
    protected Activity mContext;
    protected PopupWindow mPopupWindow = this;
    protected DisplayMetrics mOutMetrics;

    public BasePopupWindow(Activity activity, Bundle savedState) {
        super(activity);
        this.activity = activity;
        metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mContext = activity;
        mOutMetrics = metrics;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This calls the subclass hook before the subclass's field initializers and constructor
        // body have run. createContentView may use only activity and metrics.
        window.setContentView(createContentView(savedState));
    }

    /**
     * Create the content view
     */
    public abstract View createContentView(Bundle savedState);

    /**
     * Show the popup below the anchor view at a measured offset
     */
    public void showStartAligned(View anchorView) {
        // The window's right edge lands 2dp past the anchor's right edge. Example: anchor 100px,
        // window 240px, density 2 gives x = 100 - 240 + 4 = -136.
        showAsDropDown(anchorView, anchorView.getWidth() - window.getWidth() + (int) (2* metrics.density),
                0);
    }
    public void showEndAligned(View anchorView) {
        // The right edge sits 12dp inside the anchor's right edge, raised 6.5dp. At density 2 with
        // the same sizes: x = -164, y = -13.
        showAsDropDown(anchorView, anchorView.getWidth() - window.getWidth() + (int) (-12* metrics.density),
                (int) (-6.5 * metrics.density));
    }

    /**
     * Moves the top arrow of a popup that has one; a popup without an arrow keeps this empty hook.
     */
    public void resetTopArrowLocation(int top) {
    }
}
