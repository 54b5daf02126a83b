/*
 * Wraps one int number, which is set in the constructor and read through getNumber.
 */
package com.l99.msg.number;

public class NumberHolder {
    int number;

    public NumberHolder(int number) {
        this.number = number;
    }

    public int getNumber() {
        return this.number;
    }
}
