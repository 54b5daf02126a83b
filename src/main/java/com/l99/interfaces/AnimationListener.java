/*
 * One callback taking an int topic whose meaning the caller defines.
 */
package com.l99.interfaces;

public interface AnimationListener {
    public void callAnimation(int topic);
}
