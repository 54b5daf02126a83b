package com.l99.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer of base_act_layout (R.id.layout_base_act) that BaseAct screens add whole pages to
 * (which bring their own title bar). While it holds a page it covers the screen with its
 * background; while empty it takes no room, so the screen's own content under it shows and is
 * tapped.
 */
public class BaseActPageLayer extends FrameLayout {

    public BaseActPageLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, getChildCount() == 0
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }
}
