/*
 * Static helpers that hide or toggle the soft keyboard through InputMethodManager, or set TextView
 * text while skipping nulls; several methods are aliases that delegate to one another.
 */
package com.l99.ui.userinfo.activity.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class KeyboardUtil {
	public static void hideSoftInput(Context context, IBinder token) {
		InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (im != null) {
			im.hideSoftInputFromWindow(token, 0);
		}
	}

	public static void toggleSoftInput2(Activity activity) {
		if (activity == null) {
			return;
		}
		int inputMode = activity.getWindow().getAttributes().softInputMode;
		// softInputMode holds both state and adjust bits, so this exact comparison fails when any
		// adjust flag is set, and then nothing is toggled.
		if (inputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
			InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideSoftInputFromView(Activity activity, View anchor) {
		if (activity == null || anchor == null) {
			return;
		}
		InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(anchor.getWindowToken(), 0);
	}

	/**
	 * Either null argument leaves the view's current text unchanged rather than clearing it.
	 */
	public static void setTextIfNotNull(TextView textView, String text) {
		if (textView != null && text != null) {
			textView.setText(text);
		}
	}

	public static void setText(TextView textView, String text) {
		setTextIfNotNull(textView, text);
	}

	/**
	 * 隐藏键盘: by the window token of a view of the activity.
	 */
	public static void hideSoftInputFromView(Activity activity, IBinder token) {
		if (activity == null || token == null) {
			return;
		}
		hideSoftInput(activity, token);
	}

	/**
	 * Delegates to the IBinder overload, which returns early on a null activity or token.
	 */
	public static void hideKeyboard(Activity activity, IBinder token) {
		hideSoftInputFromView(activity, token);
	}

	/**
	 * The View argument selects the View overload, which hides by that view's window token.
	 */
	public static void hide(Activity activity, View input) {
		hideSoftInputFromView(activity, input);
	}
}
