/*
 * A ViewPager whose swiping can be switched off: while noScroll is true it neither intercepts nor
 * handles touch events, so drags go to its children or parents and pages change only through
 * setCurrentItem, which works either way.
 */
package com.l99.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
  /**
   * Starts true, so a new pager ignores swipes until setNoScroll(false) is called.
   */
  private boolean noScroll = true;

      public NoScrollViewPager (Context context, AttributeSet attrs)
      {
          super(context, attrs);
      }

      public NoScrollViewPager (Context context)
      {
          super(context);
      }


      public void setNoScroll (boolean noScroll)
      {
          this.noScroll = noScroll;
      }
      
 

      @Override
      public void scrollTo(int x, int y) {
         super.scrollTo(x, y);
      }

      @Override
      public boolean onTouchEvent (MotionEvent event)
      {
          // Returning false declines the gesture, so the pager never begins a drag.
          if (noScroll)
              return false;
          else
              return super.onTouchEvent(event);
      }

      @Override
      public boolean onInterceptTouchEvent (MotionEvent event)
      {
          if (noScroll)
              return false;
          else
              return super.onInterceptTouchEvent(event);
      }

      @Override
      public void setCurrentItem (int item, boolean smoothScroll)
      {
          super.setCurrentItem(item, smoothScroll);
      }

      @Override
      public void setCurrentItem (int item)
      {
          super.setCurrentItem(item);
      }
    
}
