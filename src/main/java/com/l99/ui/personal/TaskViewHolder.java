/*
 * Caches the views of one task row in the row's tag, so TaskListAdapter can skip repeated
 * findViewById calls when it recycles the row; it also holds the owning adapter.
 */
package com.l99.ui.personal;

import android.widget.RelativeLayout;
import android.widget.TextView;

class TaskViewHolder {
    public RelativeLayout categoryTag;
    public TextView categoryText;
    public TextView finishNum;

    public RelativeLayout taskItem;

    public TextView taskName;

    public TextView getReward;
    public TextView completeNum;
    public TextView targetNum;

    final TaskListAdapter adapter;

    TaskViewHolder(TaskListAdapter adapter) {
        this.adapter = adapter;
    }

}
