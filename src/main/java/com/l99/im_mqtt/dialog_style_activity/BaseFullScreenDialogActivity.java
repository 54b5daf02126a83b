/*
 * FragmentActivity base class that styles its own window in onCreate, so every subclass gets the
 * dialog look before it sets its content.
 */
package com.l99.im_mqtt.dialog_style_activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 以对话框样式显示的全屏界面：无标题、全屏、窗口背景透明并把下面的界面调暗，
 * 子类的内容布局铺满整个窗口。
 */
public class BaseFullScreenDialogActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this runs before
        // super.onCreate and any subclass setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Darkens what lies behind by 60 percent; it works only together with FLAG_DIM_BEHIND.
        window.setDimAmount(0.6f);
        // MATCH_PARENT in both directions makes a dialog-themed window fill the screen instead of
        // wrapping its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }
}
