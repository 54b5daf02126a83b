/*
 * Shows short text messages through one shared Toast whose view is a styled TextView. The static
 * showMessage methods reuse a single instance, creating it from the application context if init
 * has not run, then set the text and show it. Every constructor reassigns the static messageView,
 * so it refers to the TextView of the most recently built CustomToast.
 */
package com.l99.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.DoveboxApp;
import com.l99.bed.R;

/**
 * 自定义toast
 * 
 */
public class CustomToast extends Toast {
    private static TextView messageView;
    private static CustomToast instance;

    /**
     * 类初始化
     */
    public static synchronized void init(Context context) {

        // Only the first call creates the instance. Later calls keep it, whatever context they
        // pass.
        if (instance == null) {
            instance = new CustomToast(context);
        }
    }

    /**
     * 构造函数
     * @param context 上下文句柄
     *
     */
    public CustomToast(Context context) {
        super(context);
        buildView(context);
    }

    /**
     * 建立toast view
     * @param context 上下文句柄
     *
     */
    private void buildView(Context context) {

        // Sizes are density-scaled: 10dp padding, a 200dp minimum width, and a maximum width of
        // the screen width less 100dp. At density 2 on a 1080-pixel-wide screen, that gives
        // padding 20, minimum 400 and maximum 880.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 10);
        messageView = new TextView(context);
        messageView.setBackgroundResource(R.drawable.toast_bg);
        messageView.setMinWidth((int) (context.getResources().getDisplayMetrics().density * 200));
        messageView.setMaxWidth((int) (context.getResources().getDisplayMetrics().widthPixels - context.getResources()
                                                                                                       .getDisplayMetrics().density *
                                                                                                100));
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(context.getResources().getColor(R.color.toast_text_color));
        setDuration(Toast.LENGTH_SHORT);
        setView(messageView);
    }

    /**
     * 显示提示消息
     * @param messageId 消息id
     *
     */
    public static void showMessage(int messageId) {
        // messageId is a string resource id that the TextView resolves.
        ensureInstance();
        messageView.setText(messageId);
        instance.show();
    }

    /**
     * 初始化Toast对象
     * 
     */
    private static void ensureInstance() {

        // Falls back to the application context, so messages can be shown even before init is
        // called.
        if (instance == null) {
            instance = new CustomToast(DoveboxApp.appContext);
        }
    }

    /**
     * 显示提示消息
     * @param message 提示消息
     */
    public static void showMessage(String message) {
        ensureInstance();
        messageView.setText(message);
        instance.show();
    }

}
