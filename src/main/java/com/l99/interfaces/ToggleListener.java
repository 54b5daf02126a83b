/*
 * Three callbacks, each passing a boolean checked flag to implementers.
 */
package com.l99.interfaces;

public interface ToggleListener {
    public void onToggleA(boolean checked);

    public void onToggleB(boolean checked);

    public void onToggleC(boolean checked);
}
