/*
 * Click handler that cancels the dialog and then calls a ConfirmListener, acting only when a
 * listener was supplied.
 */
package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.view.View;

import com.l99.interfaces.ConfirmListener;

final class CancelConfirmListener implements View.OnClickListener {
    final ConfirmListener listener;
    final Dialog          dialog;

    CancelConfirmListener(ConfirmListener confirm, Dialog shownDialog) {
        listener = confirm;
        dialog = shownDialog;
    }

    @Override
    public void onClick(View v) {
    	// With a null listener the click does nothing at all, and the dialog stays open.
    	if(listener != null) {
    		dialog.cancel();
        listener.confirmListener();
    	}
    }
}
