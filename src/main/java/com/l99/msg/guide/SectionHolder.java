/*
 * Wraps one guide section entity, which is set in the constructor and returned as the same
 * reference by getSection.
 */
package com.l99.msg.guide;

import com.l99.nyx.data.dto.guide.SectionslistEntity;

public class SectionHolder {
    private SectionslistEntity section;

    public SectionHolder(SectionslistEntity section) {
        this.section = section;
    }

    public SectionslistEntity getSection() {
        return this.section;
    }
}
