/*
 * Colours the activity's status bar according to the platform level; below KitKat it changes
 * nothing.
 */
package com.l99.bedutils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 状态栏着色：5.0 起直接设置窗口状态栏颜色；4.4 上把状态栏设为半透明，
 * 并在其下垫一个同高的 StatusBarView 着色，内容区留出状态栏高度。
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The window must draw the system bar background and must not be translucent, or
            // setStatusBarColor has no visible effect.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // The coloured view is appended last to the decor view, so a later call finds it there
            // and only recolours it instead of adding another.
            View last = decorView.getChildCount() > 0 ? decorView.getChildAt(decorView.getChildCount() - 1) : null;
            if (last instanceof StatusBarView) {
                last.setBackgroundColor(color);
            } else {
                StatusBarView statusBarView = new StatusBarView(activity);
                statusBarView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(activity)));
                statusBarView.setBackgroundColor(color);
                decorView.addView(statusBarView);
            }
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            View root = content != null ? content.getChildAt(0) : null;
            // Fitting system windows pads the content root below the translucent bar, and clipping
            // to padding keeps its children out of that strip.
            if (root instanceof ViewGroup) {
                root.setFitsSystemWindows(true);
                ((ViewGroup) root).setClipToPadding(true);
            }
        }
    }
}
