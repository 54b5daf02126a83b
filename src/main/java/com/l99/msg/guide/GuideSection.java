/*
 * Wraps a guide section entity with two flags: one says whether the section came from cache, the
 * other whether it is done. All three values are fixed at construction.
 */
package com.l99.msg.guide;

import com.l99.nyx.data.dto.guide.SectionslistEntity;

public class GuideSection {
    private SectionslistEntity section;
    private boolean fromCache;
    private boolean done;

    public boolean isDone() {
        return done;
    }

    public GuideSection(SectionslistEntity section, boolean fromCache, boolean done) {
        this.section = section;
        this.fromCache = fromCache;
        this.done = done;
    }

    /**
     * The two-argument form sets done to false, so a caller that omits the flag gets an unfinished
     * section.
     */
    public GuideSection(SectionslistEntity section, boolean fromCache) {
        this.section = section;
        this.fromCache = fromCache;
        this.done = false;
    }

    public SectionslistEntity getSection() {
        return section;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
