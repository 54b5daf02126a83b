/*
 * One no-argument callback named confirmListener, returning nothing.
 */
package com.l99.interfaces;

public interface ConfirmListener {
    public void confirmListener();
}
