package com.l99.event.account;

/**
 * Gold balance after a present was sent from the chat; delivered to the receivers of the account
 * event.
 */
public class GoldEvent extends com.l99.events.account.GoldEvent {
    public GoldEvent(int gold) {
        super(gold);
    }
}
