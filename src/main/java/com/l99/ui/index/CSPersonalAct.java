/*
 * Activity that shows HomepagePersonalFragment through the base wrapper and reports each resume to
 * EventTracker.
 */
package com.l99.ui.index;

import com.l99.base.CSBaseActWrapFragment;
import com.l99.bedutils.EventTracker;

public class CSPersonalAct extends CSBaseActWrapFragment {
    @Override
    protected Class getFragmentClass() {
        return HomepagePersonalFragment.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageResume(this);
    }
}
