/*
 * Holds a count that starts at 0 and changes only through setCount.
 */
package com.l99.msg.group;

public class CountHolder {
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public CountHolder() {

    }
}
