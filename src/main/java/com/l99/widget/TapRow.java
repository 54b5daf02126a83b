package com.l99.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of a layout that several pages share while only some of them act on it: it shows once a
 * page gives it a tap action, and stays hidden (gone) on the pages that never do. Written for
 * frag_list's "与我相关" row (only OtherDynamicFragment listens on it) and the Me page's counters
 * (only HomepagePersonalFragment fills and listens on them, PersonalFragment does not).
 */
public class TapRow extends LinearLayout {

    public TapRow(Context context) {
        this(context, null);
    }

    public TapRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        setVisibility(l == null ? GONE : VISIBLE);
    }
}
