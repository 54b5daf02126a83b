/*
 * Keeps the dot indicator and the two expression tab buttons in step with the expression pager.
 * Pages 0 and 1 belong to the smile tab and show dots 0 and 1. Pages 2 to 4 belong to the emoji
 * tab and show dots 2 to 4, the same split at page 2 used by MqGroupChatActivity$1 and $2.
 */
package com.l99.im_mqtt.ui;

import android.support.v4.view.ViewPager;

import com.l99.bed.R;

class MqGroupChatActivity$8 implements ViewPager.OnPageChangeListener {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$8(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public void onPageSelected(int paramInt) {
        // The old dot is reset before mCurrentIndex moves. Going from page 1 to page 3 turns dot 1
        // back to point_n and dot 3 to point_p, and then shows only dots 2 to 4.
        this.this$0.mDots[this.this$0.mCurrentIndex]
                .setImageResource(R.drawable.point_n);
        this.this$0.mCurrentIndex = paramInt;
        this.this$0.mDots[this.this$0.mCurrentIndex]
                .setImageResource(R.drawable.point_p);
        if (paramInt <= 1) {
            if (!this.this$0.mSelectSmile.isChecked())
                this.this$0.mSelectSmile
                        .setChecked(true);
            this.this$0.mDots[0].setVisibility(0);
            this.this$0.mDots[1].setVisibility(0);
            this.this$0.mDots[2].setVisibility(8);
            this.this$0.mDots[3].setVisibility(8);
            this.this$0.mDots[4].setVisibility(8);
        } else if (paramInt >= 2) {
            if (!this.this$0.mSelectEmoji.isChecked())
                this.this$0.mSelectEmoji
                        .setChecked(true);
            this.this$0.mDots[0].setVisibility(8);
            this.this$0.mDots[1].setVisibility(8);
            this.this$0.mDots[2].setVisibility(0);
            this.this$0.mDots[3].setVisibility(0);
            this.this$0.mDots[4].setVisibility(0);
        }
    }
}
