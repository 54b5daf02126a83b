package com.l99.ui.index.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.l99.DoveboxApp;

/**
 * A banner pager that loops: it shows an InfiniteLoopViewPagerAdapter from the middle of its
 * range, so it can be paged either way. The owner's handler advances it (message 0); while a
 * finger is down the auto-advance is held (DoveboxApp.isDown), and on release message 1 asks the
 * handler to start it again.
 */
public class InfiniteLoopViewPager extends MyViewPager {

    private Handler handler;

    public InfiniteLoopViewPager(Context context) {
        super(context);
    }

    public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfinateAdapter(Handler handler, InfiniteLoopViewPagerAdapter adapter) {
        this.handler = handler;
        setAdapter(adapter);
        int realCount = adapter.getRealCount();
        if (realCount > 1) {
            int middle = InfiniteLoopViewPagerAdapter.LOOP_COUNT / 2;
            // Starts on a multiple of the real count, so the first page shown is real page 0.
            setCurrentItem(middle - middle % realCount, false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                DoveboxApp.getInstance().isDown = true;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                DoveboxApp.getInstance().isDown = false;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(1);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
