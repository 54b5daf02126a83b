package com.l99.events;

import com.l99.event.PageSelectEvent;

/**
 * Filter chosen in the find page menu: 1 latest, 0 nearby, 2 online. It is the page index of the
 * nearby container, so it is delivered to the receivers of PageSelectEvent.
 */
public class NearbyFilterEvent extends PageSelectEvent {
    public NearbyFilterEvent(int index) {
        super(index);
    }
}
