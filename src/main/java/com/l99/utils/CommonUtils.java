package com.l99.utils;

import android.widget.TextView;

import com.l99.bedutils.ui.ViewUtils;

/**
 * bedutils.text.CommonUtils (dates, double-click guard, keyboard) with dip2px and the fade-in of a
 * hint label.
 */
public class CommonUtils extends com.l99.bedutils.text.CommonUtils {

	public static int dip2px(float dp) {
		return dpToPx(dp);
	}

	/**
	 * 规则提示：淡入显示，停留后淡出隐藏
	 */
	public static void startAlphaAnim(TextView view) {
		ViewUtils.showHint(view);
	}
}
