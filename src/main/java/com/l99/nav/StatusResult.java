/*
 * An immutable pair of a code and a message. The constructor is package-private, so only code in
 * com.l99.nav can create one.
 */
package com.l99.nav;

public class StatusResult {
    public final int code;
    public final String message;

    StatusResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
