/*
 * Abstract LinearLayout base for the photo containers; it adds only the two standard constructors.
 */
package com.l99.ui.dashboard.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class MultiPhotosLayout  extends LinearLayout{
	public MultiPhotosLayout(Context context){
		this(context, null);
	}

	public MultiPhotosLayout(Context context, AttributeSet attrs){
		super(context, attrs);
	}

}
