package com.l99.event;

import com.l99.api.nyx.data.PersonalDressResponse;

/**
 * A pendant was put on or composed from debris. debris is the piece count left after the change.
 */
public class PendantSelectedEvent {
    private final PersonalDressResponse.Pendant pendant;
    private final boolean composed;
    private final int debris;

    public PendantSelectedEvent(PersonalDressResponse.Pendant pendant, boolean composed, int debris) {
        this.pendant = pendant;
        this.composed = composed;
        this.debris = debris;
    }

    public PersonalDressResponse.Pendant getPendant() {
        return pendant;
    }

    public boolean isComposed() {
        return composed;
    }

    public int getDebris() {
        return debris;
    }
}
