/*
 * Click listener that dismisses its LiveNoteDialog; the dialog wires it to the confirm button.
 */
package com.l99.live;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final LiveNoteDialog dialog;

    DialogDismissListener(LiveNoteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
