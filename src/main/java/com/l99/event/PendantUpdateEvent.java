package com.l99.event;

import com.l99.api.nyx.data.PersonalDressResponse;

/**
 * The pendant shown for one dress type changed (type 2 is the hall background, others the avatar).
 */
public class PendantUpdateEvent {
    private final PersonalDressResponse.Pendant pendant;
    private final int type;

    public PendantUpdateEvent(PersonalDressResponse.Pendant pendant, int type) {
        this.pendant = pendant;
        this.type = type;
    }

    public PersonalDressResponse.Pendant getPendant() {
        return pendant;
    }

    public int getType() {
        return type;
    }
}
