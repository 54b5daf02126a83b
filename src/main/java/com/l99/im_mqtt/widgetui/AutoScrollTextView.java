/*
 * A TextView whose isFocused result comes only from a flag that starts true, so focus-gated
 * behaviour such as marquee scrolling can run without real focus.
 */
package com.l99.im_mqtt.widgetui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoScrollTextView extends TextView {

	private boolean mIsAlwaysFocused = true;

	public AutoScrollTextView(Context context) {
		super(context);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAlwaysFocused(boolean isAlwaysFocused) {
		mIsAlwaysFocused = isAlwaysFocused;
	}

	/**
	 * The view's real focus is ignored, so setAlwaysFocused(false) reports unfocused at all times.
	 */
	@Override
	public boolean isFocused() {
		return this.mIsAlwaysFocused;
	}
}
