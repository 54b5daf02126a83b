/*
 * Builds a gift photo's address by appending a non-empty file name to a fixed base URL; a null or
 * empty name gives null.
 */
package com.l99.ui.gift.util;

import android.text.TextUtils;

public class PresentPhotoUtil {
	private static final String URL_PHOTO_OFFLINE = "http://static.photo-host.example/nyx/gift/big/";
	public static String getPresentPhotoURL(String photoName) {
		if (!TextUtils.isEmpty(photoName))
			return URL_PHOTO_OFFLINE + photoName;
		return null;
	}
}
