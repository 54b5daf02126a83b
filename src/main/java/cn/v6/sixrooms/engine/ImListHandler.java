/*
 * Parses an address response into two string lists, taken from arrays "a" and "b", and hands both
 * to AddressRequester's callback. The type given at construction chooses between onImAddress and
 * onChatAddress.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sdk.sixrooms.config.ApiConfig;

class ImListHandler extends Handler {
	final AddressRequester imEngine;
	private final String type;

	ImListHandler(AddressRequester imEngine, String type) {
		this.imEngine = imEngine;
		this.type = type;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				// Flags other than 001 produce no callback, and a type other than IM or chat also
				// ends without one.
				if ("001".equals(flag)) {
					JSONObject contentObj = json.getJSONObject("content");
					// In the dev environment the content is rewritten as text: backslashes are
					// stripped, and the text from the first brace after index 0 up to the last two
					// characters is reparsed. For example, {"x":"{\"a\":[]}"} becomes
					// {"x":"{"a":[]}"}, and substring(6, 14) gives {"a":[]}. If that fails, the
					// original contentObj is kept.
					if ("dev".equals(ApiConfig.ENV)) {
						try {
							String content = contentObj.toString();
							content = content.replace("\\", "");
							int startIndex = content.indexOf("{", 1);
							int endIndex = content.length() - 2;
							content = content.substring(startIndex, endIndex);
							contentObj = new JSONObject(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					JSONArray imArray = contentObj.getJSONArray("a");
					List<String> imList = new ArrayList<String>();
					for (int i = 0; i < imArray.length(); i++) {
						imList.add(imArray.getString(i));
					}
					JSONArray chatArray = contentObj.getJSONArray("b");
					List<String> chatList = new ArrayList<String>();
					for (int i = 0; i < chatArray.length(); i++) {
						chatList.add(chatArray.getString(i));
					}
					if ("IM".equals(type)) {
						imEngine.callback.onImAddress(imList, chatList);
					} else if ("chat".equals(type)) {
						imEngine.callback.onChatAddress(imList, chatList);
					}
				}
			} catch (JSONException e) {
				// A missing array or malformed JSON reports 1007, and the literal fail reports
				// 1006.
				imEngine.callback.onFailure(1007);
				e.printStackTrace();
			}
		} else {
			imEngine.callback.onFailure(1006);
		}
	}
}
