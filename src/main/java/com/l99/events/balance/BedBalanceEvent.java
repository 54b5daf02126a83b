package com.l99.events.balance;

/**
 * Bed point balance read from the cost history; delivered to the receivers of the account event.
 */
public class BedBalanceEvent extends com.l99.events.account.BedBalanceEvent {
    public BedBalanceEvent(int balance) {
        super(balance);
    }
}
