/*
 * Offers static helpers that hide or show the soft keyboard through InputMethodManager, plus a
 * setText that does nothing when either argument is null. An instance method also zero-pads the
 * month and day of a hyphen-separated date string. The cancelSoft overloads differ only in which
 * window token they hide from: one given directly, the activity's decor view, or a given view.
 */
package com.l99.ui.userinfo.activity.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class InputUtil{
	public static void cancelSoft(Context context, IBinder windowToken){
		InputMethodManager imm = (InputMethodManager) context.
				getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(windowToken, 0);
		}
	}
	public static void showSoft(Context context, View view){
		InputMethodManager imm = (InputMethodManager) context.
				getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// SHOW_FORCED asks the input method to show the keyboard even without an explicit user
			// request.
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}
	public static void cancelSoft(Activity activity){
		if (activity == null) {return;}
		// Acts only when the window's soft input state is unspecified. The keyboard is hidden
		// for the window's token, so an already hidden keyboard stays hidden.
		if (activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
			InputMethodManager imm = (InputMethodManager) activity.
					getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	}
	public static void cancelSoft(Activity activity, View view){
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
			      Context.INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	/**
	 * 设置文本，具备容错性 textView和txt均不能为空
	 * @param textView
	 * @param txt
	 */
	public static void setText(TextView textView,String txt){
		if(textView!=null && txt!=null){
			textView.setText(txt);
		}
	}
	
	/**
	 * 月和日不足两位的加0
	 * @param date
	 * @return
	 */
	public String addZeroInMonthAndDay(String date){
		// The input needs at least three hyphen-separated parts with numeric second and third
		// parts. Otherwise split or parseInt throws.
		StringBuilder sb = new StringBuilder();
		String[] newDate= date.split("-");
		
		int month = Integer.parseInt(newDate[1]);
		int day = Integer.parseInt(newDate[2]);
		/* 年 */
		sb.append(newDate[0]+"-");
		/* 月 */
		if(month<10&&month>0){
			sb.append("0" + month);
		}else{
			sb.append(String.valueOf(month));
		}
		sb.append("-");
		/* 日*/
		if(day<10&&day>0){
			sb.append("0" + day);
		}else{
			sb.append(String.valueOf(day));
		}
		
		return sb.toString();
	}

}
