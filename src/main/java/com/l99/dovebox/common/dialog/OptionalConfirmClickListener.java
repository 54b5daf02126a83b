package com.l99.dovebox.common.dialog;

import android.view.View;

import com.l99.interfaces.ConfirmListener;

/**
 * Runs the confirm callback only when one was given; with null, clicks do nothing.
 */
final class OptionalConfirmClickListener implements View.OnClickListener {
    final ConfirmListener listener;

    OptionalConfirmClickListener(ConfirmListener listen) {
        listener = listen;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.confirmListener();
        }
    }
}
