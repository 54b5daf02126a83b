// Stand-in for the in-house XRecyclerView library (com.xrecyclerview.core), which no registry serves: the
// "loading more" row at the end of XRecyclerView, shown while a load-more runs.
package com.xrecyclerview.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds a centred spinner-and-label row, 10dp padded and hidden at first; setState shows it
 * spinning while loading, shows only the no-more text, or hides it for complete and unknown
 * states.
 */
public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NO_MORE = 2;

    private final ProgressBar mProgressBar;
    private final TextView mText;

    public LoadingMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mText = new TextView(context);
        mText.setPadding(pad, 0, 0, 0);
        mText.setText("正在加载...");
        addView(mText);
        setVisibility(View.GONE);
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                mProgressBar.setVisibility(View.VISIBLE);
                mText.setText("正在加载...");
                setVisibility(View.VISIBLE);
                break;
            case STATE_NO_MORE:
                mProgressBar.setVisibility(View.GONE);
                mText.setText("没有更多了");
                setVisibility(View.VISIBLE);
                break;
            case STATE_COMPLETE:
            default:
                setVisibility(View.GONE);
                break;
        }
    }
}
