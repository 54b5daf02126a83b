/*
 * Posts and cancels Android status-bar notifications for the app. Chat and social events go
 * through the two builders named showNotification(mode, ...) and showNewNotification, which fill a
 * custom RemoteViews layout with an avatar, a name, summary text and the HH:mm time. showNormal
 * posts a standard compat notification for push payloads. Each kind of event is posted under a
 * fixed notification id (1000–1003, or 0), so a newer event of the same kind replaces the older
 * one, and clearNotifications or clearNotification can remove them by id. The public show and
 * clear methods other than showNormal return silently when the DoveboxApp instance is null.
 */
package com.l99.ui.chat.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.ui.chat.beans.ChatMessage;
import com.l99.ui.chat.beans.TextMessage;
import com.l99.ui.chat.db.util.DBHelper;
import com.l99.ui.index.IndexTabHostActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 
 * 异步推送通知
 * 
 * 
 */
public class NotificationUtil {
	/**
	 * Sentinel id: passing 2001 to clearNotification cancels every notification of the app instead
	 * of cancelling a single id.
	 */
	public static int CANCLE_ALL = 2001;
	/**
	 * 发消息的值
	 */
	public final static int NOTIFY_MESSAGE = 90;
	/**
	 * 收到了新的朋友
	 */
	public final static int NOTIFY_FOLLOW = 91;
	/**
	 * 加好友请求
	 */
	public final static int NOTIFY_REQUEST = 92;
	/**
	 * 加微信的请求
	 */
	public final static int WEIXIN_REQUEST = 93;

	/**
	 * 申请好友的请求
	 */
	public final static int GIFT_REQUEST = 94;

	/**
	 * Fixed notification ids, one per event kind, also used as PendingIntent request codes;
	 * clearNotifications cancels exactly these four.
	 */
	private static int chat_id = 1000;
	private static int follow_id = 1001;
	private static int request_id = 1002;
	private static int gift_id = 1003;

	/**
	 * Badge number for showNormal notifications, shared across calls; it is only ever incremented
	 * here, so the first call shows 1, the next 2, and so on.
	 */
	private static int messageNum = 0;

	public static void showNormal(Context context, String title, String content, JSONObject jobj) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		// setDefaults(-1) sets every default bit, so sound, vibration and lights all use the
		// system defaults.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setLargeIcon(icon)
				.setSmallIcon(R.drawable.ic_launcher).setTicker(content).setContentInfo("").setContentTitle(title)
				.setContentText(content).setNumber(++messageNum).setAutoCancel(true).setDefaults(-1);
		int push_type = 0;
		// A null jobj or a missing or non-integer "push_type" lands in the empty catch and leaves
		// push_type at 0.
		try {
			push_type = jobj.getInt("push_type");
		} catch (Exception e) {

		}

		Intent intent = new Intent(DoveboxApp.getInstance(), IndexTabHostActivity.class);
		intent.putExtra("push_type", push_type);

