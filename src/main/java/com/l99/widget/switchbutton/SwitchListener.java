/*
 * Callback for a switch's checked state, with a variant that also reports whether the change was
 * animated.
 */
package com.l99.widget.switchbutton;

public interface SwitchListener {
    void onCheckedChanged(boolean isChecked);

    void onCheckedChangedAnimated(boolean isChecked, boolean animated);

}
