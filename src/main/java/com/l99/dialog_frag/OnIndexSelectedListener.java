/*
 * Callback that hands one selected integer index to its implementer.
 */
package com.l99.dialog_frag;

public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
