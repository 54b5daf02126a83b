/*
 * Posts a generic push notification that opens the index tabs with the push's type. Each call
 * raises a static unread count shown as the notification number, and all pushes share id 0, so a
 * new push replaces the previous one while the count keeps growing.
 */
package com.l99.bedutils.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.ui.index.IndexTabHostActivity;

import java.util.Map;

public class PushNotifier {

    public static int pushNotificationId = 2001;

    private static int chatNotificationId = 1000;

    private static int systemNotificationId = 1001;

    private static int friendNotificationId = 1002;

    private static int otherNotificationId = 1003;

    /**
     * Only ever increased, in showNotification; nothing in this class resets it.
     */
    private static int unreadCount = 0;


    public static void showNotification(Context mContext, String title, String content, Map<String, String> params) {
        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap largeIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);

        // 创建通知对象
        Notification notification = new NotificationCompat.Builder(mContext)
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(content)
                .setContentInfo("")
                .setContentTitle(title)
                .setContentText(content).setNumber(++unreadCount)
                .setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();

        // Defaults to 0 when the param is missing or not numeric; "3" gives 3, while "abc" or a
        // missing key throws inside the try and leaves 0.
        int push_type = 0;
        try {
            push_type = Integer.valueOf(params.get("push_type"));
        } catch (Exception e) {
        }

        Intent i = new Intent(DoveboxApp.getInstance(), IndexTabHostActivity.class);
        i.putExtra("push_type", push_type);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and updates its
        // push_type extra on every push.
        PendingIntent pi = PendingIntent.getActivity(DoveboxApp.getInstance(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pi;
        mNotificationManager.notify(0, notification);
    }
}
