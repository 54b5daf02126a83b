/*
 * Shows a screen whose body is an empty frame under a title bar titled 掀被子 with a back button.
 */
package com.l99.ui.liftquilt;

import android.view.View;
import android.widget.FrameLayout;

import com.l99.base.BaseAct;
import com.l99.widget.HeaderBackTopView;

/**
 * 掀被子页，由 PageForward.toLiftQuilt 在已登录时打开（未登录先去登录）。
 * 代码里只有这一个入口：没有这一页的布局、接口或其它调用，所以它只有标题栏和返回。
 */
public class LiftTheQuiltActivity extends BaseAct {

    @Override
    protected View getContainerView() {
        // The frame stays empty; nothing is added to it here.
        return new FrameLayout(this);
    }

    @Override
    protected void setTitleTop(HeaderBackTopView top) {
        top.setTitle("掀被子");
        top.setBackVisible(true);
    }
}
