/*
 * Frame that hosts a vertical, transparent RecyclerView for the gift wall, using
 * AnimatorGiftAdapter for the items and GiftItemAnimator for their add and remove animations. Only
 * the two-argument constructor builds the list and adapter, and getDataSize reports the number of
 * items the adapter currently holds.
 */
package com.l99.liveshow;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.l99.e.LiveMessage;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 礼物上墙列表
 */
public class LiveShowGiftAnimView extends FrameLayout {
    private RecyclerView recyclerView;

    private AnimatorGiftAdapter adapter;
    private final String type = "gift";
    private LinkedBlockingQueue<LiveMessage> pendingQueue = new LinkedBlockingQueue<>();

    public LiveShowGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The list is created with this view's AttributeSet, so the XML attributes set on this
        // view are also read by the RecyclerView.
        recyclerView = new RecyclerView(context, attrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        setupAdapter(context);
        addView(recyclerView);
    }

    public LiveShowGiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupAdapter(Context context) {
        adapter = new AnimatorGiftAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new GiftItemAnimator());
    }

    private int getDataSize() {
        return adapter.getItemCount();
    }
}
