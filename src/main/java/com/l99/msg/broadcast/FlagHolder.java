/*
 * Wraps one boolean, which is set in the constructor and read through getFlag.
 */
package com.l99.msg.broadcast;

public class FlagHolder {
    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
