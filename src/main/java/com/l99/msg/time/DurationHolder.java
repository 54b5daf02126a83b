/*
 * Wraps one long duration, which is set in the constructor and read through getDuration.
 */
package com.l99.msg.time;

public class DurationHolder {
    private long duration;

    public DurationHolder(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return this.duration;
    }
}
