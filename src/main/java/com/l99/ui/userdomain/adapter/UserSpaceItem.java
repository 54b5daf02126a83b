package com.l99.ui.userdomain.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Plain RelativeLayout with the inflation constructor. It keeps the context it was built with.
 */
public class UserSpaceItem extends RelativeLayout {

	private Context context;

	public UserSpaceItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
}