		// Request code 0 with FLAG_UPDATE_CURRENT makes the system reuse one PendingIntent for
		// this intent, so the newest push_type extra also applies to a notification posted
		// earlier.
		PendingIntent pi = PendingIntent.getActivity(DoveboxApp.getInstance(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification n = builder.build();

		n.contentIntent = pi;

		// Id 0 means each call replaces the previous showNormal notification; clearNotifications
		// does not cancel this id.
		nm.notify(NOTIFICATION_ID_1, n);
	}

	private static final int NOTIFICATION_ID_1 = 0;

	/**
	 * 
	 * @param mode
	 *            通知模式
	 * @param contentText
	 *            消息内容
	 * @param name
	 *            用户名
	 * @param bitmap
	 *            头像
	 * @param intent
	 *            意图
	 */
	public static void showNotification(int mode, String contentText, String name, Bitmap bitmap, Intent intent) {

		if (DoveboxApp.getInstance() == null) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager) DoveboxApp.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();

		// Modes that match no case, such as WEIXIN_REQUEST (93), keep intent_id 0, type 0 and
		// contentText unchanged; NOTIFY_MESSAGE sets a type but still posts under id 0.
		int intent_id = 0;
		int NOTIFY_TYPE = 0;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		String text = contentText;
		String title = name;
		StringBuffer sb = new StringBuffer();
		// Example: mode 92 with an intent extra "request" of 3 gives "[" + "3" + the tiao string +
		// the request string + "]"; a missing extra shows 0.
		switch (mode) {
		case NotificationUtil.NOTIFY_MESSAGE:
			NOTIFY_TYPE = NOTIFY_MESSAGE;
			text = sb.append("[").append(getString(R.string.text_notify_message)).append("]").toString();
			break;
		case NotificationUtil.NOTIFY_FOLLOW:
			intent_id = follow_id;
			NOTIFY_TYPE = NOTIFY_FOLLOW;
			int follow = intent.getIntExtra("follow", 0);
			text = sb.append("[").append(follow).append(getString(R.string.tiao))
					.append(getString(R.string.text_notify_follow)).append("]").toString();
			break;
		case NotificationUtil.NOTIFY_REQUEST:
			intent_id = request_id;
			NOTIFY_TYPE = NOTIFY_REQUEST;
			int request = intent.getIntExtra("request", 0);
			text = sb.append("[").append(request).append(getString(R.string.tiao))
					.append(getString(R.string.text_notify_request)).append("]").toString();
			break;
		case NotificationUtil.GIFT_REQUEST:
			intent_id = gift_id;
			NOTIFY_TYPE = GIFT_REQUEST;
			break;
		// 聊天消息：文本
		case 101:
			intent_id = chat_id;
			NOTIFY_TYPE = NOTIFY_MESSAGE;
			break;
		// 聊天消息：语音
		case 102:
			intent_id = chat_id;
			NOTIFY_TYPE = NOTIFY_MESSAGE;
			text = sb.append("[").append(getString(R.string.text_add_audio)).append("]").toString();
			break;
		// 聊天消息：视频
		case 103:
			intent_id = chat_id;
			NOTIFY_TYPE = NOTIFY_MESSAGE;
			text = sb.append("[").append(getString(R.string.text_add_video)).append("]").toString();
			break;
		// 聊天消息：图片
		case 104:
			intent_id = chat_id;
			NOTIFY_TYPE = NOTIFY_MESSAGE;
			text = sb.append("[").append(getString(R.string.text_add_image)).append("]").toString();
			break;
		// 聊天消息：名片
		case 105:
			intent_id = chat_id;
			NOTIFY_TYPE = NOTIFY_MESSAGE;
			text = sb.append("[").append(getString(R.string.text_add_card)).append("]").toString();
			break;
		// 聊天消息：位置
		case 106:
			intent_id = chat_id;
			NOTIFY_TYPE = NOTIFY_MESSAGE;
			text = sb.append("[").append(getString(R.string.text_add_location)).append("]").toString();
			break;
		// 聊天消息：分享
		case 107:
			intent_id = chat_id;
			NOTIFY_TYPE = NOTIFY_MESSAGE;
			text = sb.append("[").append(getString(R.string.text_add_share)).append("]").toString();
			break;

		default:
			break;
		}

		notification.icon = R.drawable.notification_icon;
		notification.tickerText = DoveboxApp.getInstance().getResources().getString(R.string.chatMessage_string);
		// 增加通知引导
		intent.putExtra("from", "notification");
		intent.putExtra("type", NOTIFY_TYPE);
		// 单击点击事件
		PendingIntent pendingIntent = PendingIntent.getActivity(DoveboxApp.getInstance(), intent_id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// All chat kinds 101–107 share request code 1000, so with FLAG_UPDATE_CURRENT the extras
		// of the latest chat intent overwrite those of earlier ones.
		notification.contentIntent = pendingIntent;
		notification.contentView = new RemoteViews(DoveboxApp.getInstance().getPackageName(),
				R.layout.layout_notification);
		if (bitmap != null)
			notification.contentView.setImageViewBitmap(R.id.iv_header, bitmap);
		notification.contentView.setTextViewText(R.id.tv_name, title);
		notification.contentView.setTextViewText(R.id.tv_msg, text);
		notification.contentView.setTextViewText(R.id.tv_time, getCurrentTime());
		// Cancelling first removes the existing notification with this id, so the new one is
		// posted fresh rather than updated in place.
		notificationManager.cancel(intent_id);
		notificationManager.notify(intent_id, notification);
	}

	public static void clearNotifications() {
		if (DoveboxApp.getInstance() == null) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager) DoveboxApp.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);

