/*
 * Carries one boolean, set once in the constructor and read through isbIsUsable.
 */
package com.l99.im_mqtt.event;

public class GroupUsableEvent {
    private boolean bIsUsable;

    public GroupUsableEvent(boolean bIsUsable) {
        this.bIsUsable = bIsUsable;
    }

    public boolean isbIsUsable() {
        return bIsUsable;
    }
}
