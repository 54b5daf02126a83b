/*
 * When run, posts an empty message with what = 1 to the personal activity's handler, so that
 * handler does the work.
 */
package cn.v6.sdk.sixrooms.ui.phone;

class PersonalHandlerRunnable implements Runnable {
    final PersonalActivity activity;

    PersonalHandlerRunnable(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    public void run() {
        this.activity.handler.sendEmptyMessage(1);
    }
}
