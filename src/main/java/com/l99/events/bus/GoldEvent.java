package com.l99.events.bus;

/**
 * Gold balance after a recharge; delivered to the receivers of the account event.
 */
public class GoldEvent extends com.l99.events.account.GoldEvent {
    public GoldEvent(int gold) {
        super(gold);
    }
}
