/*
 * Handles callbacks from the XG push SDK. The registration, unregistration and tag callbacks only
 * branch on errorCode, with 0 taken as success, and build a status text. A clicked notification
 * has its content parsed as JSON, and any "key" value is logged. A pass-through text message with
 * non-empty custom content alerts a logged-in user with a toast and the ACTION_BED_NEW_MSGS
 * broadcast, and is then shown as a notification. The two private helpers turn a JSON object into
 * a notification: one does so directly, and the other picks by message_type.
 */
package com.l99.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.chat.beans.ChatMessage;
import com.l99.ui.chat.utils.ChatUtils;
import com.l99.ui.chat.utils.NotificationUtil;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.widget.BedToast;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = message + context.getString(R.string.login_success);

			// 在这里拿token
			String token = message.getToken();
			// Only the fact that a token arrived is logged, not its value.
			Log.e(LogTag, "token received");
		} else {
			text = message + context.getString(R.string.register_fail)
					+ errorCode;
		}
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = context.getString(R.string.anti_login_success);
		} else {
			text = context.getString(R.string.anti_login_fail) + errorCode;

		}
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"" + context.getString(R.string.set_success);

		} else {
			text = "\"" + tagName + "\"" + context.getString(R.string.set_fail)
					+ errorCode;
		}
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"" + context.getString(R.string.msg_deleted);
		} else {
			text = "\"" + tagName + "\"" + context.getString(R.string.delete_fail)
					+ errorCode;
		}
	}

	// 通知被点击时被调用
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "通知被打开 :" + message;

		String customVal = message.getContent();
		if (customVal != null && customVal.length() != 0) {
			try {
				JSONObject json = new JSONObject(customVal);
				// isNull is true both for a missing "key" and for an explicit JSON null, so
				// neither case is logged.
				if (!json.isNull("key")) {
					String value = json.getString("key");
					Log.e(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult showedResult) {
	}

	/**
	 * Tag shared by the Log calls in this receiver.
	 */
	public static final String LogTag = "TPushReceiver";

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// 透传消息
		String customContent = message.getCustomContent();
		String Content = message.getContent();
		
		JSONObject json = null;
		// Null or empty custom content skips everything below, including the notification.
		if (customContent != null && customContent.length() != 0) {
			try {
				
			json = new JSONObject(customContent);
			// The toast and broadcast need a logged-in user; the notification shown below does
			// not.
			if(DoveboxApp.getInstance().getCurrentUser()!=null){
				BedToast.show("您收到一条新消息");
				 Intent intent1 = new Intent();
		         intent1.setAction("ACTION_BED_NEW_MSGS");
		         context.sendBroadcast(intent1);
		         if (Content != null && Content.contains("礼物")) {
					
				}
			}
			
			// A missing message_type or push_type throws JSONException into the catch, but json is
			// already set, so the notification still receives the parsed object; only a parse
			// failure above leaves json null. Example: "{}" with a user logged in gives the toast,
			// the broadcast, then a notification carrying an empty JSONObject.
			String type = json.getString("message_type");
			int type_2=json.getInt("push_type");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			NotificationUtil.showNormal(context, "床上", Content, json);
		}

	}

	private void processCustomMessageNew(Context context, JSONObject jsonObj,String Content) {
		// 获得json里的数据
		int push_type = jsonObj.optInt("push_type");

		Intent notificationIntent = new Intent(DoveboxApp.getInstance(),
				IndexTabHostActivity.class);

		// No bitmap is passed here, and the intent opens IndexTabHostActivity.
		NotificationUtil.showNotification(94, Content, "床上",
				null, notificationIntent);
		
	}

	private void processCustomMessage(Context context, JSONObject jsonObj) {
		// 获得json里的数据
		String message_type = jsonObj.optString("message_type");
		// The two message_type checks are independent ifs; optString returns an empty string for a
		// missing key, so an absent type matches neither.
		if (message_type.equals("present")) {
			String from_avatar = null;
			String present_name = "";
			String from_name = "";
			Bitmap returnBitMap = null;
			HttpURLConnection conn = null;
			InputStream is = null;

			try {
				from_avatar = jsonObj.optString("from_avatar"); // 头像url
				present_name = jsonObj.optString("present_name"); // 礼物名
				from_name = jsonObj.optString("from_name");
				// 通过相应的链接下载头像
				URL myFileUrl = new URL(DoveboxAvatar.avatar90(from_avatar));
				conn = (HttpURLConnection) myFileUrl
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				returnBitMap = BitmapFactory.decodeStream(is);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				// The stream is closed before the connection is disconnected, and each step is
				// skipped if that object was never created.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			Intent notificationIntent = new Intent(DoveboxApp.getInstance(),
					IndexTabHostActivity.class);

			NotificationUtil.showNotification(94, present_name, from_name
					+ context.getString(R.string.songlailiwu), returnBitMap,notificationIntent);
		}
		if (message_type.equals("chat")) {
			ChatMessage msg = new ChatMessage();
			String from_name = jsonObj.optString("from_name");
			String from_id = jsonObj.optString("from_id");
			String from_longNO = jsonObj.optString("from_longNO");
			String from_avatar = jsonObj.optString("from_avatar");
			// The body is read from the key "boby" exactly as spelled; a missing key yields an
			// empty string.
			String push_body = jsonObj.optString("boby");
			NYXUser fromUser = new NYXUser();
			fromUser.name = from_name;
			// from_id and from_longNO must hold decimal numbers: optString yields "" when they are
			// absent, and Long.valueOf then throws NumberFormatException, which nothing here
			// catches.
			fromUser.account_id = Long.valueOf(from_id);
			fromUser.long_no = Long.valueOf(from_longNO);
			fromUser.photo_path = from_avatar;

			msg.setFromUser(fromUser);
			msg.setMsgText(push_body);
			msg.setMsgMode(101);

			ChatUtils.sendNotification(msg);
		}
	}
}
