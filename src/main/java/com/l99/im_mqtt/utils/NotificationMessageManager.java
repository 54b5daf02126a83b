/*
 * Builds and posts system notifications through one shared instance. Each showNotification
 * overload gets the NotificationManager from the given context, stores content, context and
 * manager (and sometimes a target class) on the instance, then calls one of two sendNotifyMsg
 * variants that read that stored state, so a direct sendNotifyMsg call needs those setters run
 * first. The tap intent opens Login when no user is signed in, otherwise a target activity, with
 * extras chosen by message type. Sound and vibration follow per-user prefs. A static counter gives
 * ids to url notifications, and clearNotifications cancels every id below it.
 */
package com.l99.im_mqtt.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.prefs.AppPrefs;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;

public class NotificationMessageManager {
    /**
     * Values passed as messageType; sendNotifyMsg checks six of them to add extra data, and the
     * rest only travel in the MESSAGE_TYPE extra.
     */
    public static final String ACCEPT_CHARGE_PRESENT_MESSAGE = "accept_charge_present_message";
    public static final String ACCEPT_FREE_PRESENT_MESSAGE = "accept_free_present_message";
    public static final String ACCEPT_PRESENT_MESSAGE = "accept_present_message";
    public static final String BANNED = "Banned";
    public static final String CHARM_RANKING_MESSAGE = "charm_ranking_message";
    public static final String CHARM_VALUE_ADD = "charm_value_add";
    public static final String CHARM_VALUE_DECREASE = "charm_value_decrease";
    public static final String COIN_UPDATE_MESSAGE = "coin_update_message";
    public static final String CONTENT_BE_WARNED = "content_be_warned";
    public static final String DASHBOARD_RECOMMENT = "dashboard_recomment";
    /**
     * Next notify id for url notifications, starting at 1; clearNotifications cancels ids from 0
     * up to one below this value.
     */
    private static int id = 1;
    /**
     * Extra key set to true on each intent that has a message type.
     */
    public static final String IS_OR_READ = "IS_OR_READ";
    private static NotificationMessageManager message_instance = null;
    public static final String NEW_FANS_TIP_MESSAGE = "new_fans_tip_message";
    public static final String NEW_VISITOR_TIP_MESSAGE = "new_visitor_tip_message";
    public static final String RICH_RANKING_MESSAGE = "rich_ranking_message";
    public static final String SIGNATURE_REPLACED = "signature_replaced";
    public static final String SYSTEM_ACCEPT_PRESENT_MESSAGE = "system_accept_present_message";
    public static final String USERNAME_REPLACED = "username_replaced";
    public static final String USER_CONTENT_TO_TOP = "user_content_to_top";
    /**
     * Written by showNotification and read by sendNotifyMsg; each call overwrites the values left
     * by the previous one.
     */
    private String content;
    private Context context;
    private NotificationManager notificationManager;
    private Class<?> targetClass;

    static {
        // Created once in the static initializer, so getInstance never returns null.
        message_instance = new NotificationMessageManager();
    }

    public static NotificationMessageManager getInstance() {
        return message_instance;
    }

    public NotificationManager getNotificationManager() {
        return this.notificationManager;
    }

