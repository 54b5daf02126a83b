/*
 * Receives callbacks from the XG push SDK. The register, unregister, set-tag and delete-tag
 * callbacks each return early on a null context and otherwise only build a status string in a
 * local variable; a successful registration also logs the token. A clicked notification's content
 * is parsed as JSON and its "key" value is logged. Pass-through text messages go to handleMessage,
 * which logs both parts, reads a link from the custom content, broadcasts a new-messages action
 * when an account is signed in, and shows a URL notification.
 */
package com.l99.bedutils.xgpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.notify.ChatNotifier;
import com.l99.cache.Logger2;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
	@Override
	public void onRegisterResult(final Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = message + context.getString(R.string.login_success);

			// The token is logged at error level under a fixed tag.
			Logger2.error("TPushReceiver", "token value:" + message.getToken());
		} else {
			text = message + context.getString(R.string.register_fail) + errorCode;
		}
	}

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
	}

	// 反注册
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = context.getString(R.string.anti_login_success);
		} else {
			text = context.getString(R.string.anti_login_fail) + errorCode;
		}
	}

	// 设置标签
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "\"" + tagName + "\"" + context.getString(R.string.set_success);
		} else {
			text = "\"" + tagName + "\"" + context.getString(R.string.set_fail) + errorCode;
		}
	}

	// 删除标签
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "\"" + tagName + "\"" + context.getString(R.string.msg_deleted);
		} else {
			text = "\"" + tagName + "\"" + context.getString(R.string.delete_fail)	+ errorCode;
		}
	}

	// 通知点击回调
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}

		String content = message.getContent();
		// Null or empty content is skipped, and malformed JSON is caught and printed, so a bad
		// payload does not escape the callback.
		if (content != null && content.length() != 0) {
			try {
				JSONObject obj = new JSONObject(content);
				// isNull is true both for a missing key and for an explicit JSON null, so only a
				// present, non-null value is read.
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Logger2.error("TPushReceiver", "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	// 消息透传
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// 获取消息内容
		String customContent = message.getCustomContent();
		String contentText = message.getContent();
		handleMessage(context,customContent, contentText);
	}

	/**
	 * Nothing beyond the two log lines happens when the custom content is null or empty.
	 */
	private static void handleMessage(Context context,String customContent, String contentText){
		Logger2.info("XGPUSH", "contentText:" + contentText);
		Logger2.info("XGPUSH", "customContent:" + customContent);
        if (customContent != null && customContent.length() != 0) {
            String link = null;
            try {
                JSONObject obj = new JSONObject(customContent);
                // optString returns an empty string when "link" is absent, which the isEmpty check
                // below treats the same as no link.
                link = obj.optString("link");
                // The broadcast fires only when the JSON parsed and an account is present; after a
                // parse failure the notification below is still shown, just without a link.
                if (DoveboxApp.getInstance().getAccount() != null) {
                    Intent intent = new Intent();intent.setAction("ACTION_BED_NEW_MSGS");
                    context.sendBroadcast(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Both branches show the notification; a missing or empty link is passed on as null.
            if(!TextUtils.isEmpty(link)) {
            	 ChatNotifier.showUrlNotification(contentText, link);
            }else{
            	 ChatNotifier.showUrlNotification(contentText, null);
            }
        }
	}
}
