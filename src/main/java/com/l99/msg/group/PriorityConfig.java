/*
 * Stores a priority and an enabled flag, both given at construction and neither readable through a
 * getter.
 */
package com.l99.msg.group;

public class PriorityConfig {
    private int priority;
    private boolean enabled;

    public PriorityConfig(int priority, boolean enabled) {
        this.priority = priority;
        this.enabled = enabled;
    }
}
