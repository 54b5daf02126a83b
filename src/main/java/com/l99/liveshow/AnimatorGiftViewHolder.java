/*
 * Holds one gift container row for AnimatorGiftAdapter and finds its CSLiveAnimatorGiftItemView
 * once, when the holder is created.
 */
package com.l99.liveshow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.l99.bed.R;

class AnimatorGiftViewHolder extends RecyclerView.ViewHolder {
    CSLiveAnimatorGiftItemView giftView;
    final AnimatorGiftAdapter adapter;

    public AnimatorGiftViewHolder(AnimatorGiftAdapter adapter,View itemView, int itemViewType) {
        super(itemView);
        this.adapter = adapter;
        // Only type 1 looks up giftView; any other type leaves it null.
        switch (itemViewType) {
            case 1:
                giftView = ( CSLiveAnimatorGiftItemView ) itemView.findViewById(R.id.CSLiveAnimatorGiftItemView);
                break;
        }
    }
}
