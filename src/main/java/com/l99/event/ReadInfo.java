/*
 * An immutable record of a user id, a count, a level and a timestamp. The constructor sets every
 * field once, and the getters only read them, so a changed value needs a new instance.
 */
package com.l99.event;

public class ReadInfo {
    private int userId;
    private int count;
    private int level;
    private long timestamp;

    public ReadInfo(int userId, int count,  int level,  long timestamp) {
        this.userId = userId;
        this.count = count;
        this.level = level;
        this.timestamp = timestamp;
    }

    public int getUserId() {
        return this.userId;
    }

    public int getCount() {
        return this.count;
    }

    public  int getLevel() {
        return this.level;
    }

    public long getTimestamp() {
        return this.timestamp;
    }
}
