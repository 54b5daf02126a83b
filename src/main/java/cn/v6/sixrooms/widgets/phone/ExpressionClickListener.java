/*
 * Forwards a click on one expression cell to the group's itemClickListener, passing the cell
 * position fixed at construction.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

/**
 * 表情项的点击监听
 */
class ExpressionClickListener implements View.OnClickListener {
    final ExpressionGroup group;

    private final int pos;

    ExpressionClickListener(ExpressionGroup expressionGroup, int i) {
        this.group = expressionGroup;
        pos = i;
    }

    @Override
    public void onClick(View v) {
        group.itemClickListener.onItemClick(pos);
    }
}
