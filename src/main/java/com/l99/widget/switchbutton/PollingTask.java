/*
 * Drives a SwitchButton animation: each run steps once and reposts itself through DelayedPoster
 * until the button's animating flag reads false.
 */
package com.l99.widget.switchbutton;

final class PollingTask implements Runnable {

    final SwitchButton button;

    PollingTask(SwitchButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (button.animating) {
            button.stepAnimation();
            DelayedPoster.postFrame(this);
        }
    }

}
