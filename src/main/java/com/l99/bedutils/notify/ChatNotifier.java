/*
 * Builds and posts system notifications for incoming chat messages and for URL pushes.
 * loadSenderAvatar copies the sender into a user object, records it as a recent user when it has a
 * name and a positive account id, loads the avatar asynchronously, and once loading completes
 * builds the chat intent and calls showChatNotification. That method renders a custom layout with
 * preview text from buildPreviewText and posts it under the fixed id 1000, so a newer chat message
 * replaces the previous one. showUrlNotification raises a static counter on each call so every URL
 * notification gets its own id and pending intent. Both paths set sound and vibration through
 * applyAlertDefaults from the current user's preferences.
 */
package com.l99.bedutils.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.im_mqtt.MqImUserStore;
import com.l99.im_mqtt.body.TextLinkMessageBody;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.entity.SenderInfo;
import com.l99.im_mqtt.singlechat.MqPrivateChatActivity;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChatNotifier {

    /**
     * Pre-incremented before each use, so the first URL notification gets id and request code 2,
     * the next 3, and so on.
     */
    private static int notificationCounter = 1;

    /**
     * 取消所有的消息提示
     */
    public static void cancelAll() {
        NotificationManager notificationManager = getNotificationManager();
        if (notificationManager != null)
            notificationManager.cancelAll();
    }

    /**
     * Returns null when the app instance is not available; every caller checks for that and then
     * posts nothing.
     */
    private static NotificationManager getNotificationManager() {
        DoveboxApp app = DoveboxApp.getInstance();
        return app != null ? (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE) : null;
    }

    /**
     * Needs a live app instance; unlike getNotificationManager it does not check for null.
     */
    public static String getStringById(int id) {
        return DoveboxApp.getInstance().getString(id);
    }

    public static void loadSenderAvatar(final ChatMsgExt chatMsgExt) {
        final NYXUser nyxUser = new NYXUser();
        ActivityLauncher.fillUserFromSender(chatMsgExt.senderInfo, nyxUser);
        // The user info is stored as a recent user only when the name is non-empty and the account
        // id is above zero.
        String userInfo = MqImUserStore.getInstance().getUserInfo(nyxUser);
        if (!TextUtils.isEmpty(nyxUser.name) && nyxUser.account_id > 0) {
            MqImUserStore.getInstance().insertOrUpdateRecentUser(nyxUser.account_id, userInfo);
        }
        // The notification is posted only from onLoadingComplete, so nothing is shown from this
        // path when the avatar does not finish loading.
        ImageLoader.getInstance().loadImage(AvatarUrls.avatar90Url(chatMsgExt.senderInfo.getPhotopath()), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                Intent intent = new Intent(DoveboxApp.getInstance().getBaseContext(), MqPrivateChatActivity.class);
                // REORDER_TO_FRONT brings an already running chat activity forward instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("user", nyxUser);
                showChatNotification(chatMsgExt, loadedImage, intent);
            }
        });
    }

    static void showChatNotification(ChatMsgExt chatMsgExt, Bitmap avatar, Intent intent) {
        SenderInfo sender = chatMsgExt.getSenderInfo();

        NotificationManager notificationManager = getNotificationManager();
        DoveboxApp app = DoveboxApp.getInstance();
        if (notificationManager != null) {
            final Notification notification = new Notification.Builder(app)
                    .setSmallIcon(R.drawable.notification_icon)
                    .getNotification();

            applyAlertDefaults(app, notification);

            // A fresh buffer per call, because buildPreviewText returns the whole buffer content.
            StringBuffer sb = new StringBuffer();
            String body = chatMsgExt.getBody();
            body = buildPreviewText(chatMsgExt.getType(), chatMsgExt.getBodyInstance(), body, sb);

            intent.putExtra("from", "notification");
            intent.putExtra("type", 90);
            // Request code 1000 with FLAG_UPDATE_CURRENT reuses the matching pending intent and
            // replaces its extras, so tapping opens the chat of the latest sender.
            PendingIntent pendingIntent = PendingIntent.getActivity(app, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pendingIntent;
            notification.contentView = new RemoteViews(app.getPackageName(), R.layout.layout_notification);
            if (avatar != null) {
                notification.contentView.setImageViewBitmap(R.id.iv_header, avatar);
            }
            notification.contentView.setTextViewText(R.id.tv_name, sender.getName());
            // Any body holding both "[:" and "]" shows as the emoticon label; "hi [:smile]"
            // becomes "[表情]". Bracketed type labels do not contain "[:" and pass through.
            if (!TextUtils.isEmpty(body) && body.contains("[:") && body.contains("]")) {
                body = "[表情]";
            }
            notification.contentView.setTextViewText(R.id.tv_msg, body);
            notification.contentView.setTextViewText(R.id.tv_time, formatCurrentTime());
            // The previous chat notification is removed before the new one is posted under the
            // same id.
            notificationManager.cancel(1000);
            notificationManager.notify(1000, notification);
        }

    }

    /**
     * Preference keys are the user's long_no followed by "isSoundEnable" or "isShakeEnable", both
     * defaulting to true; for long_no 123 the key is "123isSoundEnable". With no current user
     * neither sound nor vibration is added.
     */
    private static void applyAlertDefaults(DoveboxApp app, final Notification notification) {
        if (app.getCurrentUser() != null && PrefsHelper.getBoolean(app.getCurrentUser().long_no + "isSoundEnable", true)) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        if (app.getCurrentUser() != null && PrefsHelper.getBoolean(app.getCurrentUser().long_no + "isShakeEnable", true)) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }

        // Plain assignment replaces any flags set earlier, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.tickerText = getStringById(R.string.chatMessage_string);
    }

    /**
     * 发送URL通知
     */
    public static void showUrlNotification(String description, String url) {
        DoveboxApp app = DoveboxApp.getInstance();
        NotificationManager manager = getNotificationManager();
        if (manager == null)
            return;
        // A new id each time keeps separate pending intents, so earlier URL notifications keep
        // their own url extra.
        ++notificationCounter;

        Intent intent;

        // A logged-in user is sent to the index tabs, anyone else to the login screen; the url
        // extra is added only when non-empty.
        if (app.getCurrentUser() != null) {
            intent = new Intent(app, com.l99.ui.index.IndexTabHostActivity.class);
        } else
            intent = new Intent(app, Login.class);

        if (!TextUtils.isEmpty(url))
            intent.putExtra("url", url);
        PendingIntent pendingIntent = PendingIntent.getActivity(app,
                notificationCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(app)
                .setContentTitle(app.getString(R.string.app_name))
                .setContentText(description).setContentIntent(pendingIntent).
                        setSmallIcon(R.drawable.ic_launcher).getNotification();
        applyAlertDefaults(app, notification);

        manager.notify(notificationCounter, notification);
    }

    /**
     * txt keeps the raw body. txtLinks uses the link body's message. Other types become a
     * bracketed label such as "[" + audio label + "]", and unlisted types get the generic label.
     * The recent conversations list sums up its last messages with it too.
     */
    public static String buildPreviewText(ChatMsgExt.Type type, Object bodyInstance, String body, StringBuffer sb) {
        // Only the label cases append to sb, and the result is the whole buffer, so sb must be
        // empty on entry. txtLinks keeps the raw body when bodyInstance is not a
        // TextLinkMessageBody.
        switch (type) {
            case txt:
                break;
            case audio:
                body = sb.append("[").append(getStringById(R.string.text_add_audio)).append("]").toString();
                break;
            case video:
                body = sb.append("[").append(getStringById(R.string.text_add_video)).append("]").toString();
                break;
            case img:
                body = sb.append("[").append(getStringById(R.string.text_add_image)).append("]").toString();
                break;
            case gift:
                body = sb.append("[").append(getStringById(R.string.title_singledove_gift)).append("]").toString();
                break;
            case attract:
                body = sb.append("[").append(getStringById(R.string.ogle)).append("]").toString();
                break;
            case forBenefits:
                body = sb.append("[").append(getStringById(R.string.benefit)).append("]").toString();
                break;
            case forGift:
                body = sb.append("[").append(getStringById(R.string.seeking_gifts)).append("]").toString();
                break;
            case card:
                body = sb.append("[").append(getStringById(R.string.user_card)).append("]").toString();
                break;
            case chatlimit:
                // The only label taken from a literal instead of a string resource.
                body = sb.append("[").append("求聊天").append("]").toString();
                break;
            case txtLinks:
                // instanceof is already false for null, so the null test adds nothing.
                if (bodyInstance != null && bodyInstance instanceof TextLinkMessageBody) {
                    TextLinkMessageBody textLinkMessageBody = (TextLinkMessageBody) bodyInstance;
                    if (textLinkMessageBody != null) {
                        body = textLinkMessageBody.getMsg();
                    }
                }
                break;
            default:
                body = sb.append("[").append(getStringById(R.string.other_format_notify)).append("]").toString();
                break;
        }
        return body;
    }

    /**
     * 24-hour hours and minutes, e.g. 9:05 in the evening gives "21:05"; Locale.US keeps ASCII
     * digits.
     */
    private static String formatCurrentTime() {
        long millis = System.currentTimeMillis();
        Date date = new Date(millis);
        return new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }

}
