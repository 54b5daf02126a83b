package com.calmeto.mqttsdk.utils;

import java.util.Collection;

/**
 * MQTT库
 *
 * 空值判断
 */
public class Null {

	private Null() {
	}

	/**
	 * True for a null reference only; an empty string or array is not null.
	 */
	public static boolean isNull(Object obj) {
		return obj == null;
	}

	/**
	 * True for a null collection or one without elements.
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
