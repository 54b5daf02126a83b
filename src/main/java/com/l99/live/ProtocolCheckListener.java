/*
 * Checkbox listener for LiveNoteDialog that mirrors the checked state onto the confirm button,
 * making it clickable and enabled only while the box is ticked.
 */
package com.l99.live;

import android.widget.Button;
import android.widget.CompoundButton;

class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LiveNoteDialog dialog;
    final Button confirmButton;

    ProtocolCheckListener(LiveNoteDialog dialog, Button confirmButton) {
        this.dialog = dialog;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            confirmButton.setClickable(true);
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setClickable(false);
            confirmButton.setEnabled(false);
        }
    }
}
