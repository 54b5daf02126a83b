/*
 * Intent subclass with one shared instance, created when the class loads and returned by
 * getInstance.
 */
package com.l99.im.utils;

import android.content.Intent;

public class IMIntent extends Intent {
	private static IMIntent intent_instance = new IMIntent();

	public static IMIntent getInstance() {
		return intent_instance;
	}

}
