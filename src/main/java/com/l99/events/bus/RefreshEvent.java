package com.l99.events.bus;

/**
 * Account data changed after a payment (the VIP state); delivered to the receivers of the account
 * RefreshEvent. The four values name the one item to refresh, -1 each when everything is reloaded.
 */
public class RefreshEvent extends com.l99.events.account.RefreshEvent {
    private final int type;
    private final int position;
    private final int source;
    private final int value;

    public RefreshEvent(int type, int position, int source, int value) {
        this.type = type;
        this.position = position;
        this.source = source;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public int getSource() {
        return source;
    }

    public int getValue() {
        return value;
    }
}
