package com.l99.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.l99.DoveboxApp;
import com.l99.bed.R;

public class CSTwoSideInProgressBar extends RelativeLayout {
    private Context context;
    private android.widget.ProgressBar leftProgressBar, rightProgressBar;

    public CSTwoSideInProgressBar(Context context) {
        this(context, null);
    }

    public CSTwoSideInProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSTwoSideInProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View barView = inflater.inflate(R.layout.two_side_in_progressbar, null);
        leftProgressBar = (android.widget.ProgressBar) barView.findViewById(R.id.left_progressbar);
        rightProgressBar = (android.widget.ProgressBar) barView.findViewById(R.id.right_progressbar);
        addView(barView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        ViewGroup.MarginLayoutParams params = null;

        if (this.getLayoutParams() instanceof LinearLayout.LayoutParams)
            params = (LinearLayout.LayoutParams) this.getLayoutParams();
        else if (this.getLayoutParams() instanceof RelativeLayout.LayoutParams)
            params = (RelativeLayout.LayoutParams) this.getLayoutParams();

        if (params != null) {
            int a = this.getPaddingLeft() + params.leftMargin;
            int b = this.getPaddingRight() + params.rightMargin;

            RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftProgressBar.getLayoutParams();
            int w = DoveboxApp.screenWidth - a - b;
            if (leftParams.width != w / 2) {
                leftParams.width = w / 2;
                requestLayout();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProgress(int progress) {
        if (progress >= 100)
            progress = 100;

        leftProgressBar.setProgress(progress);
        rightProgressBar.setProgress(100 - progress);
    }
}
