/*
 * Does JSON reading and writing with one shared Gson instance; fromJson turns null, empty or
 * malformed input into null, so callers check for null instead of catching exceptions.
 */
package com.l99.im_mqtt.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson读写json；解析不了的字符串返回null
 */
public class JsonUtils {

	private static final Gson GSON = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return GSON.fromJson(json, clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}
}
