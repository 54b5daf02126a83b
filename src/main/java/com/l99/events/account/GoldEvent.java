package com.l99.events.account;

/**
 * New gold (longbi) balance of the current user.
 */
public class GoldEvent {
    private final int gold;

    public GoldEvent(int gold) {
        this.gold = gold;
    }

    public int getGold() {
        return gold;
    }
}
