/*
 * Starts a new thread per call that injects a back key press and release through Instrumentation;
 * any failure is only printed, so the caller learns nothing of it.
 */
package com.l99.utils;

import android.app.Instrumentation;
import android.view.KeyEvent;

/**
 * 模拟按下并松开返回键（在后台线程发送，主线程上不能同步注入按键）。
 */
public class KeyDownUpUtil {

    public static void sendBack() {
        new Thread() {
            @Override
            public void run() {
                try {
                    new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
