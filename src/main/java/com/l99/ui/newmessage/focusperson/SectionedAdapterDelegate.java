package com.l99.ui.newmessage.focusperson;

import java.util.ArrayList;
import java.util.List;

public interface SectionedAdapterDelegate {
    /**
     * Interface fields are implicitly static, so this one list is shared by every implementer and
     * instance.
     */
    List<SectionItem> sections = new ArrayList<SectionItem>();// section list shared by all implementations

    List<SectionItem> getSections();
}
