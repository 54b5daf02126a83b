package com.l99.widget.looperviewpagerall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner pager that loops: with a {@link CSBaseLooperViewPagerAdapter} of more than one page it
 * scrolls on past the last page to the first, and while looping it turns to the next page every
 * few seconds (paused while touched). Page listeners get real positions.
 */
public class CSLooperViewPager extends ViewPager {

    private static final long DEFAULT_INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<OnPageChangeListener, OnPageChangeListener> wrappers =
            new HashMap<OnPageChangeListener, OnPageChangeListener>();
    private long interval = DEFAULT_INTERVAL;
    private boolean looping;
    private boolean touching;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (!looping) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            if (!touching && adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    next = middlePosition(adapter);
                    setCurrentItem(next, false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public CSLooperViewPager(Context context) {
        super(context);
    }

    public CSLooperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static int middlePosition(PagerAdapter adapter) {
        if (adapter instanceof CSBaseLooperViewPagerAdapter) {
            CSBaseLooperViewPagerAdapter looper = (CSBaseLooperViewPagerAdapter) adapter;
            int realCount = looper.getRealCount();
            if (realCount > 1) {
                int half = looper.getCount() / 2;
                return half - half % realCount;
            }
        }
        return 0;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // Starts in the middle of the repeats, on the first real page.
            setCurrentItem(middlePosition(adapter), false);
        }
    }

    /**
     * The real position of the page shown.
     */
    public int getRealCurrentItem() {
        return toReal(getCurrentItem());
    }

    private int toReal(int position) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof CSBaseLooperViewPagerAdapter) {
            return ((CSBaseLooperViewPagerAdapter) adapter).toRealPosition(position);
        }
        return position;
    }

    private OnPageChangeListener wrap(final OnPageChangeListener listener) {
        OnPageChangeListener wrapper = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(toReal(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        wrappers.put(listener, wrapper);
        return wrapper;
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        super.addOnPageChangeListener(wrap(listener));
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener wrapper = wrappers.remove(listener);
        super.removeOnPageChangeListener(wrapper != null ? wrapper : listener);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener == null ? null : wrap(listener));
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Starts turning the pages every few seconds.
     */
    public void startLoop() {
        looping = true;
        handler.removeCallbacks(loopTask);
        handler.postDelayed(loopTask, interval);
    }

    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(loopTask);
    }

    public void pauseLoop() {
        handler.removeCallbacks(loopTask);
    }

    public void startLooper() {
        startLoop();
    }

    public void stopLooper() {
        stopLoop();
    }

    public void startAutoScroll() {
        startLoop();
    }

    public void stopAutoScroll() {
        stopLoop();
    }

    public boolean isLooping() {
        return looping;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (looping) {
            startLoop();
        }
    }
}
