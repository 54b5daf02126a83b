package com.l99.events.bus;

/**
 * Bed point balance after a recharge; delivered to the receivers of the account event.
 */
public class BedBalanceEvent extends com.l99.events.account.BedBalanceEvent {
    public BedBalanceEvent(int balance) {
        super(balance);
    }
}
