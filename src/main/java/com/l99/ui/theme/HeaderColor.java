/*
 * Holds the default header and status bar colours as ARGB ints read from colour resources. Each
 * value is resolved once, when the enum class first initializes, through the application instance,
 * so that instance must already exist by then. getColor returns the stored int.
 */
package com.l99.ui.theme;

import android.support.annotation.ColorInt;
import android.support.v4.app.ActivityCompat;

import com.l99.DoveboxApp;
import com.l99.bed.R;

/**
 * 头部颜色
 */
public enum HeaderColor {

    HEADER_MAIN_TEXT_COLOR(ActivityCompat.getColor(DoveboxApp.getInstance(), R.color.default_header_main_text_color)),//标题颜色
    HEADER_UNSELECTED_TEXT_COLOR((ActivityCompat.getColor(DoveboxApp.getInstance(),R.color.default_header_unselected_text_color))),//未选中tab颜色
    HEADER_BACKGROUND_COLOR((ActivityCompat.getColor(DoveboxApp.getInstance(),R.color.default_header_background_color))),//header背景
    STATUSBAR_COLOR((ActivityCompat.getColor(DoveboxApp.getInstance(),R.color.default_statusbar_color)));

    @ColorInt
    int color;

    public int getColor() {
        return color;
    }

    HeaderColor(@ColorInt int color) {
        this.color = color;
    }
}
