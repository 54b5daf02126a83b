/*
 * Immutable holder for one account id, set once and read back unchanged.
 */
package com.l99.live;

public class AccountIdHolder {
    private final long accountId;

    public AccountIdHolder(long accountId) {
        this.accountId = accountId;
    }

    public long getAccountId() {
        return this.accountId;
    }
}
