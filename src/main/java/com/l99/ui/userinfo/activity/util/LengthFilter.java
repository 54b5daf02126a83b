/*
 * Implements an InputFilter that never changes what is typed. It only weighs the text and reacts
 * when the weight is out of range. Both the existing text and the new text are weighed by length
 * plus getChineseCount, so each matched character counts twice. When the combined weight is above
 * max, or below min but not zero, it shows a toast and makes the given views unclickable.
 * Otherwise it makes them clickable again. SetInputActivity reuses getChineseCount for its
 * counters.
 */
package com.l99.ui.userinfo.activity.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import com.l99.bed.R;
import com.l99.widget.BedToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LengthFilter implements InputFilter{

	private int maxLength;
	private int minLength;
	/**
	 * This matches one character in the CJK unified ideograph range U+4E00 to U+9FA5.
	 */
	private static String regEx="[\\u4e00-\\u9fa5]";
	private Context context;
	/**
	 * Stays null when no views are passed, and the loops below then skip it.
	 */
	List<View> viewList;

	public LengthFilter(Context context, int minLength,int maxLength,View...views){
		this.context = context;
		this.minLength = minLength;
		this.maxLength = maxLength;
		if (views != null && views.length > 0) {
			viewList = new ArrayList<View>();
			for (View v : views) {
				viewList.add(v);
			}
		}
	}
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		int destCount=dest.toString().length()+getChineseCount(dest.toString());
		int sourceCount=source.toString().length()+getChineseCount(source.toString());
		
		// An empty source means a deletion, so one unit is taken off the existing weight. For
		// example, deleting from "abc" gives 3 − 1 = 2.
		if(sourceCount==0){
			destCount=destCount-1;
		}
		// && binds tighter than ||. With bounds 2 and 24, a weight of 1 triggers the toast, while
		// 0 or 5 does not.
		if (destCount + sourceCount > maxLength|| destCount
				+ sourceCount < minLength&&destCount + sourceCount != 0) {
			BedToast.show(context.getString(R.string.label_name_empty_min_max,
					minLength, maxLength));
			if (viewList != null) {
				for (View v : viewList) {
					v.setClickable(false);
				}
			}
			return source;
		}else{
			if (viewList != null) {
				for (View v : viewList) {
					v.setClickable(true);
				}
			}
			return source;
		}
	}
	
	public static int getChineseCount(String str) {
		int count=0;
		Pattern p=Pattern.compile(regEx);
	    Matcher m=p.matcher(str);
	    while(m.find()){
	        // The pattern has no groups, so groupCount() is 0 and each match adds exactly 1. For
	        // example, "a中文" gives 2.
	        for(int i = 0; i <=m.groupCount();i++){
	        count=count+1;
	        }
	       }
		return count;
	}
}
