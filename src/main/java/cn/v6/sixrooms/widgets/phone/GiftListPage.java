/*
 * Relative layout whose touch interception can be handed to a ConditionChecker.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 
 * 礼物列表页面
 * 
 */
public class GiftListPage extends RelativeLayout {

	/** 操作监听 */
	private ConditionChecker operateListener;

	public GiftListPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GiftListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GiftListPage(Context context) {
		super(context);

	}

	/**
	 * With a checker set, its check() result alone decides interception: true takes the gesture
	 * away from the children, false leaves it with them. Without a checker the default
	 * RelativeLayout behaviour applies.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 有监听器时由监听器决定是否拦截触摸事件
		return operateListener != null ? operateListener.check()
				: super.onInterceptTouchEvent(ev);
	}

	/** 设置监听器 */
	public void setOnOperateListener(ConditionChecker operateListener) {
		this.operateListener = operateListener;
	}
}
