/*
 * Advances the switch animation one step per frame and posts itself again through
 * DelayedRunner.postFrame until button.animating turns false.
 */
package cn.v6.sixrooms.widgets.phone;

final class SwitchRetryRunnable implements Runnable {
    final SwitchButton button;

    SwitchRetryRunnable(SwitchButton switchButton) {
        this.button = switchButton;
    }

    @Override
    public void run() {
        if (button.animating) {
            button.animateStep();
            DelayedRunner.postFrame(this);
        }
    }
}
