package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.view.View;

import com.l99.interfaces.EventListener2;

/**
 * Dismisses on every click; the event callback runs first and only when one was given.
 */
final class OptionalEventDismissListener implements View.OnClickListener {
    final EventListener2 listener;
    final Dialog         dialog;

    OptionalEventDismissListener(EventListener2 eventListener, Dialog shownDialog) {
        listener = eventListener;
        dialog = shownDialog;
    }

    @Override
    public void onClick(View view) {
        if (null != listener) {
            listener.onEvent();
        }
        dialog.dismiss();
    }
}
