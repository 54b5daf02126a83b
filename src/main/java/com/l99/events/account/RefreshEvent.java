package com.l99.events.account;

/**
 * Account data changed, the personal page reloads it.
 */
public class RefreshEvent {
    public RefreshEvent() {
    }
}
