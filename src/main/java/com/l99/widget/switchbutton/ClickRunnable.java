/*
 * Wraps a SwitchButton so that running this task performs a click on that button.
 */
package com.l99.widget.switchbutton;

final class ClickRunnable implements Runnable {
    final SwitchButton switchButton;

    ClickRunnable(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public void run() {
        switchButton.performClick();
    }
}
