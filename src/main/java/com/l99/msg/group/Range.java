/*
 * Holds start and end ints that are set once. No order between them is enforced, so start may
 * exceed end.
 */
package com.l99.msg.group;

public class Range {
    private int start;
    private int end;

    public int getEnd() {
        return this.end;
    }

    public int getStart() {
        return this.start;
    }

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
