/*
 * Wraps one long millisecond value, which is set in the constructor and read through getMillis.
 */
package com.l99.msg.time;

public class MillisHolder {
    private long millis;

    public MillisHolder(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return this.millis;
    }
}
