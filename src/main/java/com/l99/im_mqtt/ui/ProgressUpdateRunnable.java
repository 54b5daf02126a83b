/*
 * Renders one upload progress value on an image row's percentage label; UploadProgressHandler
 * posts one of these for each progress callback.
 */
package com.l99.im_mqtt.ui;

class ProgressUpdateRunnable implements Runnable {
    final UploadProgressHandler handler;
    final double percent;

    ProgressUpdateRunnable(UploadProgressHandler equipProgressHandler, double d) {
        this.handler = equipProgressHandler;
        this.percent = d;
    }

    @Override
    public void run() {
        // Rows whose layout has no percentage label are skipped.
        if (handler.holder.percentage != null) {
            // Converts the fraction to a whole percent: 0.456 gives Math.round(45.6) = 46, shown
            // as "46%".
            handler.holder.percentage.setText(Math.round(percent * 100.0) + "%");
            // Below 1.0 the label is shown (0 is View.VISIBLE); at 1.0 or above it is hidden with
            // 8 (View.GONE), after its text is already set to "100%".
            if (percent < 1.0) {
                handler.holder.percentage.setVisibility(0);
                return;
            }
            handler.holder.percentage.setVisibility(8);
        }
    }

}
