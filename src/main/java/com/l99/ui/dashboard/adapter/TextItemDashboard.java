/*
 * Vertical LinearLayout whose constructor sets vertical orientation after the XML attributes are
 * applied, overriding any orientation given there.
 */
package com.l99.ui.dashboard.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TextItemDashboard extends LinearLayout {

	public TextItemDashboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}
}
