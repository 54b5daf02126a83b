/*
 * A ListView that, on each dispatched touch event, records that a touch arrived and its y
 * position, then passes the event to the standard dispatch. While its Scroller reports an
 * unfinished scroll, the event goes straight to onTouchEvent instead.
 */
package com.l99.ui.userdomain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Scroller;

public class ListViewPro extends ListView{
	private Context context;
	private Scroller scroller;
	private final int threshold=200;
	private boolean touchHandled;
	private float lastTouchY;


	public ListViewPro(Context context) {
		super(context);
		this.context = context;
		scroller = new Scroller(this.context);
	}

	public ListViewPro(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		scroller = new Scroller(this.context);
	}

	public ListViewPro(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		scroller = new Scroller(this.context);
	}
	/**
	 * Overridden with an empty body, so ListView's own computeScroll does not run.
	 */
	@Override
	public void computeScroll() {
		// 不做额外的滚动处理
	}
	private void markTouched(){
		if(!touchHandled){
			touchHandled=true;
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final int action=ev.getAction();
		//如果scroller还没滑动完成,就使用默认的行为处理
		if(!scroller.isFinished()){
			return super.onTouchEvent(ev);
		}
		markTouched();
		lastTouchY=ev.getY();
		switch (action){
			case MotionEvent.ACTION_DOWN:
			default:
				return super.dispatchTouchEvent(ev);
		}
	}
}
