/*
 * Three callbacks for a popup's open, close and reset events.
 */
package com.l99.dovebox.common.widget;

public interface PopupActionListener {
    void onOpen();

    void onClose();

    void onReset();
}
