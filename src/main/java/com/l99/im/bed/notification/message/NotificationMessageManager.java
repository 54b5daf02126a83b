/*
 * Posts status-bar notifications for pushed messages through one shared instance. The
 * showNotification overloads fill in defaults and call the seven-parameter form. That form gets
 * the system NotificationManager, stores the context, text, target class and manager in fields,
 * then calls sendNotifyMsg. sendNotifyMsg reads those fields, builds an Intent whose extras depend
 * on the module string, wraps it in a PendingIntent and posts it under the given id. The string
 * constants are the module values that callers pass in.
 */
package com.l99.im.bed.notification.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.l99.bed.R;
import com.l99.ui.index.IndexTabHostActivity;

public class NotificationMessageManager {
	/**
	 * Created at class load; every caller shares its fields, so each showNotification overwrites
	 * what the previous call stored.
	 */
	private static NotificationMessageManager message_instance = new NotificationMessageManager();

	public static NotificationMessageManager getInstance() {
		return message_instance;
	}

	private NotificationManager notificationManager;

	public NotificationManager getNotificationManager() {
		return notificationManager;
	}

	public void setNotificationManager(NotificationManager notificationManager) {
		this.notificationManager = notificationManager;
	}

	private Context context;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Body text of the next notification; sendNotifyMsg reads this field rather than a parameter.
	 */
	private String content;
	/**通知意图中的已读标记*/
	public static final String IS_OR_READ = "IS_OR_READ";

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	// 管理员操作消息类型
	/**修改签名*/
	public static final String SIGNATURE_REPLACED = "signature_replaced";
	/**修改用户名*/
	public static final String USERNAME_REPLACED = "username_replaced";
	/**警告*/
	public static final String CONTENT_BE_WARNED = "content_be_warned";
	/**封号*/
	public static final String BANNED = "Banned";
	/**内容置顶*/
	public static final String USER_CONTENT_TO_TOP = "user_content_to_top";

	/**
	 * Activity that the notification opens; when this is null, sendNotifyMsg falls back to
	 * IndexTabHostActivity.
	 */
	private Class<?> targetClass;

