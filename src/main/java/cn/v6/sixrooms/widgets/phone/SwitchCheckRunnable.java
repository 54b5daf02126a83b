/*
 * Sets the switch to the checked state captured at construction, so a posted run can apply that
 * state later.
 */
package cn.v6.sixrooms.widgets.phone;

class SwitchCheckRunnable implements Runnable {
    final SwitchButton button;

    private final boolean checked;

    SwitchCheckRunnable(SwitchButton switchButton, boolean check) {
        this.button = switchButton;
        checked = check;
    }

    @Override
    public void run() {
        button.setChecked(checked);
    }
}
