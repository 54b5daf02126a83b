/*
 * Broadcast receiver base class that reads a JSON "content" extra from broadcasts with the action
 * "com.im.broadcast.receiver" and passes each message to a subclass hook. The payload's "inApp"
 * flag picks the hook: true goes to onTextMessage, and anything else goes to
 * onNotificationMessage. Subclasses must implement all five abstract handlers.
 */
package com.l99.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description:自定义消息处理者。
 *
 */
public abstract class BaseMessageReceiver extends BroadcastReceiver {
	private static String TAG = BaseMessageReceiver.class.getName();

	public BaseMessageReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing or empty content extra ends handling before the action is checked, so neither
		// hook runs.
		String content = intent.getStringExtra("content");
		intent.getStringExtra("type");
		
		if (content == null || content.equals("")) {
			return;
		}
		if (intent.getAction().equals(
				"com.im.broadcast.receiver")) {
			// isApp stays false when the content is not valid JSON or has no boolean "inApp" key,
			// because getBoolean throws and the catch leaves the default. So {"inApp":true}
			// reaches onTextMessage, while {} reaches onNotificationMessage.
			boolean isApp = false;
			
			try {
				JSONObject obj = new JSONObject(content);
				isApp = obj.getBoolean("inApp");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if(isApp == false){
				onNotificationMessage(context,intent,content);
			}else{
				onTextMessage(context,intent,content);
			}		
		}
	}

	/**
	 * 消息内容展示，不在应用内的消息，例如服务器推送通知消息.
	 */
	public abstract void onNotificationMessage(Context context,
			Intent intent,String contentStr);
	
	/**
	 * 接受消息，包括单聊，群组聊消息.
	 */
	public abstract void onTextMessage(Context context, Intent intent,String contentStr);
	
	/**
	 * 接受加好友消息.
	 */
	public abstract void onAddFriendMessage(Context context, Intent intent);
	
	/**
	 * 接受单聊消息.
	 */
	public abstract void onChatMessage(Context context, Intent intent);
	
	/**
	 * 接受群聊消息.
	 */
	public abstract void onGroupchatMessage(Context context, Intent intent);
}
