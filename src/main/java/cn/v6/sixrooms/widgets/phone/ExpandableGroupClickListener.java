/*
 * Keeps at most one group of the spectator page's expandable list open. A tap on a closed list
 * expands and selects the tapped group, a tap on the open group collapses it, and a tap on another
 * group swaps the open one for it. expandedGroup holds the open index, or -1 when none is open.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView 组监听
 */
class ExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SpectatorPage page;

    int expandedGroup;

    ExpandableGroupClickListener(SpectatorPage spectatorPage) {
        this.page = spectatorPage;
        expandedGroup = -1;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (expandedGroup == -1) {
            page.expandableListView.expandGroup(groupPosition);
            page.expandableListView.setSelectedGroup(groupPosition);
            expandedGroup = groupPosition;
        } else if (expandedGroup == groupPosition) {
            page.expandableListView.collapseGroup(expandedGroup);

            expandedGroup = -1;
        } else {
            if (expandedGroup != -1) {
                page.expandableListView.collapseGroup(expandedGroup);
            }
            page.expandableListView.expandGroup(groupPosition);
            page.expandableListView.setSelectedGroup(groupPosition);
            expandedGroup = groupPosition;
        }

        // Returning true marks the click as handled, so the list's own expand/collapse toggle does
        // not also run.
        return true;
    }
}
