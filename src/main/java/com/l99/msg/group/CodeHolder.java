/*
 * Wraps one int code, which is set in the constructor and read through getCode.
 */
package com.l99.msg.group;

public class CodeHolder {
    private int code;

    public CodeHolder(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
