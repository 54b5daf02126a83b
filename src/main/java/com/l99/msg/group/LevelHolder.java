/*
 * Wraps one int level, which is set in the constructor and read through getLevel.
 */
package com.l99.msg.group;

public class LevelHolder {
    private int level;

    public int getLevel() {
        return this.level;
    }

    public LevelHolder(int level) {
        this.level = level;
    }
}
