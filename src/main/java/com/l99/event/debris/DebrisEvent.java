package com.l99.event.debris;

/**
 * Carries either an ActivityAction or a DebrisDisplayMode; getType returns the one it carries, so
 * it can be compared with the constants of both.
 */
public class DebrisEvent {
    private final Enum<?> type;

    public DebrisEvent(ActivityAction action) {
        this.type = action;
    }

    public DebrisEvent(DebrisDisplayMode mode) {
        this.type = mode;
    }

    public Enum<?> getType() {
        return type;
    }

    public boolean isAction() {
        return type instanceof ActivityAction;
    }

    public boolean isDisplayMode() {
        return type instanceof DebrisDisplayMode;
    }
}
