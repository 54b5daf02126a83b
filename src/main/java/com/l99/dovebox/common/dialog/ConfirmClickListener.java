/*
 * Click handler that forwards every click to a ConfirmListener; it closes no dialog, and the
 * listener must not be null.
 */
package com.l99.dovebox.common.dialog;

import android.view.View;

import com.l99.interfaces.ConfirmListener;

final class ConfirmClickListener implements View.OnClickListener {
    final ConfirmListener listener;

    ConfirmClickListener(ConfirmListener listen) {
        listener = listen;
    }

    @Override
    public void onClick(View view) {
        listener.confirmListener();
    }
}