	public Class<?> getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class<?> targetClass) {
		this.targetClass = targetClass;
	}

	/**
	 * With no module and id 0, the intent gets no extras, and any later post with id 0 replaces
	 * this notification.
	 */
	public void showNotification(Context context, String content,
			String packetId) {
		showNotification(context, content, null, 0, null, packetId, 0l);
	}

	/**
	 * Passing a module makes sendNotifyMsg add MESSAGE_TYPE, packetId, IS_OR_READ and any
	 * module-specific extras.
	 */
	public void showNotification(Context context, String content,
			String module, String packetId) {
		showNotification(context, content, null, 0, module, packetId, 0l);
	}

	public void showNotification(Context context, String content,
			Class<?> cls, String module, String packetId) {
		showNotification(context, content, cls, 0, module, packetId, 0l);
	}

	/**
	 * A null context makes initNotification return null, so nothing is stored or posted;
	 * dashboardId is read only for the DASHBOARD_RECOMMENT module.
	 */
	public void showNotification(Context context, String content, Class<?> cls,
			int id, String module, String packetId, long dashboardId) {
			NotificationManager notificationManager = initNotification(context);
		if (notificationManager != null) {
			// These fields must be set before sendNotifyMsg runs, because it reads context,
			// content, targetClass and the manager from them and not from its parameters.
			setContent(content);
			setContext(context);
			setNotificationManager(notificationManager);
			setTargetClass(cls);
			if (cls != null)
				sendNotifyMsg(R.drawable.ic_launcher,
						context.getString(R.string.app_name), id, module,
						packetId, dashboardId);
			else
				sendNotifyMsg(R.drawable.ic_launcher,
						context.getString(R.string.app_name), id, module,
						packetId, dashboardId);
		}
	}

	private NotificationManager initNotification(Context context) {
		if (context == null)
			return null;
		return (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * The fields must already be set by showNotification or the setters; if the
	 * notificationManager field is null, the notify call at the end throws.
	 */
	public void sendNotifyMsg(int icon, String noticeTitle, int id,
			String module, String packetId, long dashboardId) {
		Intent notifyIntent;
		if (targetClass != null) {
			notifyIntent = new Intent(context, targetClass);
		} else {
			notifyIntent = new Intent(context, IndexTabHostActivity.class);
		}
		if (module != null) {
			notifyIntent.putExtra("MESSAGE_TYPE", module);	
			notifyIntent.putExtra("packetId",packetId);
			notifyIntent.putExtra(IS_OR_READ,true);
			// The bundle is attached only by the branches that fill it; DASHBOARD_RECOMMENT puts
			// its id straight on the intent, and other modules add nothing beyond the three extras
			// above.
			Bundle bundle = new Bundle();
			
			if (module.equals(RICH_RANKING_MESSAGE)) {
				bundle.putString("find_type", "2");
				bundle.putString("tag_flag", "tag_day");
				notifyIntent.putExtras(bundle);
			} else if (module.equals(CHARM_RANKING_MESSAGE)) {
				bundle.putString("charm_tag_flag", "tag_day");
				notifyIntent.putExtras(bundle);
			} else if (module.equals(NEW_FANS_TIP_MESSAGE)) {
				bundle.putInt("contact_type", 1);
				notifyIntent.putExtras(bundle);
			} else if (module.equals(CHARM_VALUE_ADD)) {
				bundle.putInt("income_flag", 1);
				notifyIntent.putExtras(bundle);
			} else if (module.equals(CHARM_VALUE_DECREASE)){
				bundle.putInt("income_flag", 0);
				notifyIntent.putExtras(bundle);
			} else if (module.equals(DASHBOARD_RECOMMENT)){
				notifyIntent.putExtra("KEY_DASHBOARD_ID",dashboardId);
			}
		}
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// With request code 0 and FLAG_UPDATE_CURRENT, intents for the same activity map to one
		// PendingIntent, and the latest call replaces its extras, so an older notification opens
		// with the newest extras.
		PendingIntent appIntent = PendingIntent.getActivity(context, 0,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification myNoti = new Notification();
		// Auto-cancel removes the notification once it is tapped; only the default sound is
		// enabled.
		myNoti.flags = Notification.FLAG_AUTO_CANCEL;
		myNoti.icon = icon;
		myNoti.tickerText = noticeTitle;
		myNoti.defaults = Notification.DEFAULT_SOUND;
		// Through showNotification the title is the app_name string, which also serves as the
		// ticker text; the body is the stored content field.
		myNoti.setLatestEventInfo(context, noticeTitle, content, appIntent);
		notificationManager.notify(id, myNoti);
	}

	// 公共平台,预留的类型
	public void contentRecommend(Context context, String content) {

	}

	public void newFuncRecommend(Context context, String content) {

	}

	public void newVersionHint(Context context, String content) {

	}

	// 聊天区回复,预留的类型
	public void commentRemind(Context context, String content) {

	}

	public void commentAttention(Context context, String content) {

	}

	/**
	 * These are module strings; only the ones sendNotifyMsg compares add extras, and the rest
	 * travel only as MESSAGE_TYPE.
	 */
	public static final String ACCEPT_PRESENT_MESSAGE = "accept_present_message";
	public static final String ACCEPT_FREE_PRESENT_MESSAGE = "accept_free_present_message";
	public static final String ACCEPT_CHARGE_PRESENT_MESSAGE = "accept_charge_present_message";

	/** 系统赠送信息 */
	public static final String SYSTEM_ACCEPT_PRESENT_MESSAGE = "system_accept_present_message";
	/** 龙币更新消息 */
	public static final String COIN_UPDATE_MESSAGE = "coin_update_message";

	// 新的粉丝
	public static final String NEW_FANS_TIP_MESSAGE = "new_fans_tip_message";

	// 新的访客
	public static final String NEW_VISITOR_TIP_MESSAGE = "new_visitor_tip_message";
	/**\u589E\u52A0\u9B45\u529B\u503C*/
	public static final String CHARM_VALUE_ADD = "charm_value_add";
	/**\u51CF\u5C11\u9B45\u529B\u503C*/
	public static final String CHARM_VALUE_DECREASE = "charm_value_decrease";
	public static final String RICH_RANKING_MESSAGE = "rich_ranking_message";
	public static final String CHARM_RANKING_MESSAGE = "charm_ranking_message";
	/** 管理员主题推荐*/
	public static final String DASHBOARD_RECOMMENT = "dashboard_recomment";

}
