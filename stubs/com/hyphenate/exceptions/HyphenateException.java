// Stand-in for the Hyphenate chat SDK (com.hyphenate.exceptions.HyphenateException), which no registry serves.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private static final long serialVersionUID = 1L;

    public HyphenateException(String message) {
        super(message);
    }
}
