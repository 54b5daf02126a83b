/*
 * Wraps one int, which is set in the constructor and read back through the getter.
 */
package com.l99.msg;

public class IntBox {
    // fields
    private int value;

    // constructors
    public IntBox(int value) {
        this.value = value;
    }

    // getters
    public int getValue() {
        return this.value;
    }
}
