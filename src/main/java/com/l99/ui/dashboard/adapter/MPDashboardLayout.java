/*
 * A photo container that gives each child added through the one-argument addView wrap-content size
 * and a 20-pixel top margin before adding it.
 */
package com.l99.ui.dashboard.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MPDashboardLayout extends MultiPhotosLayout {
	public MPDashboardLayout(Context context){
		this(context, null);
	}

	public MPDashboardLayout(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	@Override
	public void addView(View child){
		applyMargin(child);
		super.addView(child);
	}

	/**
	 * Replaces any layout params the child already had; the other addView overloads do not pass
	 * through here. setMargins takes pixels.
	 */
	private void applyMargin(View child){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0,20,0,0);
		child.setLayoutParams(layoutParams);
	
	}
}
