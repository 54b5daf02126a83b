/*
 * LinearLayout with the two standard view constructors, typed as a click listener, holding a
 * RelativeDashboard reference that starts as null.
 */
package com.l99.dashboard.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.l99.dovebox.common.data.dao.RelativeDashboard;

public class RelativeDashboardItem extends LinearLayout implements View.OnClickListener {

    private RelativeDashboard dashboard = null;

    public RelativeDashboardItem(Context context) {
        super(context);
    }

    public RelativeDashboardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
    }

}
