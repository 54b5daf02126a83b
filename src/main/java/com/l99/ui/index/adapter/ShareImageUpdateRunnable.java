/*
 * Runs on the adapter's handler and sets the updated guide-picture Spannable on the text view of
 * the systemHolder current at run time, restoring link movement so taps reach the spans.
 */
package com.l99.ui.index.adapter;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

class ShareImageUpdateRunnable implements Runnable {
    final ShareImageLoadSubscriber owner;

    ShareImageUpdateRunnable(ShareImageLoadSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.systemHolder.contentText.setText(owner.spannable, TextView.BufferType.SPANNABLE);
        owner.adapter.systemHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
