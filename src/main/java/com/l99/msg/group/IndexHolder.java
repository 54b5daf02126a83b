/*
 * Wraps one int index, exposed both as a public field and through getIndex.
 */
package com.l99.msg.group;

public class IndexHolder {
    public int index;

    public int getIndex() {
        return this.index;
    }

    public IndexHolder(int index) {
        this.index = index;
    }
}
