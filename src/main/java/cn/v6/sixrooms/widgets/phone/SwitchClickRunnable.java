/*
 * Performs a click on the switch when run, so a click can be posted to happen later.
 */
package cn.v6.sixrooms.widgets.phone;

final class SwitchClickRunnable implements Runnable {
    final SwitchButton button;

    SwitchClickRunnable(SwitchButton switchButton) {
        this.button = switchButton;
    }

    @Override
    public void run() {
        button.performClick();
    }
}
