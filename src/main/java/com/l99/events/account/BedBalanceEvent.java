package com.l99.events.account;

/**
 * New bed point balance of the current user.
 */
public class BedBalanceEvent {
    private final int balance;

    public BedBalanceEvent(int balance) {
        this.balance = balance;
    }

    public int getBalance() {
        return balance;
    }
}
