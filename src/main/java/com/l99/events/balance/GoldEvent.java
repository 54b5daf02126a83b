package com.l99.events.balance;

/**
 * Gold balance read from the cost history; delivered to the receivers of the account event.
 */
public class GoldEvent extends com.l99.events.account.GoldEvent {
    public GoldEvent(int gold) {
        super(gold);
    }
}
