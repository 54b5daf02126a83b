/*
 * Gives two levels of cleanup. clear runs the logout steps and then everything clearAll does, so a
 * logout also covers every exit step. clearAll handles app exit only and keeps the login state.
 */
package com.l99.bedutils;

import android.content.Intent;

import com.l99.DoveboxApp;
import com.l99.FloatViewService;
import com.l99.im_mqtt.MqImConn;
import com.l99.music.CSMusicPlayService;
import com.l99.ui.chat.utils.NotificationUtil;
import com.l99.utils.LogoutHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 退出登录 / 退出应用时的清理。
 */
public class AppCleaner {

    /**
     * 退出登录：断开 IM 与推送、清除保存的用户和会话数据。
     */
    public static void clear() {
        LogoutHandler.onExitOperate();
        MqImConn.logout(DoveboxApp.getInstance());
        // This runs after the IM logout, so the notifications and services are cleared once the
        // user session has been torn down.
        clearAll();
    }

    /**
     * 退出应用：清除通知、停止后台播放和悬浮窗服务、释放图片内存缓存。登录状态保留。
     */
    public static void clearAll() {
        DoveboxApp app = DoveboxApp.getInstance();
        NotificationUtil.clearNotifications();
        // The services are stopped only when an app instance exists. Notifications and the image
        // memory cache are cleared either way.
        if (app != null) {
            app.stopService(new Intent(app, CSMusicPlayService.class));
            app.stopService(new Intent(app, FloatViewService.class));
        }
        ImageLoader.getInstance().clearMemoryCache();
    }
}
