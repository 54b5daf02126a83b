/*
 * A ScrollView placed inside the ScrollView given to setParent_scrollview: on touch down it stops
 * the parent from intercepting so this view gets the scroll, and on touch up it lets the parent
 * intercept again. With no parent set, it behaves as a plain ScrollView, and its own interception
 * always defers to super.
 */
package com.l99.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewEdit extends ScrollView {
	int lastTouchY ;
	private ScrollView parentScrollView;

	public void setParent_scrollview(ScrollView parent)
	 {
	  this.parentScrollView=parent;
	 }

	public ScrollViewEdit(Context context) {
		super(context);
	}

	public ScrollViewEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		 if(parentScrollView==null){    
		        return super.onInterceptTouchEvent(ev);
		    } else if(ev.getAction()==MotionEvent.ACTION_DOWN){
		        lastTouchY=(int)ev.getY();
		        setParentScrollAble(false);
		        return super.onInterceptTouchEvent(ev);
		    } else if(ev.getAction()==MotionEvent.ACTION_UP){
		        setParentScrollAble(true);
		        return super.onInterceptTouchEvent(ev);
		    } else if(ev.getAction()==MotionEvent.ACTION_MOVE){
		        return super.onInterceptTouchEvent(ev);
		    }else{
		        return super.onInterceptTouchEvent(ev);
		    }
	}

	private void setParentScrollAble(boolean flag){
		// A flag of false asks the parent to stop intercepting; true lets it intercept again.
		parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}
}
