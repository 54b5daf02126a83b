/*
 * Keeps fixed identifiers and a photo path for the helper account as mutable static fields, and
 * resolves its display name from string resources, returning an empty string when the Context is
 * null.
 */
package com.l99.utils;

import android.content.Context;

import com.l99.bed.R;

public class L99Helper {

	public static long longNO = 3209435;
	public static long accountId = 789187;
	public static String photoPath = "13/MjAxMzAyMTYyMTI3NTVfMTI0LjIwNy4xMDQuMThfNTM1NzYy.png";
	public static int friendStatus = 1;

	/**
	 * 获取助手的名字
	 */
	public static String getName(Context context) {

		if (context == null) {
			return "";
		}

		return context.getString(R.string.l99helper);
	}

}
