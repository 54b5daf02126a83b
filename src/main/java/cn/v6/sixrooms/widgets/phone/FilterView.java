/*
 * Covers its children and takes every touch for itself, so a tap anywhere inside reaches this
 * view's OnClickListener as one click. The children never see the touch.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 盖在输入框上的一层: 触摸不交给里面的子 View, 整个区域只作为一次点击交给 OnClickListener
 * (注册页用它在点输入框一行时让输入框得到焦点并弹出键盘)。
 */
public class FilterView extends FrameLayout {

	public FilterView(Context context) {
		super(context);
		// Without clickable, FrameLayout's onTouchEvent would not consume the gesture and no click
		// would fire.
		setClickable(true);
	}

	public FilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true on every event means the children never receive touches, not even the
		// first down.
		return true;
	}
}
