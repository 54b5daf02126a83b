/*
 * Click handler that calls a ConfirmListener on every click without closing anything; the listener
 * must be non-null.
 */
package com.l99.dovebox.common.dialog;

import android.view.View;

import com.l99.interfaces.ConfirmListener;

final class ConfirmOnlyListener implements View.OnClickListener {
    final ConfirmListener listener;

    ConfirmOnlyListener(ConfirmListener confirm) {
        listener = confirm;
    }

    @Override
    public void onClick(View v) {
        listener.confirmListener();
    }
}
