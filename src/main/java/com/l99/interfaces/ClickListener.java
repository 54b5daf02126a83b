/*
 * One no-argument callback, onClick, that returns nothing.
 */
package com.l99.interfaces;

public interface ClickListener {
    public void onClick();
}
