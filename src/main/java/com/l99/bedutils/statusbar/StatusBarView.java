/*
 * Plain View subclass with no added behavior, offering the constructors used when the view is
 * created in code and when it is inflated from layout XML.
 */
package com.l99.bedutils.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }

}
