/*
 * Dialog key listener that returns true for every key, so it consumes all key events, Back
 * included.
 */
package com.l99.dovebox.common.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ConsumeKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
