package com.l99.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.l99.ui.index.HomepageMainFragment;

@SuppressLint("NewApi")
public class BottomScrollView extends ScrollView {
    private OnScrollToBottomListener scrollToBottomListener;

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        HomepageMainFragment.isOverScrolled=true;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (scrollY != 0 && scrollToBottomListener != null) {
            scrollToBottomListener.onToggle(clampedY);
        }
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        scrollToBottomListener = listener;
    }
}
