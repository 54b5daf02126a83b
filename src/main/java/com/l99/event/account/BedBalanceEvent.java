package com.l99.event.account;

/**
 * Bed point balance after a present was sent from the chat; delivered to the receivers of the
 * account event.
 */
public class BedBalanceEvent extends com.l99.events.account.BedBalanceEvent {
    public BedBalanceEvent(int balance) {
        super(balance);
    }
}