		notificationManager.cancel(chat_id);
		notificationManager.cancel(follow_id);
		notificationManager.cancel(request_id);
		notificationManager.cancel(gift_id);
	}

	/**
	 * Needs a non-null DoveboxApp instance; callers here use it only after their own null check.
	 */
	public static final String getString(int strId) {
		return DoveboxApp.getInstance().getString(strId);
	}

	/**
	 * 显示通知类型,一个模式只能得到一个
	 * 
	 * @param id
	 *            The id for the Notification Identifier
	 * @param icon
	 *            The resource id for the Notification Icon
	 * @param tickerText
	 *            The description to show with the notification icon
	 * @param contentText
	 *            The description to show with the notification details
	 */
	public static final void showNotification(int id, int icon, String tickerText, String contentText) {

		if (DoveboxApp.getInstance() == null) {
			return;
		}

		// Get a reference to the NotificationManager
		NotificationManager notificationManager = (NotificationManager) DoveboxApp.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);

		String contentTitle = getString(R.string.app_name);

		Intent notificationIntent = new Intent(DoveboxApp.getInstance(), IndexTabHostActivity.class);
		// SINGLE_TOP makes an instance already at the top of the stack receive the intent instead
		// of a new activity being started.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// The PendingIntent to launch our activity if the user selects this
		// notification
		PendingIntent contentIntent = PendingIntent.getActivity(DoveboxApp.getInstance(), 0, notificationIntent, 0);

		// Set the icon, scrolling text and timestamp
		Notification notification = new Notification(icon, tickerText, System.currentTimeMillis());
		// FLAG_INSISTENT repeats the alert sound until the notification is cancelled or the panel
		// is opened.
		notification.flags |= Notification.FLAG_INSISTENT;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// Set the info for the views that show in the notification panel.
		notification.setLatestEventInfo(DoveboxApp.getInstance(), contentTitle, contentText, contentIntent);
		// Send the notification.
		notificationManager.notify(id, notification);
	}

	/**
	 * 
	 * @param accout_id
	 * @param mode
	 * @param contentText
	 * @param name
	 * @param bitmap
	 * @param intent
	 * @param message
	 */
	public static void showNewNotification(long accout_id, EMMessage.Type mode, String contentText, String name,
			Bitmap bitmap, Intent intent, EMMessage message) {

		if (DoveboxApp.getInstance() == null) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager) DoveboxApp.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();

		int intent_id = 0;
		int NOTIFY_TYPE = 0;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		String text = contentText;
		String title = name;
		StringBuffer sb = new StringBuffer();

		// Text messages may carry a JSON TextMessage; types 0–3 are shown as fixed bracketed
		// labels, and any other type, or a failed parse, shows the text from index 4 on.
		if (mode == EMMessage.Type.TXT) {
			intent_id = chat_id;
			NOTIFY_TYPE = NOTIFY_MESSAGE;
			TextMessage textMsg = null;
			try {
				Gson gson = new Gson();
				// Drops the first five characters and the last one before parsing; for a
				// 20-character text, indices 5 through 18 are parsed. Too short a text or
				// malformed JSON is caught and leaves textMsg null.
				textMsg = gson.fromJson(text.substring(5, text.length() - 1), TextMessage.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (textMsg != null) {
				if (textMsg.getMessageType() == 0) {
					text = "[礼物]";
				} else if (textMsg.getMessageType() == 1) {
					text = "[抛媚眼]";
				} else if (textMsg.getMessageType() == 2) {
					text = "[求福利]";
				} else if (textMsg.getMessageType() == 3) {
					text = "[求礼物]";
				} else {
					text = text.substring(4);
				}
			} else {
				// Runs outside the try, so for TXT messages contentText must be non-null and at
				// least four characters long.
				text = text.substring(4);
			}
			// Each text message is stored with its message type as a string, or "-1" when it could
			// not be parsed, keyed by the message id and account.
			if (textMsg != null) {
				saveChatMessage(textMsg.getMessageType() + "", message.getMsgId(), accout_id);
			} else {// 如果是发文本
				saveChatMessage("-1", message.getMsgId(), accout_id);
			}

		} else if (mode == EMMessage.Type.VOICE) {
			intent_id = chat_id;
			NOTIFY_TYPE = NOTIFY_MESSAGE;
			text = sb.append("[").append(getString(R.string.text_add_audio)).append("]").toString();
		} else if (mode == EMMessage.Type.VIDEO) {
			intent_id = chat_id;
			NOTIFY_TYPE = NOTIFY_MESSAGE;
			text = sb.append("[").append(getString(R.string.text_add_video)).append("]").toString();
		} else if (mode == EMMessage.Type.IMAGE) {
			intent_id = chat_id;
			NOTIFY_TYPE = NOTIFY_MESSAGE;
			text = sb.append("[").append(getString(R.string.text_add_image)).append("]").toString();
		} else if (mode == EMMessage.Type.FILE) {
			intent_id = chat_id;
			NOTIFY_TYPE = NOTIFY_MESSAGE;
			// Unlike the other kinds, the file label is a literal rather than a string resource.
			text = sb.append("[").append("文件").append("]").toString();
		}
		notification.icon = R.drawable.notification_icon;
		notification.tickerText = DoveboxApp.getInstance().getResources().getString(R.string.chatMessage_string);
		intent.putExtra("from", "notification");
		intent.putExtra("type", NOTIFY_TYPE);
		// 单击点击事件
		PendingIntent pendingIntent = PendingIntent.getActivity(DoveboxApp.getInstance(), intent_id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = pendingIntent;
		notification.contentView = new RemoteViews(DoveboxApp.getInstance().getPackageName(),
				R.layout.layout_notification);
		if (bitmap != null)
			notification.contentView.setImageViewBitmap(R.id.iv_header, bitmap);
		notification.contentView.setTextViewText(R.id.tv_name, title);
		notification.contentView.setTextViewText(R.id.tv_msg, text);
		notification.contentView.setTextViewText(R.id.tv_time, getCurrentTime());
		notificationManager.cancel(intent_id);
		notificationManager.notify(intent_id, notification);
	}

	/**
	 * 保存当前聊天消息
	 * 
	 * @param msgText
	 * @param messageId
	 * @param accountId
	 */
	private static void saveChatMessage(String msgText, String messageId, long accountId) {
		// Only the type string and the message id are filled in; other ChatMessage fields keep
		// their defaults.
		ChatMessage message = new ChatMessage();
		message.setMsgText(msgText);
		message.setMessageId(messageId);
		DBHelper.getInstance().saveChatMessage(message, accountId);
	}

	/**
	 * 清除NotificationUtil
	 * 
	 * @param id
	 *            The id for the Notification Identifier
	 */
	public static final void clearNotification(int id) {

		if (DoveboxApp.getInstance() == null) {
			return;
		}
		// Get a reference to the NotificationManager
		NotificationManager notificationManager = (NotificationManager) DoveboxApp.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);
		// Any id other than the sentinel is cancelled alone, including ids that were never posted,
		// which the system ignores.
		if (CANCLE_ALL != id) {
			notificationManager.cancel(id);
		} else {
			notificationManager.cancelAll();
		}
	}

	/**
	 * 获取系以当前时间，格式为"HH:mm"格式。
	 * 
	 * @return
	 */
	private static String getCurrentTime() {
		long time = System.currentTimeMillis();
		Date date = new Date(time);
		// The pattern uses 24-hour time in the default time zone, so 2:05 pm shows as "14:05"; a
		// new formatter is built on each call.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(date);
	}
}
