package com.l99.liveshow;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the gift animation list: a new gift fades in over 300 ms, one whose time is up
 * fades out over 300 ms, and the remaining rows move up over 200 ms. Changed rows are redrawn in
 * place without the cross-fade, since a repeated gift only updates its count.
 */
class GiftItemAnimator extends DefaultItemAnimator {

    GiftItemAnimator() {
        setAddDuration(300);
        setRemoveDuration(300);
        setMoveDuration(200);
        setSupportsChangeAnimations(false);
    }
}
