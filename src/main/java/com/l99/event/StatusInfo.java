/*
 * An immutable status record: an enabled flag, an int type, a count and a timestamp. All four are
 * set once by the constructor and exposed only through getters.
 */
package com.l99.event;

public class StatusInfo {
    private boolean enabled;
    private int type;
    private int count;
    private long timestamp;

    public StatusInfo(boolean enabled, int type, int count, long timestamp) {
        this.enabled = enabled;
        this.type = type;
        this.count = count;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getType() {
        return this.type;
    }

    public int getCount() {
        return this.count;
    }
}
