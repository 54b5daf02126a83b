/*
 * Holds the single ContextHolder, created when this class is first initialized.
 */
package com.l99.stickers.render;

class InstanceHolder {
    static final ContextHolder instance = new ContextHolder();
    InstanceHolder(){

    }
}
