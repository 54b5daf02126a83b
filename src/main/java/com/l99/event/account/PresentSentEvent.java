/*
 * Immutable pairing of the receiving account's id with the Present sent; both fields are set once
 * in the constructor and only read afterwards.
 */
package com.l99.event.account;

import com.l99.nyx.data.dto.Present;

/**
 * A present was sent to the account accountId.
 */
public class PresentSentEvent {
    private final long accountId;
    private final Present present;

    public PresentSentEvent(long accountId, Present present) {
        this.accountId = accountId;
        this.present = present;
    }

    public long getAccountId() {
        return accountId;
    }

    public Present getPresent() {
        return present;
    }
}
