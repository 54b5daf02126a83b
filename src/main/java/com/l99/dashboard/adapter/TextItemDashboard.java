/*
 * Vertical LinearLayout container; the constructor sets the orientation after super, so it
 * overrides any orientation given in XML.
 */
package com.l99.dashboard.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TextItemDashboard extends LinearLayout {

	public TextItemDashboard(Context context, AttributeSet attr) {
		super(context, attr);
		setOrientation(VERTICAL);
	}

}
