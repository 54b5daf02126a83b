/*
 * Wraps one shared Gson instance and reads JSON fields with fixed fallbacks instead of exceptions.
 */
package cn.v6.sixrooms.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {
	
	private static Gson gson = new Gson();
	
	public static <T> T fromJson(String json, Class<T> fromClass){
		return gson.fromJson(json, fromClass);
	}
	
	public static String getString(JSONObject object, String key){
		// A missing or non-convertible key yields an empty string.
		String result = "";
		try {
			result = object.getString(key);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static int getInt(JSONObject object, String key){
		// A failure returns -1, which can't be told apart from a stored -1.
		int result = -1;
		try {
			result = object.getInt(key);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
