/*
 * Holds one package-visible visibility flag, which is set in the constructor.
 */
package com.l99.msg.group;

public class VisibilityHolder {
    boolean visible;

    public VisibilityHolder(boolean visible) {
        this.visible = visible;
    }
}
