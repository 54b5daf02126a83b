/*
 * Static helpers shared across screens: punctuation stripping, showing and hiding the soft
 * keyboard, back navigation with a slide animation, debounce checks, dp-to-pixel conversion, view
 * measuring, a delayed fade-out, and date and age strings. The keyboard helpers share one static
 * window token. focusAndShowKeyboard or setWindowToken stores it, hideKeyboard uses it, and
 * beforeBackPressed clears it after hiding. Each debounce check keeps its own last-accepted
 * timestamp, so the checks never affect each other. Helpers that need a context take it from
 * DoveboxApp.getInstance().
 */
package com.l99.bedutils.text;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.l99.DoveboxApp;
import com.l99.bed.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CommonUtils {

	/**
	 * Token of the window whose keyboard hideKeyboard closes; it is null until first stored and
	 * again after beforeBackPressed.
	 */
	private static IBinder windowToken;
	/**
	 * Last accepted time of each debounce check. Starting at zero makes the first call's gap far
	 * larger than any window, so the first call is always accepted.
	 */
	private static long lastTapTime = 0;
	private static long lastScrollTime = 0;
	private static long lastTouchTime = 0;
	private static long lastFlashTime = 0;
	private static long lastAlertTime = 0;
	private static long lastTipTime = 0;
	private static long lastClickTime = 0;
	private static boolean initialized = false;

	/**
	 * 去除标点符号
	 */
	public static String stripPunctuation(String str)
			throws PatternSyntaxException {
		// The character class covers ASCII punctuation plus full-width and CJK marks. Every match
		// is removed, then the ends are trimmed, so "a, b!" becomes "a b". The pattern is compiled
		// again on each call.
		Pattern p = Pattern
				.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]");
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	/**
	 * 保存WindowToken, 以便在需要时隐藏键盘
	 */
	public static void setWindowToken(IBinder wt) {

		// Null tokens are ignored, so an earlier valid token is kept.
		if (wt != null) {
			windowToken = wt;
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideKeyboard() {

		final Context context = DoveboxApp.getInstance();
		if (context != null) {
			// Does nothing until a token has been stored, because hiding works on a window token
			// rather than a view.
			if (windowToken != null) {
				final InputMethodManager manager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (manager.isActive()) {
					manager.hideSoftInputFromWindow(windowToken, 0);
				}
			}
		}
	}

	/**
	 * 用给定窗口的 token 隐藏软键盘（并保存该 token）
	 */
	public static void hideSoftInput(IBinder token) {
		setWindowToken(token);
		hideKeyboard();
	}

	/**
	 * 返回前：收起键盘，并丢弃即将关闭的窗口的 token
	 */
	public static void beforeBackPressed() {
		hideKeyboard();
		// Cleared after hiding, so later hide calls do nothing until a new window stores its
		// token.
		windowToken = null;
	}

	/**
	 * 500毫秒内重复点击时返回true
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long d = time - lastClickTime;
		// A gap of 0 ms or of 500 ms or more is accepted and becomes the new reference. Rejected
		// clicks leave the reference unchanged, so with taps every 300 ms the taps at 0 and 600
		// pass and the one at 300 is rejected.
		if (0 < d && d < 500) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}
	}

	/**
	 * 获取输入焦点，并弹出键盘
	 */
	public static void focusAndShowKeyboard(View v) {

		final DoveboxApp context = DoveboxApp.getInstance();
		if (context != null && v != null) {

			// Storing this view's token lets a later hideKeyboard close the keyboard that this
			// method opens.
			if (v.getApplicationWindowToken() != null) {
				windowToken = v.getApplicationWindowToken();
			}

			v.setFocusable(true);
			v.setFocusableInTouchMode(true);
			v.requestFocus();
			// The show request runs once, 100 ms after focus is requested, on the Timer's own
			// background thread; the timer then cancels itself.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// 弹出输入法
					InputMethodManager inputManager = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (v != null) {
						inputManager.showSoftInput(v, 0);
					}
					timer.cancel();
				}
			}, 100);
		}
	}

	/**
	 * 横向返回
	 * 
	 * @param activity
	 */
	public static void back(Activity activity) {

		// Finish first, then override the pending transition so the screen leaves with the
		// left-in, right-out slide.
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	/**
	 * 500毫秒内重复调用时返回true
	 */
	public static boolean isRepeatedTouch() {

		// Same scheme as isFastDoubleClick, with its own timestamp and a 500 ms window.
		long time = System.currentTimeMillis();
		long d = time - lastTouchTime;
		if (0 < d && d < 500) {
			return true;
		} else {
			lastTouchTime = time;
			return false;
		}
	}

	/**
	 * 500毫秒内重复调用时返回true
	 */
	public static boolean isRepeatedTap() {

		long time = System.currentTimeMillis();
		long d = time - lastTapTime;
		if (0 < d && d < 500) {
			return true;
		} else {
			lastTapTime = time;
			return false;
		}
	}

	/**
	 * 500毫秒内重复调用时返回true
	 */
	public static boolean isRepeatedScroll() {

		long time = System.currentTimeMillis();
		long d = time - lastScrollTime;
		if (0 < d && d < 500) {
			return true;
		} else {
			lastScrollTime = time;
			return false;
		}
	}

	/**
	 * 800毫秒内重复调用时返回true
	 */
	public static boolean isRepeatedFlash() {

		long time = System.currentTimeMillis();
		long d = time - lastFlashTime;
		if (0 < d && d < 800) {
			return true;
		} else {
			lastFlashTime = time;
			return false;
		}
	}

	/**
	 * 2秒内重复调用时返回true
	 */
	public static boolean isRepeatedAlert() {

		long time = System.currentTimeMillis();
		long d = time - lastAlertTime;
		if (0 < d && d < 2000) {
			return true;
		} else {
			lastAlertTime = time;
			return false;
		}
	}

	/**
	 * 1秒内重复调用时返回true
	 */
	public static boolean isRepeatedTip() {

		long time = System.currentTimeMillis();
		long d = time - lastTipTime;
		if (0 < d && d < 1000) {
			return true;
		} else {
			lastTipTime = time;
			return false;
		}
	}

	/**
	 * Multiplies by screen density and adds 0.5 before truncating, which rounds non-negative
	 * values to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
	 */
	public static int dpToPx(float dp) {
		final float scale = DoveboxApp.getInstance().getResources().getDisplayMetrics().density;
		int px = (int) (dp * scale + 0.5f);
		return px;
	}

	/**
	 * 获取五分钟以后的时间
	 */
	public static String getTimeAfterFiveMinutes() {

		// Formats as 24-hour time in the device's default time zone, so a call at 23:58 yields
		// 00:03.
		long d = System.currentTimeMillis() + 5 * 60 * 1000;
		Date date = new Date(d);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(date);
	}

	@SuppressLint("NewApi")
	public static void fadeOut(View v) {

		v.setVisibility(View.VISIBLE);
		// The four evenly spaced keyframes keep alpha at 1 for the first two of three intervals,
		// so the view stays opaque for most of the 3000 ms and only fades in the last part.
		ObjectAnimator a = ObjectAnimator.ofFloat(v, "alpha", 1f, 1f, 1f, 0f);
		a.setDuration(3000);
		a.start();
		a.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {

				// When the animation ends the view is set GONE, so it also stops taking layout
				// space.
				v.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
	}

	public static int measureHeight(View view) {

		measure(view);
		return view.getMeasuredHeight();
	}

	public static void measure(View view) {

		// Width is unconstrained and height has a very large AT_MOST bound, so the view measures
		// to its wrapped content size; measureHeight reads the result.
		final int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		final int h = View.MeasureSpec.makeMeasureSpec(
				(1 << 29) - 1, View.MeasureSpec.AT_MOST);
		view.measure(w, h);
	}

	/**
	 * 获取今天日期
	 */
	public static String getTodayDate() {

		long d = System.currentTimeMillis();
		Date date = new Date(d);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	/**
	 * 获取昨天日期
	 */
	public static String getYesterdayDate() {
		// Subtracts a fixed 86,400,000 ms from now and formats the result as yyyy-MM-dd in the
		// default time zone.
		long d = System.currentTimeMillis() - 24 * 60 * 60 * 1000; // 24 hour
		Date date = new Date(d);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	public static String getAgeFromDate(String birthday_tip){
		SimpleDateFormat myFmt1 = new SimpleDateFormat("yyyy-MM-dd");
		Date now = new Date();
		// This fixed text is returned unchanged when the birthday cannot be parsed as yyyy-MM-dd.
		String age = "\u4fdd\u5bc6";
		try {
			Date date = myFmt1.parse(birthday_tip);
			// Whole days plus one, divided by 365, then floored. For
			// example, 7500 days gives 7501 / 365 = 20.55, which prints "20".
			long day = (now.getTime() - date.getTime()) / (24 * 60 * 60 * 1000) + 1;
			float year_age = (float) day / 365;
			// The pattern has no fraction digits; Math.floor has already made the value whole, so
			// it prints without a decimal point.
			DecimalFormat decimalFormat = new DecimalFormat("#");
			age = decimalFormat.format(Math.floor(year_age));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return age;
	}
	

}
