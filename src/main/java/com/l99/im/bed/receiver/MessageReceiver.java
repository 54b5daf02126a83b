/*
 * Turns push broadcasts into status-bar notifications, callbacks on the shared
 * PushTextMessageManager, or both. onTextMessage reads the JSON body's "type" and "id" fields,
 * then walks one if/else chain on the type string in which the first match wins, so an earlier
 * branch shadows any later branch with the same value. onNotificationMessage only shows the body's
 * "content" text. The friend-request, chat and group-chat hooks have empty bodies, so those
 * broadcasts are accepted and dropped. Notifications carry the intent's "packetId" extra.
 */
package com.l99.im.bed.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.l99.im.bed.constant.AdminOpertateConstants;
import com.l99.im.bed.constant.NoticeConstants;
import com.l99.im.bed.constant.UserInfoConstants;
import com.l99.im.bed.notification.message.NotificationMessageManager;
import com.l99.im.bed.notification.message.PushTextMessageManager;
import com.l99.im.receiver.BaseMessageReceiver;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.gift.activity.GoldActivity;
import com.l99.ui.gift.activity.MyPresentListActivity;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.personal.AccessListAct;
import com.l99.ui.personal.CharmLogsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends BaseMessageReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Adds nothing beyond BaseMessageReceiver's own onReceive.
		super.onReceive(context, intent);
	}

	@Override
	public void onAddFriendMessage(Context context, Intent intent) {
	}

	@Override
	public void onChatMessage(Context context, Intent intent) {
	}

	@Override
	public void onGroupchatMessage(Context context, Intent intent) {
	}

	@Override
	public void onNotificationMessage(Context context, Intent intent,
			String body) {
		// Stays null when the body is not valid JSON or has no "content" key; the JSONException is
		// only printed, and the null then suppresses the notification below.
		String contents = null;
		try {
			contents = new JSONObject(body).getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(contents!=null){
			// A missing "packetId" extra yields null, which is passed on unchanged; unlike
			// onTextMessage, this method does not check packetId.
			String packetId = intent.getStringExtra("packetId");
			NotificationMessageManager.getInstance().showNotification(context, contents, packetId);
		}
	}

	@Override
	public void onTextMessage(Context context, Intent intent, String body) {
		// Shared singleton; the branches below call its on* callbacks, some alongside a
		// notification and some instead of one.
		PushTextMessageManager pushTextMsgManager = PushTextMessageManager
				.getInstance();
		// All three start null, so a parse failure leaves the guard below to decide whether
		// anything is dispatched.
		JSONObject json = null;
		String type = null;
		String content_id = null;
		try {
			json = new JSONObject(body);
			// Order matters: "type" is read before "id", so a body with a type but no "id" still
			// dispatches with content_id null. For example, a "6|1" with no id reaches the
			// system-broadcast branch, while a body without "type" leaves type null and is
			// dropped.
			type = json.getString("type");
			content_id = json.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String packetId = intent.getStringExtra("packetId");
		// Nothing happens unless the intent carries a packetId and the body parsed with a "type";
		// a message that fails this check gets no fallback notification.
		if (packetId != null && type != null && json != null) {
			if (type.equals("6|1") && !TextUtils.isEmpty(content_id)) {// 推荐内容
				// A "6|1" with a non-empty id is a recommendation; without one it is the system
				// broadcast further down.
				// The id is parsed as a decimal long, e.g. "12345" gives 12345L, and is passed
				// with the notification.
				long cId = Long.parseLong(content_id);
				String contentMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, contentMsg,
						DashboardContent.class, 0, "dashboard_recomment",
						packetId, cId);

			} else if (type.equals("1|1")) {// 未读消息
				// Unread-count, level and experience messages go only to the manager callbacks; no
				// notification is shown for these three.
				pushTextMsgManager.onUnReadMessage(getMessageContent(json));

			} else if (type.equals("2|1")) {// 等级提升
				pushTextMsgManager.onLevelUp(getMessageContent(json));

			} else if (type.equals("2|2")) {// 经验增加
				pushTextMsgManager.onExperienceUp(getMessageContent(json));

			} else if (type.equals("2|3")) {// 龙币变化
				String coinMsg = getMessageContent(json);
				// A coin change posts a notification that opens GoldActivity, tagged
				// "coin_update_message", and also passes the same text to the manager.
				NotificationMessageManager.getInstance().showNotification(
						context, coinMsg, GoldActivity.class,
						"coin_update_message", packetId);
				pushTextMsgManager.onChangeDragonCoin(coinMsg);

			} else if (type.equals("2|4")) {// 在IndexTabHostActivity里面
				// The charm-ranking and rich-ranking branches both open IndexTabHostActivity and
				// differ only in tag and manager callback.
				String charmMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, charmMsg, IndexTabHostActivity.class,
						"charm_ranking_message", packetId);
				pushTextMsgManager.onChangeCharmList(charmMsg);

			} else if (type.equals("2|5")) {// 在IndexTabHostActivity里面
				String richMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, richMsg, IndexTabHostActivity.class,
						"rich_ranking_message", packetId);
				pushTextMsgManager.onChangeLocalRicherList(richMsg);

			} else if (type.equals(UserInfoConstants.MSG_USER_CHARM_UP_VALUE)) {// "魅力值增加了"
				String charmAddMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, charmAddMsg, CharmLogsActivity.class,
						"charm_value_add", packetId);

			} else if (type.equals(UserInfoConstants.MSG_USER_CHARM_DOWN_VALUE)) {// "魅力值减少了"
				String charmDecreaseMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, charmDecreaseMsg, CharmLogsActivity.class,
						"charm_value_decrease", packetId);

				// 审核------------------------------------
			} else if (type.equals("3|1")) {// 帖子审核通过
				// Each "3|n" branch shows a notification with no target activity or tag, then
				// passes the same text to one manager callback.
				String approvedMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, approvedMsg, packetId);
				pushTextMsgManager.onSuccessAfterExamine(approvedMsg);

			} else if (type.equals("3|2")) {// 用户删除帖子
				String deleteMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, deleteMsg, packetId);
				pushTextMsgManager.onDeleteByUser(deleteMsg);

			} else if (type.equals("3|3")) {// 举报处理结果
				String dealedMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, dealedMsg, packetId);
				pushTextMsgManager.onReportContentToHandler(dealedMsg);

			} else if (type.equals("3|4")) {// 运营人员精选帖子
				String choosedMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, choosedMsg, packetId);
				pushTextMsgManager.onContentSelectedToMode(choosedMsg);

			} else if (type.equals("3|5")) {// 官方发布精选推荐帖子
				String essencedMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, essencedMsg, packetId);
				pushTextMsgManager.onContentSelected(essencedMsg);

			} else if (type.equals("3|6")) {// 帖子置顶
				String headMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, headMsg, packetId);
				pushTextMsgManager.onContentToTop(headMsg);

			} else if (type.equals("3|7")) {// 从首页移除贴
				String removeMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, removeMsg, packetId);
				pushTextMsgManager.onContentMoveToMode(removeMsg);

			} else if (type.equals("3|8")) {// 推荐为精选帖
				String recommedMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, recommedMsg, packetId);
				pushTextMsgManager.onContentToList(recommedMsg);

			} else if (type
					.equals(AdminOpertateConstants.MSG_ADMIN_SIGN_REPLACED_VALUE)) {// 签名替换通知
				// Admin actions use the overload that takes a tag string but no activity class.
				String signMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, signMsg, "signature_replaced", packetId);
				pushTextMsgManager.onSignatureReplaced(signMsg);

			} else if (type
					.equals(AdminOpertateConstants.MSG_ADMIN_NAME_REPLACED_VALUE)) {// 用户名替换通知
				// Unlike the signature case, a username replacement has no manager callback.
				String usernameMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, usernameMsg, "username_replaced", packetId);

			} else if (type
					.equals(AdminOpertateConstants.MSG_ADMIN_USER_WARNED_VALUE)) {// 用户被警告
				String warnMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, warnMsg, "content_be_warned", packetId);
				pushTextMsgManager.onBewarned(warnMsg);

			} else if (type
					.equals(AdminOpertateConstants.MSG_ADMIN_USER_NOTALKING_VALUE)) {// 被禁言
				// A muted user goes to onBewarned, the same callback the warning branch uses, so
				// the callback alone does not tell the two cases apart.
				String bannedMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, bannedMsg, "Banned", packetId);
				pushTextMsgManager.onBewarned(bannedMsg);

			} else if (type.equals("4|1")) {
				// Praise and comment messages reach only the manager; no notification is shown.
				pushTextMsgManager.onPraised(getMessageContent(json));// 被赞成功

			} else if (type.equals("4|2")) {// 谁评论了你
				pushTextMsgManager.onCommended(getMessageContent(json));

			} else if (type.equals("4|3")) {// 有新的访客
				String newCustomerMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, newCustomerMsg, AccessListAct.class,
						"new_visitor_tip_message", packetId);
				pushTextMsgManager.onVisited(newCustomerMsg);

			} else if (type.equals(NoticeConstants.MSG_REPORT_SUCCESS_VALUE)) {// 举报成功
				String reportMsg = getMessageContent(json);
				// A successful report produces only the manager callback, no notification.
				pushTextMsgManager.onReportSuccess(reportMsg);

			} else if (type.equals("5|1")) {// 有人送礼
				// Of the "5|n" types only this one also calls the manager; "5|2" and "5|3" share
				// the same activity and tag, and "5|4" differs from them only by its tag.
				String presentMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, presentMsg, "accept_present_message",
						packetId);
				pushTextMsgManager.onReceivedPresent(presentMsg);
				
			} else if (type.equals("5|2")) {// 会员赠送礼物
				String presentMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, presentMsg, MyPresentListActivity.class,
						"accept_free_present_message", packetId);
				
			} else if (type.equals("5|3")) {// 赠送会员
				String presentMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, presentMsg, MyPresentListActivity.class,
						"accept_free_present_message", packetId);
				
			} else if (type.equals("5|4")) {// 系统赠送礼物
				String presentMsg = getMessageContent(json);
				NotificationMessageManager.getInstance().showNotification(
						context, presentMsg, MyPresentListActivity.class,
						"system_accept_present_message", packetId);
				
			} else if (type.equals("6|1")) {// 系统广播
				// Reached only by "6|1" messages whose id is empty or missing, since the first
				// branch takes those that have an id.
				pushTextMsgManager.onSystemBroadcastMessage(getMessageContent(json));

				// 好友相关---------------------------------------------------
			} else if (type.equals("7|1")) {// 线上加好友
				// Online friend-add and became-friend messages go only to the manager.
				pushTextMsgManager.onStickerToLine(getMessageContent(json));

			} else if (type.equals("8|2")) {// 变成好友
				pushTextMsgManager.onFriendBecome(getMessageContent(json));

			} else if (type.equals("8|1")) {// 下线通知
				String unlineMsg = getMessageContent(json);
				// Offline notice: a notification only, with no target activity or tag.
				NotificationMessageManager.getInstance().showNotification(
						context, unlineMsg, packetId);

			} else if (type.equals("4|5")) {// 个人内容贴置顶成功
				String contentTopMsg = getMessageContent(json);
				// Uses the tag overload with "user_content_to_top" and no activity class; there is
				// no manager callback.
				NotificationMessageManager.getInstance().showNotification(
						context, contentTopMsg, "user_content_to_top", packetId);

			} else {
				// Any unrecognised type still shows its content as a plain notification with no
				// target activity.
				NotificationMessageManager.getInstance().showNotification(
						context, getMessageContent(json), packetId);
			}
		}
	}

	/**
	 * Returns null when "content" is absent, after printing the exception; callers pass that null
	 * straight on to the notification and manager calls.
	 */
	private String getMessageContent(JSONObject json) {
		String messageContent = null;
		try {
			messageContent = json.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messageContent;
	}

}
