/*
 * Holds a public total field that starts at 0 and is read or written directly.
 */
package com.l99.msg.text;

public class CounterHolder {
    public int total;
}