    public void setNotificationManager(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Class<?> getTargetClass() {
        return this.targetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    /**
     * Delegates with no target class, notify id 0 and no message type, so the tap intent gets no
     * extras at all, not even packetId.
     */
    public void showNotification(Context context, String content, String packetId) {
        showNotification(context, content, null, 0, null, packetId, 0L);
    }

    /**
     * Url variant: each call uses the current counter as notify id and then increments it, e.g.
     * the first call posts id 1 and leaves the counter at 2, so successive notifications don't
     * replace each other.
     */
    public void showNotification(String content, String packetId, String url, Context context) {
        NotificationManager notificationManager = initNotification(context);
        if (notificationManager == null) {
            return;
        }
        setContent(content);
        setContext(context);
        setNotificationManager(notificationManager);
        // The app name serves as the ticker text.
        sendNotifyMsg(R.drawable.ic_launcher, context.getString(R.string.app_name), id++, url, packetId);
    }

    /**
     * Same as the shortest overload but with a message type, so typed extras are added; notify id
     * is 0.
     */
    public void showNotification(Context context, String content, String messageType, String packetId) {
        showNotification(context, content, null, 0, messageType, packetId, 0L);
    }

    /**
     * Passes a target class through; notify id stays 0.
     */
    public void showNotification(Context context, String content, Class<?> targetClass, String messageType, String packetId) {
        showNotification(context, content, targetClass, 0, messageType, packetId, 0L);
    }

    /**
     * resId is used as the notification id, not as a resource. The tap destination is decided in
     * sendNotifyMsg from the stored targetClass, not by the branch below.
     */
    public void showNotification(Context context, String content, Class<?> targetClass, int resId, String type, String packetId, long kdid) {
        NotificationManager notificationManager = initNotification(context);
        if (notificationManager == null) {
            return;
        }
        setContent(content);
        setContext(context);
        setNotificationManager(notificationManager);
        // Stored even when null, which clears any class left by an earlier call.
        setTargetClass(targetClass);
        if (targetClass != null) {
            sendNotifyMsg(R.drawable.ic_launcher, context.getString(R.string.app_name), resId, type, packetId, kdid);
        } else {
            sendNotifyMsg(R.drawable.ic_launcher, context.getString(R.string.app_name), resId, type, packetId, kdid);
        }
    }

    /**
     * Returns null for a null context, which makes each showNotification overload return without
     * posting.
     */
    private NotificationManager initNotification(Context context) {
        if (context == null) {
            return null;
        }
        return (NotificationManager) context.getSystemService("notification");
    }

    public void sendNotifyMsg(int icon, String title, int notifyId, String messageType, String packetId, long kdid) {
        Intent intent;
        // The sign-in check comes first, so a stored target class is ignored when no user is
        // signed in.
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            intent = new Intent(this.context, Login.class);
        } else if (this.targetClass != null) {
            intent = new Intent(this.context, this.targetClass);
        } else {
            intent = new Intent(this.context, IndexTabHostActivity.class);
        }
        // All extras, packetId included, are added only when a message type is given.
        if (messageType != null) {
            intent.putExtra("MESSAGE_TYPE", messageType);
            intent.putExtra("packetId", packetId);
            intent.putExtra(IS_OR_READ, true);
            Bundle bundle = new Bundle();
            // Each matched type adds its own values; an unmatched type gets only the three base
            // extras, and DASHBOARD_RECOMMENT puts kdid straight on the intent.
            if (messageType.equals(RICH_RANKING_MESSAGE)) {
                bundle.putString("find_type", "2");
                bundle.putString("tag_flag", "tag_day");
                intent.putExtras(bundle);
            } else if (messageType.equals(CHARM_RANKING_MESSAGE)) {
                bundle.putString("charm_tag_flag", "tag_day");
                intent.putExtras(bundle);
            } else if (messageType.equals(NEW_FANS_TIP_MESSAGE)) {
                bundle.putInt("contact_type", 1);
                intent.putExtras(bundle);
            } else if (messageType.equals(CHARM_VALUE_ADD)) {
                bundle.putInt("income_flag", 1);
                intent.putExtras(bundle);
            } else if (messageType.equals(CHARM_VALUE_DECREASE)) {
                bundle.putInt("income_flag", 0);
                intent.putExtras(bundle);
            } else if (messageType.equals(DASHBOARD_RECOMMENT)) {
                intent.putExtra("KEY_DASHBOARD_ID", kdid);
            }
        }
        // A new task is needed to start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0, a pending intent matching the same target is cancelled and rebuilt
        // with the new extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The stored content becomes the notification text under the given title.
        Notification notification = new Notification.Builder(this.context).setContentTitle(title).setContentText(this.content).setContentIntent(contentIntent).setSmallIcon(icon).getNotification();
        // The notification is removed when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Sound is added only for a logged-in user whose pref is on. The key is long_no plus a
        // suffix, e.g. 1234isSoundEnable, and is true when unset.
        if (!(DoveboxApp.getInstance().getCurrentUser() == null || !AppPrefs.getBoolean(new StringBuilder(String.valueOf(DoveboxApp.getInstance().getCurrentUser().long_no)).append("isSoundEnable").toString(), true))) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        // Vibration follows the same rule with the isShakeEnable key.
        if (!(DoveboxApp.getInstance().getCurrentUser() == null || !AppPrefs.getBoolean(new StringBuilder(String.valueOf(DoveboxApp.getInstance().getCurrentUser().long_no)).append("isShakeEnable").toString(), true))) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        // Posting with an id already shown replaces that notification, so overloads passing 0 keep
        // only one such notification at a time.
        this.notificationManager.notify(notifyId, notification);
    }

    /**
     * The shown notification carries only icon, ticker text, flags and the tap intent. Sound and vibration follow
     * the same per-user prefs as above.
     */
    public void sendNotifyMsg(int icon, String tickerText, int notifyId, String url, String packetId) {
        // This variant never reads the stored targetClass: signed-in users go to
        // IndexTabHostActivity, others to Login.
        Intent intent;
        if (DoveboxApp.getInstance().getCurrentUser() != null) {
            intent = new Intent(this.context, IndexTabHostActivity.class);
        } else {
            intent = new Intent(this.context, Login.class);
        }
        // url and packetId are always attached, whether or not they are null.
        intent.putExtra("url", url);
        intent.putExtra("packetId", packetId);
        // The request code is the counter after the increment, so each url notification gets its
        // own pending intent instead of cancelling the previous one.
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification = new Notification();
        notification.contentIntent = contentIntent;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.icon = icon;
        notification.tickerText = tickerText;
        if (!(DoveboxApp.getInstance().getCurrentUser() == null || !AppPrefs.getBoolean(new StringBuilder(String.valueOf(DoveboxApp.getInstance().getCurrentUser().long_no)).append("isSoundEnable").toString(), true))) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (!(DoveboxApp.getInstance().getCurrentUser() == null || !AppPrefs.getBoolean(new StringBuilder(String.valueOf(DoveboxApp.getInstance().getCurrentUser().long_no)).append("isShakeEnable").toString(), true))) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        this.notificationManager.notify(notifyId, notification);
    }

    public void commentAttention(Context context, String content) {
    }

    public void commentRemind(Context context, String content) {
    }

    public void newVersionHint(Context context, String content) {
    }

    public void newFuncRecommend(Context context, String content) {
    }

    public void contentRecommend(Context context, String content) {
    }

    /**
     * Cancels ids 0 through id minus 1, covering the 0 used by the short overloads and each url id
     * issued so far; e.g. after two url notifications the counter is 3 and ids 0, 1 and 2 are
     * cancelled. Nothing happens when the app instance is null.
     */
    public static void clearNotifications() {
        if (DoveboxApp.getInstance() != null) {
            NotificationManager notificationManager = (NotificationManager) DoveboxApp.getInstance().getSystemService("notification");
            for (int i = 0; i < id; i++) {
                notificationManager.cancel(i);
            }
        }
    }
}
